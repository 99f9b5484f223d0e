/*
 * Wraps Firebase Remote Config in a lazily created singleton: initialize sets up Firebase, applies
 * a one-hour minimum fetch interval, activates cached values and starts one fetch-and-activate
 * whose result goes to RemoteConfigFetchListener. The getters read typed values and fall back to
 * built-in defaults or local preferences while remoteConfig is still null. JSON-valued keys are
 * parsed with Gson. syncLanguageAndDomain pushes the language, fetch and domain settings into
 * NorteRioManager and local preferences.
 */
package app.helper

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.abtest.AbTestGroupHelper
import app.weather.startup.RemoteConfigFetchListener
import app.norterio.NorteRioManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.obralix.weather.data.models.config.CacheTimeOfFunc
import com.obralix.weather.data.models.config.FuncStateConfig
import logging.AppLogger
import com.blankj.utilcode.util.GsonUtils
import app.utils.PreferenceReader

@SuppressLint("StaticFieldLeak")
class RemoteConfigHelper {
    /**
     * Null until initialize gets past FirebaseRemoteConfig.getInstance; getters that read it use
     * their fallback while it is null.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
        private set
    var appContext: Context? = null
    val context: Context? get() = appContext
    /**
     * Set once remoteConfig exists, so the fetch below starts at most once per instance.
     */
    var initialized = false
    var adsManager: AbTestGroupHelper? = null

