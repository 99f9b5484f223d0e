/*
 * Listens to shared preference changes and updates the widgets controller service. It re-registers
 * the screen-state receiver for the lock-screen and weather-news keys. While the ongoing
 * notification is off, it also refreshes the notification for those keys and the daily
 * notification key.
 */
package ads.config

import android.content.SharedPreferences
import com.obralix.weather.services.WidgetsControllerService

// Reacts to preference changes that affect the widgets controller service
class WidgetPreferenceListener(val service: WidgetsControllerService) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // A null key is ignored, so no action is taken for that change.
        if (key != null) {
            val shouldApply = key == "pref_lock_screen_enable" || key == "pref_weather_news_enable"
            if (shouldApply) service.registerScreenStateReceiver()
            // When the ongoing notification is enabled, only the receiver registration above runs,
            // and no key triggers a notification refresh.
            if (!service.preferencesHelper.isOngoingNotificationEnable) {
                if (shouldApply || key == "pref_daily_notification_enable") {
                    service.refreshOrShowNotification()
                }
            }
        }
    }
}
