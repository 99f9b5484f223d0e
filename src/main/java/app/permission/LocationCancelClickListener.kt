/*
 * Handles the cancel button of the location prompt. It logs the click, counts the refusal when
 * trackDenial is set, saves the do-not-ask-again result, reports true to resultCallback if one is
 * set, and then dismisses.
 */
package app.permission

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.AppServices
import com.obralix.weather.data.local.preference.PreferencesHelper

class LocationCancelClickListener(private val owner: LocationPermissionScreen, private val trackDenial: Boolean, private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.logButtonClick("Cancel")
        if (trackDenial) {
            val preferencesHelper: PreferencesHelper =
                AppServices.getInstance().getPreferencesHelper(activity)
            // putInt takes the value first; an absent count reads as 0, so the first refusal
            // stores 1.
            preferencesHelper.putInt(
                preferencesHelper.sharedPreferences.getInt("pref_do_not_allow_location_permission", 0) + 1,
                "pref_do_not_allow_location_permission"
            )
        }
        owner.saveDoNotAskAgain()
        if (owner.resultCallback != null) {
            owner.resultCallback!!.invoke(true)
        }
        owner.dismiss()
    }
}
