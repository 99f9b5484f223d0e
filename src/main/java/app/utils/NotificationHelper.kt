package app.utils

import android.content.Context
import app.di.AppServices
import app.notification2.NotificationCenter

object NotificationHelper {
    /**
     * Re-arms every notification the user has switched on (daily, tomorrow, bad-weather warning,
     * realtime), after a setting or the notification permission changed.
     */
    @JvmStatic
    fun refreshAll(context: Context) {
        if (AppServices.instance == null) AppServices.instance = AppServices()
        val preferences = AppServices.instance!!.getPreferencesHelper(context)
        if (preferences.isDailyNotificationEnable) NotificationCenter.checkEnableDailyNotification(context)
        if (preferences.isTomorrowNotificationEnable) NotificationCenter.checkEnableTomorrowNotification(context)
        if (preferences.isBadWeatherWarningEnable2) {
            NotificationCenter.checkEnableBadWeatherWarningNotification(6, 0L, context, false)
        }
        if (preferences.isRealtimeNotificationEnable) NotificationCenter.checkEnableRealtimeNotification(context)
    }

    /** With the ongoing notification off, the weather notification that is showing (the widget service's) is redrawn. */
    @JvmStatic
    fun showWeatherNotification(context: Context) =
        com.obralix.weather.services.WidgetsControllerService.RefreshSender.sendRefreshNotification(context)
}
