/*
 * Handles four click kinds: logging the weather alert toggle, leaving the full-screen daily
 * notification for its settings, going back from daily news, and refreshing the radar view. Each
 * branch casts target to its own type. Kinds other than 0, 1 and 2 all take the radar branch.
 */
package app.debugsettings

import android.os.SystemClock
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.MapLayerType
import app.analytics.NotificationType
import app.analytics.DailyNotificationEvent
import app.dailynews.DailyNewsFragment
import app.extensions.trackClickEvent
import app.notification2.WeatherUtils
import app.ui.binding.MenuLayoutBinding
import app.ui.listener.UpdateAddressRunnable
import app.ui.listener.RadarSubView
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

class NavigationClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Chooses the ON or OFF event from the toggle's state at the time of the click.
                val eventName = if ((target as MenuLayoutBinding).itemSerevelWeatherAlert.isToggleChecked()) {
                    AnalyticsEvent.NAVIGATION_WEATHER_ALERT_ON
                } else {
                    AnalyticsEvent.NAVIGATION_WEATHER_ALERT_OFF
                }
                trackClickEvent(eventName)
            }
            1 -> {
                val id = NotificationFullScreenActivity.pendingDeleteData
                val current = SystemClock.elapsedRealtime()
                // A click within 300 ms of the last time stamped in WeatherUtils.lastAddressId is
                // dropped before any tracking happens.
                if (current - WeatherUtils.lastAddressId < 300L) return
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

                trackClickEvent(DailyNotificationEvent.SETTING)

                val view = target as NotificationFullScreenActivity
                // The intent carries a fixed action string. The full-screen activity finishes
                // right after starting it, so it leaves the back stack.
                val intent = view.buildIntent(NotificationType.NOTIFY_DAILY_FULL_SETTING)
                intent.action = "ACTION_OPEN_SETTING_DAILY_NOTIFICATION"
                view.startActivity(intent)
                view.finish()
            }
            2 -> {
                val eventToTrack = AnalyticsEvent.DAILY_WEATHER_NEWS_ON
                val dailyNewsFragment = target as DailyNewsFragment
                dailyNewsFragment.logButtonClick("back", "")
                dailyNewsFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                trackClickEvent(MapLayerType.WEATHER_RADAR_REFRESH)
                val subView = target as RadarSubView
                subView.address = subView.address
                val address = subView.address
                // The refresh is posted to the web view card, so UpdateAddressRunnable runs later
                // on the UI thread, after this click handler returns. It uses the address read
                // just before.
                subView.binding.cardWebview.post(
                    UpdateAddressRunnable(subView, address, true)
                )
            }
        }
    }
}
