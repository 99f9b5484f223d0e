/*
 * Runs one of several small UI or data actions on a target chosen by the integer kind. Kind 1
 * saves the fragment's address, kind 2 shows the health tip layout, kind 3 logs a cancel click and
 * notifies the permission UI, and any other kind applies the helper's pending entry.
 */
package app.weather.startup

import databinding.HealthTipBinding
import app.extensions.setVisible
import app.extensions.trackClickEvent
import app.notification2.HomeBackgroundPermissionUi
import app.weather.ConfirmAddLocationFragment
import app.analytics.AnalyticsEvent
import app.helpers.ListScrollHelper

internal class DispatchRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        // Each branch casts target to a different type, so kind must match the target's class or
        // run throws ClassCastException.
        when (kind) {
            // (kind 0, scheduling every active context, served a datatransport internal)
            1 -> (target as ConfirmAddLocationFragment).weatherRepository.saveAddress(
                (target as ConfirmAddLocationFragment).address,
                false
            )
            2 -> (target as HealthTipBinding).layoutHealthTip.setVisible()
            3 -> {
                trackClickEvent(AnalyticsEvent.HOME_RUNNING_BACKGROUND_PERMISSION_CANCEL)
                (target as HomeBackgroundPermissionUi).onPermissionCancelled()
            }
            else -> (target as ListScrollHelper).pendingEntry?.let { (target as ListScrollHelper).applyEntry(it) }
        }
    }
}