    /**
     * Can be called repeatedly: setup runs only while remoteConfig is null, and the fetch runs
     * only on the first call that gets past setup. If setup throws, the exception is logged and
     * the call returns with initialized still false, so a later call tries again.
     */
    fun initialize(context: Context) {
        if (this.remoteConfig == null) {
            try {
                this.appContext = context.applicationContext
                FirebaseApp.initializeApp(context)
                this.remoteConfig = FirebaseRemoteConfig.getInstance()
                val RemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
                this.remoteConfig?.let {
                    it.setConfigSettingsAsync(RemoteConfigSettings)
                    // activate makes previously fetched values live right away, before the network
                    // fetch started below completes.
                    it.activate()
                }
                adsManager = AbTestGroupHelper(context.applicationContext, remoteConfig)
            } catch (e: Exception) {
                AppLogger.logException(e)
                return
            }
        }
        if (initialized) {
            return
        }
        initialized = true
        // Non-null here: either the block above just set it, or an earlier call did.
        val remoteConfig = remoteConfig!!
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigFetchListener(this, context))
    }

    /**
     * Firebase's getString returns a non-null string, empty for an unknown key, so the stored
     * preference and "ADMOB-2" are used only while remoteConfig is null.
     */
    fun getAdsIdList(): String {
        return remoteConfig?.getString(KEY_ADS_ID_LIST_NEW)
            ?: PreferenceReader.getString(
                appContext,
                KEY_ADS_ID_LIST_NEW,
                "ADMOB-2"
            )
    }

    /**
     * Example: an empty remote value becomes the default JSON, giving air_quality 30 and
     * weather_warning 1440. Malformed JSON or a null parse result yields CacheTimeOfFunc() with
     * its own defaults.
     */
    val cacheTimeOfFunctions: CacheTimeOfFunc get() {
        val defaultCacheTimeString = "{\n" +
                "\"air_quality\" : 30,\n" +
                "\"ongoing_notify\" : 30,\n" +
                "\"widgets\" : 30,\n" +
                "\"weather_warning\" : 1440,\n" +
                "\"realtime_notify\" : 1440\n" +
                "}"
        val cacheTimeString = remoteConfig?.getString(KEY_CACHE_TIME_OF_FUNCTIONS)
            ?: defaultCacheTimeString
        return try {
            GsonUtils.fromJson(
                cacheTimeString.ifEmpty { defaultCacheTimeString },
                CacheTimeOfFunc::class.java
            ) ?: CacheTimeOfFunc()
        } catch (ex: Exception) {
            CacheTimeOfFunc()
        }
    }

    /**
     * As in getAdsIdList, the stored preference, defaulting to empty, is read only while
     * remoteConfig is null.
     */
    fun getCustomAdsIdList(): String {
        return remoteConfig?.getString(KEY_CUSTOM_ADS_ID_LIST) ?: PreferenceReader.getString(
            appContext,
            KEY_CUSTOM_ADS_ID_LIST,
            ""
        )
    }

    /**
     * Resolved like cacheTimeOfFunctions: an empty remote string becomes the default JSON, which
     * enables ongoing, daily and tomorrow notifications and disables the other three. A parse
     * failure gives FuncStateConfig().
     */
    val funcStateConfig: FuncStateConfig get() {
        val defaultFuncStateString = "{\n" +
                "\"ongoing_notify_enable\": true,\n" +
                "\"daily_notify_enable\": true,\n" +
                "\"tomorrow_notify_enable\": true,\n" +
                "\"daily_news_enable\": false,\n" +
                "\"bad_weather_warning_enable\": false,\n" +
                "\"realtime_notify_enable\": false\n" +
                "}"
        val realTimeNotifyConfigString = remoteConfig?.getString(KEY_DEFAULT_FUNCTIONS_STATE)
            ?: defaultFuncStateString
        return try {
            GsonUtils.fromJson(
                realTimeNotifyConfigString.ifEmpty { defaultFuncStateString },
                FuncStateConfig::class.java
            ) ?: FuncStateConfig()
        } catch (ex: Exception) {
            FuncStateConfig()
        }
    }

    /**
     * An empty or missing remote value gives DEFAULT_HOME_WIDGETS_CONFIG, so before any fetch
     * homeWidgetsLayoutCode is "A".
     */
    val homeWidgetsConfig: String get() {
        return if (remoteConfig?.getString(KEY_HOME_WIDGETS_CONFIG)
                .isNullOrEmpty()
        ) DEFAULT_HOME_WIDGETS_CONFIG else remoteConfig?.getString(KEY_HOME_WIDGETS_CONFIG)
            ?: DEFAULT_HOME_WIDGETS_CONFIG
    }

    /**
     * Falls back to 300000 ms, five minutes, only while remoteConfig is null; once it exists, an
     * unset key reads as Firebase's default 0.
     */
    val scheduleAroundMs: Long
        get() = remoteConfig?.getLong(KEY_SCHEDULE_AROUND_MS) ?: DEFAULT_SCHEDULE_AROUND_MS

    /**
     * Matches exact strings: "4x1;4x2" gives A, "4x2;4x1" gives B, "4x2_tran;4x1_tran" gives D and
     * "4x1_tran;4x2_tran" gives C. Any other string, such as "4x1" alone, gives "".
     */
    val homeWidgetsLayoutCode: String get() {
        return when (homeWidgetsConfig) {
            HOME_WIDGETS_CONFIG_1 -> {
                "A"
            }
            HOME_WIDGETS_CONFIG_2 -> {
                "B"
            }
            HOME_WIDGETS_CONFIG_3 -> {
                "D"
            }
            HOME_WIDGETS_CONFIG_4 -> {
                "C"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Read from local preferences only, never from remote config; false when nothing is stored.
     */
    val isBackgroundLocationEnabled: Boolean
        get() = PreferenceReader.getBoolean(appContext, KEY_ENABLE_BACKGROUND_LOCATION, false)

    fun isReloadOnNetworkEnabled(): Boolean = remoteConfig?.getBoolean(KEY_RELOAD_ON_NETWORK_ENABLE) ?: false

    // 0 or less means no daily notification time is set remotely.
    fun getDailyNotificationTime(): Long = remoteConfig?.getLong(KEY_DAILY_NOTIFICATION_TIME) ?: 0L

    /** Name of a NotificationAbTestHelper.NotificationDefaultValueOption (A-D); "" before remote config is set up. */
    fun getNotificationDefaultValueOption(): String = remoteConfig?.getString(KEY_NOTIFICATION_DEFAULT_VALUE_OPTION) ?: ""

    val isDailyNotifyFullScreenEnabled: Boolean
        get() = remoteConfig?.getBoolean(KEY_DAILY_NOTIFY_FULL_SCREEN_ENABLE) ?: false

    val isTomorrowNotifyFullScreenEnabled: Boolean
        get() = remoteConfig?.getBoolean(KEY_TOMORROW_NOTIFY_FULL_SCREEN_ENABLE) ?: false

    /**
     * While remoteConfig is null, the defaults are language in requests on, fetchAllowed off and
     * no domain. The language flag is always persisted. The domain is written and reloaded only
     * when it is non-empty and differs from the string already stored under weather_api_domain.
     */
    fun syncLanguageAndDomain() {
        val norteRioManager = NorteRioManager.getInstance()
        val useLanguageInRequest = remoteConfig?.getBoolean(KEY_USE_LANGUAGE_IN_REQUEST) ?: true
        val fetchAllowed = remoteConfig?.getBoolean(KEY_LOG_EVENT_DETECT_LOCATION_FAIL) ?: false
        val weatherDomain = remoteConfig?.getString(KEY_WEATHER_DOMAIN) ?: ""
        norteRioManager.useLanguageInRequest = useLanguageInRequest
        norteRioManager.fetchAllowed = fetchAllowed
        PreferenceReader.putBoolean(
            norteRioManager.context,
            "use_language_in_request",
            useLanguageInRequest
        )
        if (!weatherDomain.isEmpty()) {
            // The default JSON comes back only when nothing is stored yet. The check below is
            // plain string equality against the remote value.
            val apiDomainJson = PreferenceReader.getString(
                norteRioManager.context,
                "weather_api_domain",
                "{\n" +
                        "\"weather_domain\": \"https://data.example/\",\n" +
                        "\"weather_domain_notify\": \"https://alerts.example/\"\n" +
                        "}"
            )
            if (!TextUtils.isEmpty(weatherDomain) && !TextUtils.equals(
                    apiDomainJson,
                    weatherDomain
                )
            ) {
                PreferenceReader.putString(
                    norteRioManager.context,
                    "weather_api_domain", weatherDomain
                )
                norteRioManager.loadDomains()
            }
        }
    }

    companion object {
        private const val KEY_ADS_ID_LIST_NEW = "ads_id_list_new"
        private const val KEY_CACHE_TIME_OF_FUNCTIONS = "cache_time_of_functions"
        private const val KEY_CUSTOM_ADS_ID_LIST = "custom_ads_id_list"
        private const val KEY_DEFAULT_FUNCTIONS_STATE = "default_functions_state_v57"
        private const val KEY_HOME_WIDGETS_CONFIG = "home_widgets_config"
        private const val DEFAULT_HOME_WIDGETS_CONFIG = "4x1;4x2"
        private const val KEY_SCHEDULE_AROUND_MS = "schedule_around_ms"
        private const val DEFAULT_SCHEDULE_AROUND_MS = 300000L
        private const val HOME_WIDGETS_CONFIG_1 = "4x1;4x2"
        private const val HOME_WIDGETS_CONFIG_2 = "4x2;4x1"
        private const val HOME_WIDGETS_CONFIG_3 = "4x2_tran;4x1_tran"
        private const val HOME_WIDGETS_CONFIG_4 = "4x1_tran;4x2_tran"
        private const val KEY_ENABLE_BACKGROUND_LOCATION = "enable_background_location"
        private const val KEY_DAILY_NOTIFY_FULL_SCREEN_ENABLE = "daily_notify_full_screen_enable"
        private const val KEY_TOMORROW_NOTIFY_FULL_SCREEN_ENABLE = "tomorrow_notify_full_screen_enable"
        private const val KEY_USE_LANGUAGE_IN_REQUEST = "use_lang_in_request"
        private const val KEY_LOG_EVENT_DETECT_LOCATION_FAIL = "log_event_detect_location_failed"
        private const val KEY_WEATHER_DOMAIN = "weather_domain"
        private const val KEY_RELOAD_ON_NETWORK_ENABLE = "reload_on_network_enable"
        private const val KEY_DAILY_NOTIFICATION_TIME = "daily_notification_time"
        private const val KEY_NOTIFICATION_DEFAULT_VALUE_OPTION = "notification_default_value_option"

        @JvmField
        var instance: RemoteConfigHelper? = null

        /**
         * Creates the instance on first use; initialize must still run before remote values come
         * from Firebase.
         */
        fun getInstance(): RemoteConfigHelper {
            if (instance == null) {
                instance = RemoteConfigHelper()
            }
            return instance!!
        }
    }
}
