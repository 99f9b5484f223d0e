/*
 * Wraps the app's default SharedPreferences with typed getters and setters over fixed keys for
 * units, formats, onboarding state, notification switches, per-notification JSON and per-feature
 * lists of address ids. Several notification switches take their default from the remote feature
 * config and from whether the welcome screen is still due, so a stored value overrides both.
 * NotificationData and the address lists are stored as Gson JSON strings. The address lists fall
 * back to the home address id when nothing is stored. Writes go through the small put helpers at
 * the end, and each put is one editor apply.
 */
package com.obralix.weather.data.local.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.NotificationData
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.worker.FreqSendFcmInfoWork
import app.utils.PreferenceReader
import app.language.ContextInitializer
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.helper.RemoteConfigHelper
import keys.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceListener
import app.norterio.NorteRioManager
import androidx.work.WorkManager as WorkDb
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built from any Context. Reads and writes use the default shared preferences of that context,
 * while the companion's background-location flag goes through PreferenceReader instead.
 */
class PreferencesHelper(val context: Context) {

    val applicationContext: Context = context.applicationContext
    /**
     * getAndSet lets only the first registerListener caller attach preferenceChangeListener, even
     * if two calls race.
     */
    val listenerAttached = AtomicBoolean(false)
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Holds the callers' listeners. Because it is a set, registering the same listener twice keeps
     * one entry.
     */
    val listeners = HashSet<SharedPreferences.OnSharedPreferenceChangeListener?>()

    // Registered with the preferences once, on the first registerListener call
    @Suppress("LeakingThis")
    val preferenceChangeListener = PreferenceListener(this)

    var hasPendingChange = false

    /**
     * Stores false. isMustRequestNotificationPermission also defaults to false, so a cleared flag
     * and a never-set flag read the same.
     */
    fun clearNotificationPermissionRequest() {
        putBoolean("pref_must_request_notification_permission", false)
    }

    /** While the welcome screen is still due, it takes the address it adds itself. */
    fun shouldIgnoreNewAddress(): Boolean = isMustShowWelcomeScreen

    /**
     * Defaults to true, so a fresh install counts as still needing the welcome screen. While it is
     * true, the remote-backed notification switches below default to off.
     */
    var isMustShowWelcomeScreen: Boolean
        get() {
            return preferences.getBoolean(
                "pref_must_show_welcome_screen",
                true
            )
        }
        set(value) {
            putBoolean("pref_must_show_welcome_screen", value)
        }
    /**
     * Returns -1 when no home address is stored. In that case the address-list getters return
     * [-1].
     */
    val homeAddressId: Long
        get() {
            return preferences.getLong("pref_home_address_id", -1)
        }
    /**
     * The elvis only satisfies the nullable platform return type. The fallback is the same pattern
     * as the default.
     */
    val dateFormat: String
        get() {
            return preferences.getString("pref_date_format", "MMM dd, yyyy") ?: "MMM dd, yyyy"
        }
    /**
     * Defaults to false until the user chooses otherwise.
     */
    val isTimeFormat: Boolean
        get() {
            return preferences.getBoolean("pref_time_format", false)
        }
    val isTemperatureUnit: Boolean
        get() {
            return preferences.getBoolean("pref_temperature_unit", true)
        }

    /**
     * Stored as an enum's toString text, with Precipitation.mm as the default. The other unit
     * getters follow the same pattern with their own enums.
     */
    val precipitationUnit: String
        get() {
            return preferences.getString(
                "pref_precipitation_unit",
                Precipitation.mm.toString()
            ) ?: Precipitation.mm.toString()
        }

    val pressureUnit: String
        get() {
            return preferences.getString("pref_pressure_unit", Pressure.mBar.toString())
                ?: Pressure.mBar.toString()
        }

    /**
     * Defaults to the "wind" layer.
     */
    val radarLayerType: String
        get() {
            return preferences.getString("pref_radar_layer_type", "wind") ?: "wind"
        }

    val visibilitySpeedUnit: String
        get() {
            return preferences.getString(
                "pref_visibility_speed_unit",
                VisibilityUnit.Kmh.toString()
            )
                ?: VisibilityUnit.Kmh.toString()
        }

    val windSpeedUnit: String
        get() {
            return preferences.getString(
                "pref_wind_speed_unit",
                WindSpeed.Kmh.toString()
            )
                ?: WindSpeed.Kmh.toString()
        }

    // Read once on the HMA-L29 model, where a pinned widget gets no success callback.
    var autoCreateWidgetOnHuawei: Boolean
        get() = preferences.getBoolean("pref_auto_create_widget_on_huawei", true)
        set(value) = putBoolean("pref_auto_create_widget_on_huawei", value)

