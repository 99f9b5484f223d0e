/*
 * Handles clicks on the full-screen notification buttons. Both actions share one debounce
 * timestamp, and closeOnly makes a click simply finish the activity. Otherwise, action 0 opens the
 * daily full-screen view carrying the warnings, and any other action opens tomorrow's weather
 * through TomorrowNotificationFullScreenActivity.
 */
package app.listeners

import app.notification2.WeatherUtils.lastAddressId
import app.extensions.trackClickEvent
import android.os.SystemClock
import android.view.View
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.norterio.models.Address
import app.analytics.NotificationType
import app.analytics.TomorrowNotificationEvent
import app.analytics.DailyNotificationEvent
import java.io.Serializable

/**
 * Click handler for the buttons of the full-screen notification activities;
 * clicks closer than 300 ms to the last one are ignored.
 */
class NotificationClickListener(
    val closeOnly: Boolean,
    val activity: NotificationFullScreenActivity,
    val address: Address?,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val a = address
        val act = activity
        val close = closeOnly
        when (action) {
            0 -> {
                // For example, if the last accepted click was at 10,000 ms and this one is at
                // 10,250 ms, then 250 < 300, so this click is dropped and the stored time stays
                // 10,000. The timestamp is a shared property, so clicks on any listener count.
                if (SystemClock.elapsedRealtime() - lastAddressId < 300) return
                lastAddressId = SystemClock.elapsedRealtime()
                if (close) {
                    act.finish()
                } else {
                    trackClickEvent(DailyNotificationEvent.WEATHER_WARNING)
                    a?.apply {
                        // Without an address nothing happens, and the activity stays open.
                        val i =
                            act.buildIntent(NotificationType.NOTIFY_DAILY_FULL_FULL_SCREEN).apply {
                                putExtra("address_id", id.toLong())
                                // The last warning is sent as the single warning, with the whole
                                // list passed beside it.
                                act.warningMessages?.let { list ->
                                    putExtra("extra_weather_warning_data", list.last() as Serializable)
                                    putExtra(
                                        "extra_list_weather_warning_data",
                                        act.warningMessages
                                    )
                                }
                            }
                        act.startActivity(i)
                        act.finish()
                    }
                }
            }

            else -> {
                if (SystemClock.elapsedRealtime() - lastAddressId < 300) return
                lastAddressId = SystemClock.elapsedRealtime()
                // Any action other than 0 needs the tomorrow activity, and the cast throws for a
                // plain NotificationFullScreenActivity.
                val act2 = act as TomorrowNotificationFullScreenActivity
                if (close) {
                    act2.finish()
                } else {
                    trackClickEvent(TomorrowNotificationEvent.PRECIPITATION)
                    act2.openTomorrowWeatherWithAction(
                        a,
                        "ACTION_CLICK_DAILY_NOTIFICATION_PRECIPITATION"
                    )
                }
            }
        }
    }
}
