/*
 * One class serves two unrelated callbacks, reading its two constructor arguments differently for
 * each. onClick treats them as an activity and a SettingsFragment; onRefresh treats them as an
 * AirQualityDetailFragment and its view binding. Calling either method on an instance built for
 * the other fails with a cast exception.
 */
package app.debugsettings

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ads.AdsManager2 as AdsController
import ads.ConsentManager as GoogleConsentManager
import airquality.detail.AirQualityDetailFragment
import app.ui.binding.FragmentAirQualityDetailBinding
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.ads.models.AdsState

/**
 * Shared by two callbacks: the consent reset dialog (activity, settings fragment) and the
 * air quality pull-to-refresh (fragment, binding).
 */
class ConsentResetListener(
    private val first: Any,
    private val second: Any
) : MaterialDialog.SingleButtonCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Clears consent in this order: the consent information, the cached form, the accepted flag,
     * then the ads state. Only after that does it restart the settings screen, so the screen
     * starts over with no consent recorded.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val consentManager = GoogleConsentManager.getInstance(first as FragmentActivity)
        Log.e("GoogleConsentManager", "reset")
        consentManager.consentInformation.reset()
        consentManager.consentForm = null
        PreferenceReader.putBoolean(consentManager.context, "pref_consent_accepted", false)
        AdsController.getInstance().adsState = AdsState.NONE
        (second as SettingsFragment).restartAfterConfigChange()
    }

    override fun onRefresh() {
        val viewModel = (first as AirQualityDetailFragment).mViewModel
        // The refresh indicator keeps spinning only when loadForLocation(true) returns true; a
        // false result stops it at once.
        val isUpdate = viewModel.loadForLocation(true)
        (second as FragmentAirQualityDetailBinding).swipeRefreshLayout.setRefreshing(isUpdate)
    }
}
