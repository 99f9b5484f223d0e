/*
 * Full-screen activity for the tomorrow notification type that wires its buttons to click
 * listeners and can hand off to another screen for an address. Both open methods take the intent
 * from the inherited buildIntent with NOTIFY_TOMORROW_FULL_SCREEN, add the address id and a
 * tomorrow-weather extra, start it and then finish this activity. bindClickListeners is an
 * override, so the base activity decides when it runs and which permission flag it gets.
 */
package com.obralix.weather.ui.notification

import app.analytics.NotificationType
import com.obralix.norterio.models.Address
import app.listeners.ActionClickListener
import app.listeners.DetailOrAllowClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NotificationActionClickListener
import app.listeners.NotificationClickListener
import app.listeners.SettingsShortcutClickListener
import app.listeners.SpeechOrAddLocationClickListener
import app.listeners.TomorrowAirQualityClickListener
import app.listeners.TomorrowHumidityClickListener
import app.listeners.WarningClickListener

class TomorrowNotificationFullScreenActivity : NotificationFullScreenActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A null address does nothing: no intent is started and this activity stays open.
     */
    fun openTomorrowWeather(address: Address?) {
        address?.let {
            val intent = buildIntent(NotificationType.NOTIFY_TOMORROW_FULL_SCREEN)
            intent.putExtra("address_id", it.id)
            // Both open methods put this key with an empty string value.
            intent.putExtra("extra_tomorrow_weather", "")
            startActivity(intent)
            // finish runs after startActivity, so this screen closes only once the launch has been
            // requested.
            finish()
        }
    }

    /**
     * Same as openTomorrowWeather, except that the given action replaces whatever action
     * buildIntent may have set, and a null action clears it.
     */
    fun openTomorrowWeatherWithAction(address: Address?, action: String?) {
        address?.let {
            val intent = buildIntent(NotificationType.NOTIFY_TOMORROW_FULL_SCREEN)
            intent.action = action
            intent.putExtra("extra_tomorrow_weather", "")
            intent.putExtra("address_id", it.id)
            startActivity(intent)
            finish()
        }
    }

    override fun bindClickListeners(address: Address?, allowPermission: Boolean) {
        // Nothing is wired while the inherited binding is null. Each listener holds this activity.
        // Only the last four listeners receive allowPermission, and only the action, detail and
        // those four receive the address.
        binding?.apply {
            actionButton.setOnClickListener(ActionClickListener(1, this@TomorrowNotificationFullScreenActivity, address))
            multiActionButton.setOnClickListener(MultiActionClickListener(this@TomorrowNotificationFullScreenActivity, 0))
            settingsButton.setOnClickListener(SettingsShortcutClickListener(this@TomorrowNotificationFullScreenActivity, 0))
            warningButton.setOnClickListener(WarningClickListener(this@TomorrowNotificationFullScreenActivity, 0))
            detailButton.setOnClickListener(DetailOrAllowClickListener(0, this@TomorrowNotificationFullScreenActivity, address))
            speechButton.setOnClickListener(SpeechOrAddLocationClickListener(this@TomorrowNotificationFullScreenActivity, 0))
            notificationActionButton.setOnClickListener(NotificationActionClickListener(allowPermission, this@TomorrowNotificationFullScreenActivity, address, 1))
            notificationButton.setOnClickListener(NotificationClickListener(allowPermission, this@TomorrowNotificationFullScreenActivity, address, 1))
            humidityButton.setOnClickListener(TomorrowHumidityClickListener(allowPermission, this@TomorrowNotificationFullScreenActivity, address))
            airQualityButton.setOnClickListener(TomorrowAirQualityClickListener(allowPermission, this@TomorrowNotificationFullScreenActivity, address))
        }
    }
}
