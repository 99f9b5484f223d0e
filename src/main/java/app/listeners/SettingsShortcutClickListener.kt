/*
 * Sends a click to one of several actions chosen by kind. The actions open the daily notification
 * settings from the full-screen tomorrow notification, call validateEnable(false) on the bad
 * weather warning fragment, select the second side of a unit toggle, or run a generic click action
 * for any other kind. Target must be of the type each kind casts to, or a ClassCastException is
 * thrown.
 */
package app.listeners

import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.analytics.TomorrowNotificationEvent
import app.analytics.NotificationType
import app.click.ViewClickAction
import app.extensions.trackClickEvent
import app.notification2.ClickThrottle
import app.weather.warningsettings.NotificationBadWeatherWarningFragment
import com.obralix.weather.ui.custom.UnitToggleView
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity

// kind selects the action; target is the object the action works on
internal class SettingsShortcutClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Ignore clicks that come less than 300 ms after the last accepted one
                if (SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    trackClickEvent(TomorrowNotificationEvent.SETTING)
                    val activity = target as TomorrowNotificationFullScreenActivity
                    val intent: Intent = activity.buildIntent(NotificationType.NOTIFY_TOMORROW_FULL_SETTING).apply {
                        // Setting action inside apply replaces whatever action buildIntent put on
                        // the intent.
                        action = "ACTION_OPEN_SETTING_DAILY_NOTIFICATION"
                    }
                    activity.startActivity(intent)
                    // The notification activity finishes right after starting settings, so it does
                    // not stay beneath settings on the back stack.
                    activity.finish()
                }
            }
            1 -> {
                (target as NotificationBadWeatherWarningFragment).validateEnable(false)
            }
            2 -> {
                val toggleView = target as UnitToggleView
                // Nothing changes and the listener is not called when the second label is already
                // selected.
                if (toggleView.labels.second != toggleView.selectedValue) {
                    toggleView.setSelectBySide(false)
                    toggleView.toggleListener?.onToggleValueChanged(toggleView.labels.second)
                }
            }
            else -> {
                (target as ViewClickAction).invoke(view)
            }
        }
    }
}
