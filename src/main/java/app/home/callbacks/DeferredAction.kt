/*
 * A Runnable that runs one of three deferred UI actions chosen by an integer kind. Kind 0 reveals
 * the radar controls and refreshes the label, and RadarLayerBridge posts it once layers arrive.
 * Kind 1 asks for location permission from the welcome screen's activity. Other kinds handle the
 * home screen's detect-current-location request.
 */
package app.home.callbacks

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.home.HomeFragment
import app.navigation.WelcomeFragment
import app.notification2.PermissionUtils
import app.utils.CollectionUtils
import com.google.firebase.messaging.FirebaseMessaging

internal class DeferredAction(
        val listener: Any,
        val type: Int
): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = listener as RadarFragment
                // A null binding, for example after the view is gone, makes this a no-op.
                fragment.binding?.apply {
                    ivBtnMyLocation.visibility = View.VISIBLE
                    layerView.visibility = View.VISIBLE
                    seekbarOpacity.visibility = View.VISIBLE
                    fragment.updateLabel()
                }
            }
            1 -> {
                (listener as WelcomeFragment).activity?.let {
                    PermissionUtils.requestLocationPermission(it, null)
                }
            }
            // (kind 2 served a FirebaseMessaging internal)
            else -> {
                val event = AnalyticsEvent.HOME_DETECT_CURRENT_LOCATION
                val homeFragment = listener as HomeFragment
                event.screenName = homeFragment.getScreenName()
                trackClickEvent(event)
                val currentActivity1 = homeFragment.mainActivity
                // Once startup has been triggered, this only records that permission was requested
                // and asks for it; the detection steps below are skipped.
                if (currentActivity1 != null && currentActivity1.isStartupTriggered) {
                    homeFragment.permissionRequested = true
                    PermissionUtils.requestLocationPermission(currentActivity1, null)
                } else {
                    homeFragment.isDetectingCurrentLocation = true
                    homeFragment.viewModel?.let { homeViewModel ->
                        val focusedAddress = homeViewModel.focusedAddress
                        // The focus moves to the first current-location entry only when a
                        // different address is focused. If the list holds no such entry, the focus
                        // stays as it is.
                        if (focusedAddress != null && !focusedAddress.isCurrentAddress) {
                            homeViewModel.addressList.firstOrNull { it.isCurrentAddress }?.let {
                                homeViewModel.focusAddress(it)
                            }
                        }
                    }
                    // On error code 101 the user gets a toast, the network-error flag is set and
                    // loading is shown, and no permission check follows.
                    if (homeFragment.lastErrorCode == 101) {
                        CollectionUtils.showToast(homeFragment.safeContext(), 2131821086, 0)
                        homeFragment.hasNetworkError = true
                        homeFragment.showLoading()
                    } else {
                        homeFragment.checkLocationPermission()
                    }
                }
            }
        }
    }

}
