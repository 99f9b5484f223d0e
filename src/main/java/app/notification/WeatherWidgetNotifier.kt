/*
 * Shows the ongoing weather notification for a foreground service. It first records the address
 * and weather in the shared NightWeatherState, then lets OngoingNotificationHelper do the display.
 */
package app.notification

import app.analytics.NotificationType
import android.annotation.SuppressLint
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import app.services.BaseForegroundService as ForegroundService
import app.weather.state.NightWeatherState

@SuppressLint("WrongConstant")
class WeatherWidgetNotifier(service: ForegroundService, type: NotificationType?) :
    OngoingNotificationHelper(service, type) {
    override fun showWeatherNotification(address: Address, weather: WeatherEntity?) {
        // If ongoing notifications are turned off, it returns before touching the shared state or
        // showing anything.
        if (preferences.isOngoingNotificationEnable.not()) {
            return
        }
        // The state is updated before the superclass call, so it already holds this address and
        // weather while the notification is built.
        val weatherState = NightWeatherState.current
        weatherState.address = address
        weatherState.weather = weather

        super.showWeatherNotification(address, weather)
    }

    /**
     * Posts a notification through showNotification, using two string resources from the service.
     */
    fun showRationaleDialog() {
        showNotification(
            service.getString(2131820627),
            service.getString(2131821074)
        )
    }
}
