/*
 * Handles the allow button of the location prompt by requesting location permission in the form
 * the device and prompt need. With trackDenial and backgroundRequested set on API 29 and up, it
 * opens the app's settings page if the stored do-not-ask-again flag is set, and otherwise requests
 * background location directly. All other cases go through
 * PermissionUtils.requestLocationPermission. Every path then saves the do-not-ask-again result and
 * dismisses the owner.
 */
package app.permission

import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.AppServices
import app.notification2.PermissionUtils
import onboarding.PermissionRequester

class LocationAllowClickListener(private val owner: LocationPermissionScreen, private val trackDenial: Boolean, private val backgroundRequested: Boolean, private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.logButtonClick("allow")
        if (trackDenial) {
            if (Build.VERSION.SDK_INT >= 29 && backgroundRequested) {
                // Allow location always
                val resultLauncher = owner.resultLauncher
                // A flag that was never written reads as false, so in that case the permission is
                // requested directly.
                if (AppServices.getInstance().getPreferencesHelper(activity).sharedPreferences
                        .getBoolean("pref_location_permission_do_not_asked_again", false)
                ) {
                    // Open app settings when user deny permission Do not ask again
                    PermissionUtils.openAppDetailsSettings(
                        activity,
                        resultLauncher,
                        103
                    )
                } else {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // From API 30 the platform grants background location only in a request of
                        // its own, so it is asked for alone here.
                        PermissionRequester.request(
                            103, activity,
                            arrayOf<String>("android.permission.ACCESS_BACKGROUND_LOCATION")
                        )
                    } else {
                        // Android 10
                        PermissionRequester.request(
                            103, activity,
                            arrayOf<String>(
                                "android.permission.ACCESS_BACKGROUND_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        )
                    }
                }
            } else {
                PermissionUtils.requestLocationPermission(activity, owner.resultLauncher)
            }
        } else {
            PermissionUtils.requestLocationPermission(activity, owner.resultLauncher)
        }
        // Runs right after the request is launched, not after its outcome, so it stores whatever
        // permissionResult already holds.
        owner.saveDoNotAskAgain()
        owner.dismiss()
    }
}
