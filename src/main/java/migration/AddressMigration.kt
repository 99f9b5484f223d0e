/*
 * Copies the single notification address ids stored under older preference keys into the
 * list-based setters of the preferences helper. Each old long value becomes a one-element list.
 * The pending-change flag is raised before these writes and cleared after them. Nothing runs if
 * the application context is still null.
 */
package migration

import com.obralix.weather.BaseApplication
import app.di.AppServices
import logging.AppLogger

class AddressMigration: Migration {
    override fun migrate() {
        AppLogger.log("Start migrate options, configs")
        val context = BaseApplication.appContext ?: return

        val prefHelper = AppServices.instance.getPreferencesHelper(context.applicationContext)
        prefHelper.hasPendingChange = true
        val homeAddrId = prefHelper.homeAddressId

        val weatherWarningAddrId =
            prefHelper.preferences.getLong("PREF_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING", homeAddrId)
        prefHelper.setBadWeatherWarningAddressIds(arrayListOf(weatherWarningAddrId))

        val dailyNotificationAddrId =
            prefHelper.preferences.getLong("pref_address_id_for_daily_notification", -1)
        prefHelper.setDailyNotificationAddressIds(arrayListOf(dailyNotificationAddrId))

        val tomorrowNotificationAddrId =
            prefHelper.preferences.getLong("pref_address_id_for_tomorrow_notification", -1)
        prefHelper.setTomorrowNotificationAddressIds(arrayListOf(tomorrowNotificationAddrId))

        prefHelper.hasPendingChange = false

        AppLogger.log("Migrate successfully")
    }
}