    var isCurrentLocationEnable: Boolean
        get() {
            return preferences.getBoolean("pref_current_location_enable", false)
        }
        set(value) {
            putBoolean("pref_current_location_enable", value)
        }

    /**
     * Defaults to true, so a device that never stored the flag counts as having finished this
     * flow.
     */
    var isAbOnboardingFlowDone: Boolean
        get() {
            return preferences.getBoolean("pref_ab_onboarding_flow_done", true)
        }
        set(value) = putBoolean("pref_ab_onboarding_flow_done", value)

    var isLockScreenEnable: Boolean
        get() {
            return preferences.getBoolean("pref_lock_screen_enable", false)
        }
        set(value) {
            putBoolean("pref_lock_screen_enable", value)
        }

    /**
     * The key comes from PrefKeys.withIndex, built from the id and the base name. An absent value
     * or an empty string gives null. Otherwise Gson parses the JSON with the same TimeFieldFilter
     * used for writing, so fields named "time" are not read back.
     */
    fun getNotificationData(notificationId: Int): NotificationData? {
        val value = preferences.getString(
            PrefKeys.withIndex(notificationId, "PREF_DATA_NOTIFICATION"),
            null
        )
        return value?.let {
            if (it.isNotEmpty()) {
                return GsonBuilder()
                    .setExclusionStrategies(TimeFieldFilter())
                    .create()
                    .fromJson(it, object : TypeToken<NotificationData>() {}.type)
            } else {
                return null
            }
        }
    }

    /**
     * Does nothing when the notification has no address. Otherwise the work runs later on the IO
     * dispatcher in GlobalScope, so the stored JSON appears after this call returns. The key is
     * the base name with the id appended; for example, id 3 gives "PREF_DATA_NOTIFICATION3".
     */
    fun setNotificationData(notificationId: Int, notification: NotificationData) {
        notification.address?.let {
            GlobalScope.launch(Dispatchers.IO) {
                // Load the cached weather for the address and touch its lazy parts before serializing
                notification.weatherEntity =
                    NorteRioManager.getInstance().dao.getWeatherEntity(notification.address!!.id)
                notification.weatherEntity?.currently
                notification.weatherEntity?.daily?.data

                val type = object : TypeToken<NotificationData>() {}.type
                val gson = GsonBuilder()
                    .setExclusionStrategies(TimeFieldFilter())
                    .create()
                putString(
                    "PREF_DATA_NOTIFICATION$notificationId",
                    gson.toJson(
                        notification,
                        type
                    )
                )
            }
        }
    }

