/*
 * Acts as a single callback for two unrelated components, choosing the behaviour by kind. Kind 0
 * expects a WidgetsControllerService and a Boolean, and turns its clock receiver on or off. Any
 * other kind expects a HomeFragment and a list of addresses. It picks which address to focus,
 * switches between the content and empty-address views, and ends the onboarding flow when no
 * current location exists. The cast on widget and p1 must match the kind, or invoke throws a
 * ClassCastException.
 */
package ads.config

import android.content.Context
import android.os.Build
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.home.HomeFragment
import logging.AppLogger
import app.onboarding.DailyNotificationFragment
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.norterio.models.Address

// Handles a callback value for the given component, chosen by kind
class ControllerCallback(val widget: ComponentCallbacks, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val obj = widget
        when (kind) {
            // A true value registers the clock receiver and a false value unregisters it.
            0 -> {
                val context = obj as WidgetsControllerService
                val isEnable = p1 as Boolean
                if (isEnable) {
                    try {
                        // The null check keeps repeated enable calls from registering a second
                        // receiver. Because the new receiver is stored in clockReceiver,
                        // unregisterClockReceiver has something to remove later.
                        if (context.clockReceiver == null) {
                            AppLogger.log("registerClockReceiver")
                            context.clockReceiver = context.ClockTickReceiver()
                            val filter = IntentFilter()
                            filter.addAction(Intent.ACTION_TIME_TICK)
                            filter.addAction(Intent.ACTION_TIME_CHANGED)
                            // On API 33 and later the receiver is registered with
                            // RECEIVER_NOT_EXPORTED. Older versions use the plain overload. A
                            // failure is logged and clockReceiver keeps its new value.
                            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(context.clockReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else context.registerReceiver(context.clockReceiver, filter)
                        }
                    } catch (e: Exception) {
                        AppLogger.d(e)
                    }
                } else {
                    context.unregisterClockReceiver()
                }
            }
            else -> {
                val context = obj as HomeFragment
                val addressList = p1 as ArrayList<Address>
                // A positive lastUpdateTime is passed to focusAddressById and then set to -1, so
                // it is used for only one list update. Otherwise a saved address is focused only
                // when nothing is current and the list has entries.
                if (context.lastUpdateTime > 0) {
                    context.currentAddress = context.viewModel?.focusAddressById(context.lastUpdateTime)
                    context.lastUpdateTime = -1
                } else if (context.currentAddress == null) {
                    if (addressList.isNotEmpty()) context.viewModel?.focusSavedAddress()
                }

                if (addressList.isNotEmpty()) {
                    val listCurrentLocation = addressList.map { it.isDefaultCurrentLocation }
                    val isEnableCurrentLocation = context.preferencesHelper?.isCurrentLocationEnable ?: false
                    val isOnBoardingNotificationMode = DailyNotificationFragment.currentMode() == DailyNotificationFragment.NOTIFICATION_MODE
                    if (isOnBoardingNotificationMode && listCurrentLocation.isEmpty()) {
                        context.showEmptyAddress()
                    } else if (isOnBoardingNotificationMode && listCurrentLocation.all { it && !isEnableCurrentLocation }) {
                        context.showEmptyAddress()
                    } else {
                        context.showContent()
                    }
                } else {
                    context.showEmptyAddress()
                }

                // Neu dang trong luong onboarding ma khong co dia diem hien tai
                val isOnboardingFlow = context.isOnboardingFlow
                // This check runs after the view choice on every invocation, including the
                // empty-list case.
                val hasNoCurrentLocation = context.hasNoCurrentLocation()
                if (isOnboardingFlow && hasNoCurrentLocation) {
                    context.finishOnboardingFlow()
                }
            }
        }
    }
}
