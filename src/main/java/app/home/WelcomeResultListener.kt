/*
 * Handles the welcome screen's result for HomeFragment. It refreshes the address list, then either
 * starts location tracking or sets a location-check flag from the notification preferences. It
 * starts current-location detection or marks it pending. Finally it clears the activity's
 * onboarding and secondary fragments and runs the start-up requests held back until now.
 */
package app.home

import android.os.Bundle
import app.extensions.lifecycleScope
import app.notification2.PermissionUtils
import kotlinx.coroutines.launch
import app.utils.CollectionUtils

class WelcomeResultListener(val owner: HomeFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // Results under any other key are ignored.
        if (requestKey != "FRAGMENT_WELCOME_RESULT") return

        val fromManualSearch = result.getBoolean("EXTRA_FROM_MANUAL_SEARCH")
        val startDetectLocation = result.getBoolean("start_detect_location", false)
        val fragment = owner

        // Stops when the fragment is detached, before requireContext below could throw.
        if (fragment.activity == null) return

        fragment.viewModel?.onAddressListChanged(-1L)

        // Tracking starts only when notification permission is granted and the user searched
        // manually without asking for detection. For example, a manual search without detection
        // but with permission denied sets needsLocationCheck from whether bad-weather warnings or
        // realtime notifications are on.
        if (PermissionUtils.isNotificationPermissionGranted(fragment.requireContext())
            && fromManualSearch && !startDetectLocation
        ) {
            fragment.viewModel?.startLocationTracking()
        } else {
            val helper = fragment.preferencesHelper
            if (helper != null) {
                fragment.viewModel?.needsLocationCheck =
                    helper.isBadWeatherWarningEnable2 || helper.isRealtimeNotificationEnable
            }
        }

        if (startDetectLocation) {
            // When detection cannot run, locationCheckPending records the request instead of
            // starting it.
            if (CollectionUtils.canDetectLocation(fragment.activity)) {
                fragment.locationCheckPending = false
                fragment.viewModel?.startDetectCurrentLocation(true, false)
            } else {
                fragment.locationCheckPending = true
            }
        }

        fragment.mainActivity?.let { mainActivity ->
            mainActivity.onboardingFragment = null
            mainActivity.secondaryFragment = null
            // Launched only after both fragment references are cleared.
            mainActivity.lifecycleScope.launch { mainScreenAction(mainActivity) }
        }
    }

}

/** After the welcome screen: the start-up requests (permissions, units) that it held back. */
private suspend fun mainScreenAction(activity: com.obralix.weather.ui.main.MainActivity) = activity.handleStartupRequests()
