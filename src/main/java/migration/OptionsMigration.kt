/*
 * Copies user options into the current preferences helper. The sources are a legacy preferences
 * file and older PreferenceReader keys, and the method also sets the widget-address mapping store
 * and the app language. Nothing runs if the application context is null. LegacyPrefs opens the
 * legacy file lazily, and migrate reopens it if that first attempt found no context. The
 * pending-change flag brackets the writes. When a widget mapping exists, a widget refresh task is
 * posted to the main looper one second later.
 */
package migration

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.Precipitation
import app.di.AppServices
import app.language.ContextInitializer
import logging.AppLogger
import app.notification2.PermissionUtils
import app.utils.PreferenceReader
import tasks.WidgetRefreshTask
import app.widget2.WidgetMapping

class OptionsMigration: Migration {
    override fun migrate() {
        AppLogger.log("Start migrate options, configs")
        val context = BaseApplication.appContext ?: return

        // The lazy instance may have been created while appContext was null, which leaves its
        // preferences null. This block fills them in before the reads below.
        LegacyPrefs.instance?.let {
            if (it.preferences == null) {
                it.preferences = context.getSharedPreferences("com.gartevia.weatherforecast3", Context.MODE_PRIVATE)
            }
        }
        LegacyPrefs.instance?.let {
            // This relies on the block above having set preferences. Former members skip the
            // welcome screen. That must happen before the tomorrow-notification rule below reads
            // isMustShowWelcomeScreen.
            if (it.preferences!!.getBoolean("KEY_IS_MEMBER", false)) {
                AppServices.instance.preferencesHelper?.isMustShowWelcomeScreen = false
            }
        }
        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)

        preferencesHelper.hasPendingChange = true
        // Defaults to 0.05 when the key is missing. SharedPreferences.getFloat throws if the key
        // holds another type, so any exception is logged and the same 0.05 is used.
        val opacity = try {
            PreferenceReader.getPrefs(context).getFloat("TRANSPARENT_WIDGET_OPACITY", 0.05f)
        } catch (e: Exception) {
            AppLogger.logException(e)
            0.05f
        }
        // Written straight through an editor. apply() commits asynchronously.
        val editor = preferencesHelper.preferences.edit()
        editor.putFloat("PREF_OPACITY_BACKGROUND_WIDGET", opacity)
        editor.apply()
        val prefs = LegacyPrefs.instance?.preferences

