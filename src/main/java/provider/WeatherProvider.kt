package provider

import com.obralix.weather.data.local.preference.PreferencesHelper

/** The permission and GPS prompt settings of the dialogs, kept in the app's preferences. */
class WeatherProvider(val prefs: PreferencesHelper) {
    var isNeverAskGpsDialog: Boolean
        get() = prefs.preferences.getBoolean("pref_enable_gps_do_not_show_again", false)
        set(value) = prefs.putBoolean("pref_enable_gps_do_not_show_again", value)

    fun setShowEnableGpsDialog(show: Boolean) { isNeverAskGpsDialog = !show }

    fun setLocationChoice(doNotAsk: Boolean) = prefs.putBoolean("pref_location_permission_do_not_asked_again", doNotAsk)

    fun setBackgroundLocationChoice(doNotAsk: Boolean) =
        prefs.putBoolean("pref_background_location_permission_do_not_asked_again", doNotAsk)

    /** Counts one more decline of the location permission. */
    fun disableLocationAlert() =
        prefs.putInt(prefs.preferences.getInt("pref_do_not_allow_location_permission", 0) + 1, "pref_do_not_allow_location_permission")

    fun onNotificationPermissionGranted() = prefs.clearNotificationPermissionRequest()

    val isOngoingNotificationEnabled get() = prefs.isOngoingNotificationEnable
    val isDailyNotificationEnabled get() = prefs.isDailyNotificationEnable
    val isRainAlertEnabled get() = prefs.isBadWeatherWarningEnable2
    val isSevereAlertEnabled get() = prefs.isWeatherAlertEnable
    val isChangeAlertEnabled get() = prefs.isRealtimeNotificationEnable
    val isWeatherNewsEnabled get() = prefs.isWeatherNewsEnable
}
