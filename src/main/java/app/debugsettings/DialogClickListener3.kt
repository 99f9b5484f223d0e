/*
 * Dispatches a view click to one of five actions chosen by kind. Each action casts target to the
 * type it needs, so a target of the wrong type fails with a cast error at click time. Kinds 0 to 3
 * have their own branches, and any other value falls through to the lock screen branch.
 */
package app.debugsettings

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.WidgetType
import app.extensions.trackClickEvent
import app.listeners.RealtimeNotificationFragment
import app.lockscreen.LockScreenView
import app.notification2.WeatherUtils
import app.widget.settings.MainFragment
import app.widget.settings.WidgetsFragment
import com.obralix.weather.ui.main.MainActivity

class DialogClickListener3(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val owner = target as SettingsFragment
                owner.showFrequencyCapDialog(true)
            }
            1 -> {
                (target as RealtimeNotificationFragment).validateToggleChange(false)
            }
            // The target is called as a one-argument function with the fixed string "later", and
            // its result is ignored.
            2 -> {
                (target as (String) -> Any?).invoke("later")
            }
            3 -> {
                val eventToTrack = WidgetType.WEATHER_WIDGETS_4x1

                val f = target as WidgetsFragment
                f.logAction("settings", "")
                val current = SystemClock.elapsedRealtime()
                // This is a debounce shared with other listeners through
                // WeatherUtils.lastAddressId. If the last click was stamped at 1000 ms, a click at
                // 1250 ms is dropped, while one at 1300 ms passes and stamps a fresh time.
                if (current - WeatherUtils.lastAddressId < 300L) return
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

                // The fragment is added only when the host is a MainActivity. Otherwise the click
                // ends after logging and stamping.
                if (f.activity is MainActivity) {
                    val activity = f.activity as MainActivity
                    val fragment = MainFragment()

                    val arguments = Bundle()
                    fragment.arguments = arguments

                    val index = MainActivity.DEFAULT_ZERO
                    activity.addFragment(fragment, null)
                }
            }
            else -> {
                trackClickEvent(AnalyticsEvent.LOCK_SCREEN_ADD_LOCATION)
                val t = target as LockScreenView
                t.openWeatherDetail()
                t.service.stopNotificationService()
            }
        }
    }
}