        // With no legacy file, this whole block is skipped. Only opacity, language and widget
        // mapping are migrated in that case.
        prefs?.run {
            // Notification related
            preferencesHelper.isOngoingNotificationEnable = getBoolean("KEY_ON_GOING_NOTIFICATION", false)
            preferencesHelper.isLockScreenEnable = getBoolean("KEY_LOCK_SCREEN_ENABLE", false)
            // Not read from the legacy file. Tomorrow notifications are on only when the welcome
            // screen is no longer required and notification permission is granted.
            preferencesHelper.isTomorrowNotificationEnable = (
                !preferencesHelper.isMustShowWelcomeScreen
                        && (PermissionUtils.isNotificationPermissionGranted(context))
            )

            // Settings
            getString("KEY_DATE_FORMAT", null)?.let { preferencesHelper.putString("pref_date_format", it) }
            getString("KEY_WIND_SPEED_UNIT", null)?.let { preferencesHelper.putString("pref_wind_speed_unit", it) }
            getString("KEY_PRESSURE_UNIT", null)?.let { preferencesHelper.putString("pref_pressure_unit", it) }
            getString("KEY_PRECIPITATION_UNIT", null)?.let {
                preferencesHelper.putString(
                    "pref_precipitation_unit",
                    if ("in" == it) Precipitation.inch.value else it
                )
            }
            // The flag is inverted. A missing legacy Fahrenheit flag (false) stores true.
            preferencesHelper.putBoolean(
                "pref_temperature_unit",
                !getBoolean("KEY_FAHRENHEIT_TEMPERATURE", false)
            )
            // Also inverted, with a legacy default of true. A user with no stored value therefore
            // gets false.
            preferencesHelper.putBoolean(
                "pref_time_format",
                !getBoolean("KEY_FORMAT_TIME_12H", true)
            )

            // Location
            preferencesHelper.isCurrentLocationEnable = getBoolean("KEY_IS_SETTING_CURRENT_LOCATION", false)
            preferencesHelper.isDailyNotificationEnable = getBoolean("KEY_DAILY_NOTIFICATION", false)
            preferencesHelper.putBoolean(
                "pref_location_permission_do_not_asked_again",
                getBoolean("pref_location_permission_do_not_asked_again", false)
            )

            // App logic
            if (contains("KEY_SHOW_DIALOG_EXIT_APP_AGAIN")) {
                preferencesHelper.putBoolean("pref_show_exit_dialog", !getBoolean("KEY_SHOW_DIALOG_EXIT_APP_AGAIN", false))
            }

            // Weather Alert
            val weatherAlertEnable : Boolean = PreferenceReader.getBoolean(context,
                "pref_weather_alert_enable", true)
            preferencesHelper.isWeatherAlertEnable = weatherAlertEnable
            if (weatherAlertEnable) {
                preferencesHelper.putBoolean(
                    "pref_weather_alert_dialog_explain",
                    false
                )
            }

            // Build custom display
            val showSettingsOptionOnWidget : Boolean = PreferenceReader.getBoolean(context,
                "SHOW_SETTING_ON_WIDGET", true)
            preferencesHelper.putBoolean("PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", showSettingsOptionOnWidget)

            val openCalendarWhenClickOnDate : Boolean = PreferenceReader.getBoolean(context,
                "OPEN_CALENDAR_WHEN_CLICK_DATE", false)
            preferencesHelper.putBoolean("PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE", openCalendarWhenClickOnDate)

            val openAlarmWhenClickOnTime : Boolean = PreferenceReader.getBoolean(context,
                "OPEN_ALARM_WHEN_CLICK_TIME", false)
            preferencesHelper.putBoolean("PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", openAlarmWhenClickOnTime)

            val showCurrentLocationName : Boolean = PreferenceReader.getBoolean(context,
                "SHOW_CURRENT_LOCATION_NAME", false)
            preferencesHelper.putBoolean("PREF_SHOW_CURRENT_LOCATION_NAME", showCurrentLocationName)

            // Old prefixed keys are copied to the short keys. Defaults are 0 and an empty string.
            val countTurnOffDescription : Int = PreferenceReader.getInt(context, "com.wftab.weather.forecastCOUNT_TURN_OFF_DESCRIPTION", 0)
            PreferenceReader.putInt(context, "FLAG_COUNT_TURN_OFF_DESCRIPTION", countTurnOffDescription)

            val flagShowWeatherNews : String? = PreferenceReader.getString(context, "com.wftab.weather.forecastFLAG_SHOW_WEATHER_NEWS", "")
            PreferenceReader.putString(context, "FLAG_SHOW_WEATHER_NEWS", flagShowWeatherNews)
        }

        // The language is applied to the application context. It defaults to "auto" when the old
        // key is missing.
        val language = PreferenceReader.getString(context.applicationContext, "com.wftab.weather.forecastLANGUAGE_SELECTED", "auto")
        ContextInitializer.setLanguage(context.applicationContext, language)

        // Handled only when an old mapping string exists. If getPreferences returns null, the
        // write is skipped but the refresh is still posted.
        val widgetMapping = PreferenceReader.getString(context, "com.wftab.weather.forecast.WIDGET_APP_IDS", null)
        widgetMapping?.let {
            val widgetMappingPrefs = WidgetMapping.getPreferences(context)
            widgetMappingPrefs?.edit()?.apply {
                putString("pref_widget_address_mapping", it)
                apply()
            }
            Handler(context.mainLooper).postDelayed(WidgetRefreshTask(context, 1), 1000L)
        }

        preferencesHelper.hasPendingChange = false
    }

    /**
     * Holds the legacy SharedPreferences. The companion's lazy value is built once on first
     * access, and its preferences stay null if appContext was null at that moment.
     */
    class LegacyPrefs {
        var preferences: SharedPreferences? = null

        companion object {
            val instance : LegacyPrefs? by lazy {
                LegacyPrefs().apply {
                    preferences = BaseApplication.appContext?.getSharedPreferences("com.gartevia.weatherforecast3", Context.MODE_PRIVATE)
                }
            }
        }
    }
}