    /**
     * Creates the RemoteConfigHelper singleton on first use. With no stored value, the default is
     * the remote flag AND not-welcome-pending: a true flag with the welcome screen still due gives
     * false, and a true flag after the welcome gives true. Once the user stores a value, that
     * value wins over both.
     */
    var isOngoingNotificationEnable: Boolean
        get() {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isOngoingNotifyEnable

            return preferences.getBoolean(
                "pref_ongoing_notification_enable", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }
        set(value) {
            // Clears the cached wear notification data on the application instance before storing.
            // The safe call makes this a no-op when there is no instance.
            BaseApplication.instance?.wearNotificationData = null
            putBoolean("pref_ongoing_notification_enable", value)
        }

    /**
     * Same defaulting as the ongoing switch, driven by the remote isDailyNotifyEnable flag.
     */
    var isDailyNotificationEnable: Boolean
        get() {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isDailyNotifyEnable

            return preferences.getBoolean(
                "pref_daily_notification_enable", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }
        set(value) {
            putBoolean("pref_daily_notification_enable", value)
        }

    /**
     * Same defaulting as the ongoing switch, driven by the remote isTomorrowNotifyEnable flag.
     */
    var isTomorrowNotificationEnable: Boolean
        get() {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isTomorrowNotifyEnable

            return preferences.getBoolean(
                "pref_tomorrow_notification_enable", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }
        set(value) {
            putBoolean("pref_tomorrow_notification_enable", value)
        }


    /**
     * Has no remote default and stays off until it is set.
     */
    var isWeatherAlertEnable: Boolean
        get() {
            return preferences.getBoolean("pref_weather_alert_enable", false)
        }
        set(value) {
            putBoolean("pref_weather_alert_enable", value)
            // Turning on schedules the periodic work through FreqSendFcmInfoWork. Turning off
            // cancels the unique work named "frequency_send_fcm_data_to_server", and any exception
            // there is swallowed so the stored value still stands.
            if (value) {
                FreqSendFcmInfoWork.schedule(context)
            } else {
                try {
                    WorkDb.getInstance(context)
                        .cancelUniqueWork("frequency_send_fcm_data_to_server")!!
                } catch (e: Exception) {
                    // ignored
                }
            }
        }

    /**
     * Read-only here. The default comes from the remote isDailyNewsEnable flag combined with the
     * welcome state.
     */
    val isWeatherNewsEnable: Boolean
        get() {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isDailyNewsEnable

            return preferences.getBoolean(
                "pref_weather_news_enable", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }


    /**
     * Read-only here. It uses the same remote-and-welcome default as the other switches, under its
     * own key.
     */
    val isBadWeatherWarningEnable2: Boolean
        get() {

            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isBadWeatherWarningEnable

            return preferences.getBoolean(
                "PREF_BAD_WEATHER_WARNING_ENABLE_v146", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }

    /**
     * setMasterEnabled writes this same key, which is how a user choice replaces the remote
     * default.
     */
    val isRealtimeNotificationEnable: Boolean
        get() {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance =
                    RemoteConfigHelper()
            }

            val isSupportTheme =
                RemoteConfigHelper.instance!!.funcStateConfig.isRealtimeNotifyEnable

            return preferences.getBoolean(
                "PREF_ENABLE_REALTIME_NOTIFICATION_v146", isSupportTheme && (!isMustShowWelcomeScreen)
            )
        }

    /**
     * Stores the id, then posts a WeatherMessageEvent carrying it on the default EventBus. notify
     * selects HOME_LOCATION_CHANGED; otherwise the silent type is used. apply updates the
     * in-memory value at once, so subscribers reading homeAddressId see the new id.
     */
    fun setHomeAddressId(addressId: Long, notify: Boolean) {
        putLong(addressId, "pref_home_address_id")
        EventBus.getDefault().post(
            WeatherMessageEvent(
                if (notify) WeatherEventType.HOME_LOCATION_CHANGED else WeatherEventType.HOME_LOCATION_CHANGED_SILENT
            ).apply {
                this.addressId = addressId
            })
    }

    /**
     * With nothing stored, returns a JSON array of every WarningType name in entries order,
     * meaning all types are selected. Callers receive the raw JSON string and must parse it
     * themselves.
     */
    val selectedWarningTypes: String?
        get() {
            val allTypes = WarningType.entries.map { it.name }
            return preferences.getString(
                "PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING",
                Gson().toJson(
                    allTypes.toMutableList(),
                    List::class.java
                ) ?: ""
            )
        }

    /**
     * A stored array such as "[3,7]" is parsed as List<Long>. A missing or empty value gives a
     * one-element list of homeAddressId.
     */
    val dailyNotificationAddressIds: List<Long>? get() {
        val value = preferences.getString(
            "PREF_LIST_ADDRESS_DAILY_NOTIFICATION", null
        )

        if (!value.isNullOrEmpty()) {
            return Gson().fromJson(
                value,
                object : TypeToken<List<Long>>() {}.type
            )
        }
        return listOf(homeAddressId)
    }

    /**
     * An empty list stores null, and SharedPreferences treats that as removing the key. As a
     * result, an empty selection reads back as [homeAddressId], not as an empty list.
     */
    fun setDailyNotificationAddressIds(listAddressId: List<Long>) {
        if (listAddressId.isEmpty()) {
            putString("PREF_LIST_ADDRESS_DAILY_NOTIFICATION", null)
        } else {
            putString(
                "PREF_LIST_ADDRESS_DAILY_NOTIFICATION", Gson().toJson(
                    listAddressId,
                    List::class.java
                )
            )
        }
    }

    /**
     * Same parsing and home-address fallback as the daily list, under the tomorrow key.
     */
    val tomorrowNotificationAddressIds: List<Long>? get() {
        val value = preferences.getString(
            "PREF_LIST_ADDRESS_TOMORROW_NOTIFICATION", null
        )

        if (!value.isNullOrEmpty()) {
            return Gson().fromJson(
                value,
                object : TypeToken<List<Long>>() {}.type
            )
        }
        return listOf(homeAddressId)
    }

    /**
     * Same as the daily setter: an empty list removes the key, so the getter falls back to the
     * home address.
     */
    fun setTomorrowNotificationAddressIds(listAddressId: List<Long>) {
        if (listAddressId.isEmpty()) {
            putString("PREF_LIST_ADDRESS_TOMORROW_NOTIFICATION", null)
        } else {
            putString(
                "PREF_LIST_ADDRESS_TOMORROW_NOTIFICATION", Gson().toJson(
                    listAddressId,
                    List::class.java
                )
            )
        }
    }

    /** The realtime notification master switch, as the realtime settings screen reads and sets it. */
    fun isMasterEnabled(): Boolean = isRealtimeNotificationEnable
    /**
     * Writes the key that isRealtimeNotificationEnable reads, so any stored value overrides the
     * remote default.
     */
    fun setMasterEnabled(enabled: Boolean) = putBoolean("PREF_ENABLE_REALTIME_NOTIFICATION_v146", enabled)

    /**
     * Same parsing and home-address fallback as the daily list, under the realtime key.
     */
    val realtimeNotificationAddressIds: List<Long>? get() {
        val value = preferences.getString(
            "PREF_LIST_ADDRESS_NOTIFICATION_REALTIME_NOTIFICATION", null
        )

        if (!value.isNullOrEmpty()) {
            return Gson().fromJson(
                value,
                object : TypeToken<List<Long>>() {}.type
            )
        }
        return listOf(homeAddressId)
    }

    /**
     * An empty list removes the key in a single putString, giving the same fallback as the daily
     * setter.
     */
    fun setRealtimeNotificationAddressIds(listAddressId: List<Long>) {
        putString(
            "PREF_LIST_ADDRESS_NOTIFICATION_REALTIME_NOTIFICATION",
            if (listAddressId.isEmpty()) null else Gson().toJson(
                listAddressId,
                List::class.java
            )
        )
    }

    /**
     * Same parsing and home-address fallback as the daily list, under the bad weather key.
     */
    val badWeatherWarningAddressIds: List<Long>? get() {
        val value = preferences.getString(
            "PREF_LIST_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING", null
        )

        if (!value.isNullOrEmpty()) {
            return Gson().fromJson(
                value,
                object : TypeToken<List<Long>>() {}.type
            )
        }
        return listOf(homeAddressId)
    }

    /**
     * Same removal-on-empty behavior as the realtime setter, under the bad weather key.
     */
    fun setBadWeatherWarningAddressIds(listAddressId: List<Long>) {
        putString(
            "PREF_LIST_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING",
            if (listAddressId.isEmpty()) null else Gson().toJson(
                listAddressId,
                List::class.java
            )
        )
    }

    /**
     * Does an exact, case-sensitive string comparison against the stored flag. orEmpty only guards
     * the nullable return.
     */
    fun isDailyNotificationFlag(flag: String): Boolean {
        return preferences.getString("pref_daily_notification_flag", "").orEmpty() == flag
    }

    /** [isDailyNotificationFlag] under the name DailyNotificationService calls. */
    fun matchesDailyNotificationFlag(flag: String): Boolean = isDailyNotificationFlag(flag)

    /**
     * Same comparison as the daily check, against the tomorrow flag key.
     */
    fun isTomorrowNotificationFlag(flag: String): Boolean {
        return preferences.getString("pref_tomorrow_notification_flag", "").orEmpty() == flag
    }

    /**
     * Returns -1 when no notification is stored as playing.
     */
    val textToSpeechNotificationId: Int
        get() {
            return preferences.getInt(
                "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH",
                -1
            )
        }

    /**
     * These members are static so they can be called without a helper instance. They take a
     * nullable context and go through PreferenceReader, not this class's preferences field.
     */
    companion object {
        @JvmStatic
        fun setBackgroundDetectLocationEnable(context: Context?, enable: Boolean) =
            PreferenceReader.putBoolean(context, "background_detect_location_enable", enable)

        @JvmStatic
        fun isBackgroundDetectLocationEnable(context: Context?): Boolean {
            return PreferenceReader.getBoolean(
                context,
                "background_detect_location_enable",
                false)
        }
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        val attached = listenerAttached.getAndSet(true)
        if (!attached) {
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
        // The listener is added on every call, including the first one that attaches
        // preferenceChangeListener.
        listeners.add(listener)
    }

    /**
     * Only removes the listener from the set. preferenceChangeListener stays registered with the
     * preferences, and listenerAttached stays true.
     */
    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    /**
     * The key is the base name with the widget id appended; for example, widget 42 uses
     * "PREF_WIDGET_ADDRESS_LOCATION42".
     */
    fun setWidgetAddressLocation(appWidgetId: Int, address: String) {
        putString(
            "PREF_WIDGET_ADDRESS_LOCATION" + appWidgetId.toString(),
            address
        )
    }

    /** The saved "64" widgets and the 1x1 flag that WidgetsControllerService reads; no widget of this build writes them. */
    val widget64List: List<String>
        get() = preferences.getString("PREF_WIDGET_64_LIST", "")!!.split(',').filter { it.isNotEmpty() }

    val is1x1WidgetSaved: Boolean
        get() = preferences.getBoolean("PREF_1X1_WIDGET_SAVED", false)

    /**
     * Each put opens its own editor and applies it. The in-memory value changes at once and the
     * disk write happens asynchronously, so consecutive puts are separate edits.
     */
    fun putBoolean(key: String, boolean: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, boolean)
        editor.apply()
    }

    fun putString(key: String?, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * The parameter order is value then key, unlike putBoolean and putString. putInt follows the
     * same order.
     */
    fun putLong(value: Long, key: String) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /** A notification time the user has set (epoch millis), or null while none is stored. */
    fun getNotificationTime(key: String): Long? = if (hasKey(key)) preferences.getLong(key, 0L) else null

    fun putInt(value: Int, key: String) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Exposes the same instance so callers can read keys that have no getter here.
     */
    val sharedPreferences: SharedPreferences get() = preferences
    fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)
    fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)
    fun getString(key: String, def: String?): String? = preferences.getString(key, def)

    // pref_time_format true means 24-hour time; pref_temperature_unit true means Celsius.
    fun is24HourFormat(): Boolean = isTimeFormat
    /** The notification permission is handled only once the welcome is done. */
    fun shouldSkipNotificationCheck(): Boolean = isMustShowWelcomeScreen
    /** Every value is read from the preferences when asked, so nothing cached needs reloading. */
    fun refreshSettings() = Unit
    /**
     * Alias of isTemperatureUnit, the same as temperature-in-Celsius below.
     */
    fun useCelsius(): Boolean = isTemperatureUnit
    fun isTemperatureInCelsius(): Boolean = isTemperatureUnit

    val isMustRequestNotificationPermission: Boolean
        get() = preferences.getBoolean("pref_must_request_notification_permission", false)

    /**
     * Returns -1 when no displayed address is stored.
     */
    fun getDisplayingAddressId(): Long = preferences.getLong("PREF_HOME_SCREEN_ADDRESS_DISPLAYING", -1)

    /**
     * Uses the caller's context. saveLanguage instead uses the context this helper was built with.
     */
    fun getLanguage(context: Context): String = ContextInitializer.getLanguage(context)
    fun saveLanguage(language: String) = ContextInitializer.saveLanguage(context, language)

    /**
     * Defaults to true, so the dialog shows until it is turned off.
     */
    fun isShowConfirmAddLocationDialog(): Boolean =
        preferences.getBoolean("pref_show_confirm_add_location_dialog", true)

    /**
     * Uses the same PrefKeys.withIndex key scheme as getNotificationData, with its own base name.
     */
    fun setIsOpenFullScreenOfNotification(notificationId: Int, value: Boolean) =
        putBoolean(PrefKeys.withIndex(notificationId, "PREF_IS_OPEN_FULL_SCREEN_OF_NOTIFICATION"), value)

    // The enable_lockscreen / enable_daily_news values exist only after the first remote config check.
    fun canCheckRemoteConfigForLockScreenAndNews(context: Context): Boolean =
        !preferences.getBoolean("pref_first_check_config", true)

    /**
     * Alias of precipitationUnit.
     */
    fun getRainUnit(): String = precipitationUnit

    // Remote switch for the permission prompts (exact alarm, battery optimization); on until remote config says otherwise.
    fun isPermissionDialogEnabled(): Boolean =
        RemoteConfigHelper.getInstance().remoteConfig?.getBoolean("permission_dialog_enable") ?: true

    /**
     * Defaults to true, so the reminder shows until it is set to false.
     */
    fun canShowBatteryOptimizeReminder(): Boolean =
        preferences.getBoolean("pref_show_battery_optimize_reminder", true)

    fun setShowBatteryOptimizeReminder(show: Boolean) = putBoolean("pref_show_battery_optimize_reminder", show)

    /**
     * True whenever the key is stored, whatever its value. getNotificationTime relies on this to
     * tell an unset time from a stored 0.
     */
    fun hasKey(key: String): Boolean {
        return preferences.contains(key)
    }

    // Leaves "time" fields out of the stored notification JSON
    class TimeFieldFilter : ExclusionStrategy {
        /**
         * Matches on the field name alone, so a field called "time" in any class Gson visits,
         * including nested objects such as the weather entity, is skipped both when writing and
         * when reading.
         */
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            return f.name == "time"
        }

        /**
         * No whole class is excluded; only the named field is.
         */
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }
    }
}
