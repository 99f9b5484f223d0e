/*
 * Handles a remote-config fetch result and, separately, saves fetched weather data as an RxJava
 * source. target and payload are cast to different types in each role. After a successful fetch it
 * reconciles the user's A/B test group with the released-group JSON and posts
 * AB_TEST_CONFIG_READY. It then pushes language, air-quality cache time, ad id lists, event
 * toggles, one-time feature flags, update priority and the daily notification check into
 * preferences and singletons. subscribe stores one WeatherEntity as 30-day, hourly-by-time or
 * regular data, then emits true or an error.
 */
package app.weather.startup

import app.abtest.AbTestGroupHelper
import deferred.AdLogger
import ads.AdsManager2 as AdsConfigBuilder
import ads.AdsManager2
import airquality.AirQualityCache
import app.state.AnalyticsHelper
import app.state.AnalyticsHelper as EventConfigHolder
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.weather.WeatherEntity
import inappupdate.InAppUpdateHelper
import app.events.EventType as AnalyticsEventType
import app.notification2.NotificationCenter
import json.JsonConverter
import logging.AppLogger
import app.utils.PreferenceReader
import app.helper.RemoteConfigHelper
import app.request.SearchCallback as WeatherRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RemoteConfigFetchListener(val target: Any?, val payload: Any?) :
    ObservableOnSubscribe<Boolean>, OnCompleteListener<Boolean> {

    // (a third role, recording dropped events in the event store, served a datatransport internal)

    override fun onComplete(task: Task<Boolean>) {
        // Here target must be a RemoteConfigHelper and payload a Context. In subscribe the same
        // fields must be a WeatherRequest and a WeatherEntity, or the casts throw.
        val configHelper = target as RemoteConfigHelper
        val context: Context = payload as Context
        // Cleared before the success check, so it is reset after both successful and failed
        // fetches.
        configHelper.initialized = false
        if (task.isSuccessful) {
            AppLogger.log("Fetch Successful")
            EventBus.getDefault().post(AnalyticsEventType.FIREBASE_FETCH_SUCCESS)
            // Test group 1 can only be enrolled while the welcome screen is still pending
            val welcomeInProgress =
                PreferencesHelper(context).isMustShowWelcomeScreen && !AbTestGroupHelper.initialized
            // ----- Start setup AB testing -----
            // Reset testing group if testing time has ended
            val abTestGroupHelper = configHelper.adsManager
            // Without the helper, A/B setup is skipped, but AB_TEST_CONFIG_READY is still posted
            // below.
            if (abTestGroupHelper != null) {
                // groupKeys is looked up by group id. A null lookup skips all handling for that
                // group.
                val groupKeys = AbTestGroupHelper.AB_TEST_GROUP_KEY
                val helperContext = abTestGroupHelper.context

                val currentTestGroup = abTestGroupHelper.groupId

                // User already is in a test group: reset it when that test has finished
                if (currentTestGroup > 0) {
                    Log.e("AbTestGroupHelper", "User already is in test group = $currentTestGroup")
                    try {
                        val userGroupId = abTestGroupHelper.groupId
                        if (userGroupId > 0) {
                            val expectKey = groupKeys[userGroupId]
                            expectKey?.let {
                                abTestGroupHelper.releasedGroupJson
                                    ?.takeIf { json -> json.isNotEmpty() }
                                    ?.let { json ->
                                        val gson = GsonUtils.fromJson(json, LinkedHashMap::class.java)
                                        // A test counts as finished when its config key is a
                                        // top-level key of the released-group JSON map. For
                                        // example, a group whose key is K is reset only if the
                                        // JSON contains K.
                                        val keyEnabled = gson.containsKey(expectKey)
                                        if (keyEnabled) {
                                            Log.w("AbTestGroupHelper", "Test group $userGroupId has been finished -> reset flags and reset properties")
                                            // The reset stores group 0, clears the variant string
                                            // saved under the group's key, and mirrors this in the
                                            // three user properties.
                                            PreferenceReader.putLong(helperContext, "ab_test_group", 0L)
                                            PreferenceReader.putString(helperContext, expectKey, "")

                                            AnalyticsHelper.setUserProperty(UserPropertyEv("ab_test_group", "0"))
                                            AnalyticsHelper.setUserProperty(UserPropertyEv("pro_rc_ab_test_mode", ""))
                                            AnalyticsHelper.setUserProperty(UserPropertyEv("start_test_date", ""))
                                        }
                                    }
                            }
                        }
                    } catch (exception: Exception) {
                        // Any exception in the reset is logged and swallowed, so the rest of
                        // onComplete still runs.
                        Log.e("AbTestGroupHelper", "Error when checkABTestingHasBeenFinished", exception)
                    }
                }
                // If user is not in test group ==> continue
                else {
                    // Reset default value = 0
                    AnalyticsHelper.setUserProperty(UserPropertyEv("ab_test_group", "0"))

                    // 0 when remote config is not available
                    val rcTestGroup = abTestGroupHelper.remoteConfig?.getLong("ab_test_group") ?: 0L
                    // Only a positive remote group can enroll. 0 also covers a null remoteConfig.
                    if (rcTestGroup > 0) {
                        val expectKey = groupKeys[rcTestGroup]
                        expectKey?.let {
                            // If testing time has finished ==> return
                            val isFinishedAbTesting =
                                abTestGroupHelper.releasedGroupJson?.takeIf { json -> json.isNotEmpty() }
                                    ?.let { json ->
                                        val gson = GsonUtils.fromJson(json, LinkedHashMap::class.java)
                                        gson.containsKey(expectKey)
                                    } ?: false

                            // return@let leaves only the expectKey block, so a finished group is
                            // not enrolled but onComplete continues with the remaining setup.
                            if (isFinishedAbTesting) {
                                Log.e("AbTestGroupHelper", "Test group $rcTestGroup has been finished -> IGNORE")
                                return@let
                            }
                            // Ids above the key count are not enrolled. For example, with 3 keys,
                            // group 5 is only logged.
                            if (rcTestGroup > groupKeys.size) {
                                Log.e("AbTestGroupHelper", "RETURN when testGroup > AB_TEST_GROUP_KEY.size = ${groupKeys.size}")
                            } else if (rcTestGroup == 1L && !welcomeInProgress) {
                                Log.w("AbTestGroupHelper", "Skip enroll onboarding test group $rcTestGroup: not eligible (welcome finished / config-wait timed out)")
                            } else {
                                // Enrolling stores the group id, then the variant from
                                // getGroupValue under the group's key, and sets matching user
                                // properties.
                                PreferenceReader.putLong(helperContext, "ab_test_group", rcTestGroup)

                                // The variant of the group comes from remote config
                                groupKeys[rcTestGroup]?.let { remoteAbKey ->
                                    val remoteModeConfig = abTestGroupHelper.getGroupValue(rcTestGroup)

                                    AnalyticsHelper.setUserProperty(UserPropertyEv("ab_test_group", rcTestGroup.toString()))
                                    AnalyticsHelper.setUserProperty(UserPropertyEv("pro_rc_ab_test_mode", remoteModeConfig))
                                    // Milliseconds are multiplied by 1000, giving microseconds:
                                    // 2,000 ms becomes 2,000,000.
                                    AnalyticsHelper.setUserProperty(UserPropertyEv("start_test_date", (System.currentTimeMillis() * 1000L).toString()))

                                    PreferenceReader.putString(helperContext, remoteAbKey, remoteModeConfig)
                                    Log.w(
                                        "AbTestGroupHelper",
                                        "Setup & set user properties for test group: $rcTestGroup, configKey: $remoteAbKey, variant: $remoteModeConfig"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // ----- End setup AB testing -----
            EventBus.getDefault().post(AnalyticsEventType.AB_TEST_CONFIG_READY)
            // Everything from here to the end of the success branch runs on every successful
            // fetch, after the A/B event has been posted.
            configHelper.syncLanguageAndDomain()
            AirQualityCache.getInstance()
            // Stores the air-quality cache duration, in milliseconds, taken from
            // cacheTimeOfFunctions.
            PreferenceReader.putLong(
                configHelper.context,
                "aqi_cache_data_time",
                configHelper.cacheTimeOfFunctions.airQualityByMillis()
            )
            AdsManager2.getInstance()
            // The ad id lists always go to preferences, but reach the ads singleton only when
            // BaseApplication.instance is non-null.
            PreferenceReader.putString(configHelper.context, "ads_id_list_new", configHelper.getAdsIdList())
            PreferenceReader.putString(configHelper.context, "custom_ads_id_list", configHelper.getCustomAdsIdList())
            BaseApplication.instance?.let { baseApplication ->
                BaseApplication.setupAds(baseApplication)
                AdsConfigBuilder.getInstance()
                    .setApplication(baseApplication)
                    .setAdsIdList(configHelper.getAdsIdList())
                    .setCustomAdsIdList(configHelper.getCustomAdsIdList())
            }
            // These values are only logged here. When remoteConfig is null the frequency caps show
            // 0 and the OPA load wait shows 10,000 ms.
            AdLogger.log(
                """
                setAdsConfigs:
                AdsIdList: ${configHelper.getAdsIdList()}
                CustomAdsIdList: ${configHelper.getCustomAdsIdList()}
                freqInterInMs: ${configHelper.remoteConfig?.getLong("freq_cap_inter_in_ms") ?: 0L}
                freqCapOPAInMs: ${configHelper.remoteConfig?.getLong("freq_cap_opa_in_ms") ?: 0L}
                waitingTimeLoadOPAInMs: ${configHelper.remoteConfig?.getLong("waiting_load_opa_in_ms") ?: 10 * 1000L}
                """.trimIndent()
            )

            val remoteConfig = configHelper.remoteConfig
            // With no remote config, a built-in JSON that enables every listed event type is used
            // instead.
            val jsonFirebaseEvent = if (remoteConfig != null) {
                remoteConfig.getString("firebase_events_config")
            } else {
                "{\n  \"iap_ev_enable\": true,\n  \"show_rate_dialog_ev_enable\": true,\n  \"time_open_app_ev_enable\": true,\n  \"load_ad_ev_enable\": true,\n  \"show_ad_ev_enable\": true,\n  \"open_app_from_ev_enable\": true,\n  \"screen_view_ev_enable\": true,\n  \"click_btn_ev_enable\": true,\n  \"paid_ad_impression_ev_enable\": true,\n  \"app_exit_ev_enable\": true,\n  \"onboarding_step_enable\": true\n}\n"
            }
            // The parsed config becomes the global event toggle set and is also saved back as JSON
            // in firebase_prefs.
            val firebaseEventConfig: EventConfigs = GsonUtils.fromJson(jsonFirebaseEvent, EventConfigs::class.java)
            // Setup global firebase event config
            // For `enable/disable` any kind of basic event
            EventConfigHolder.currentEventConfig = firebaseEventConfig
            // Save last firebase event config json
            context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit {
                putString("event_config", JsonConverter().toJson(firebaseEventConfig))
            }

            configHelper.context?.let { configContext ->
                val preferencesHelper = PreferencesHelper(configContext)

                // The flag defaults to true and is set false at the end of the block, so the block
                // runs only once per install data.
                val isFirstCheckAfterInitData =
                    preferencesHelper.sharedPreferences.getBoolean("pref_first_check_config", true)

                // A value the user has explicitly set wins over remote config. Remote flags can
                // only turn features off, never force a user setting on.
                if (isFirstCheckAfterInitData) {
                    // Setup lockscreen value remote to preference
                    val isRegisterLockScreenEnable =
                        if (preferencesHelper.hasKey("pref_lock_screen_enable")
                            && preferencesHelper.isLockScreenEnable
                        ) {
                            // A user who already enabled the lock screen keeps it. Otherwise
                            // remote enable_lockscreen decides, defaulting to true.
                            true
                        } else {
                            configHelper.remoteConfig?.getBoolean("enable_lockscreen") ?: true
                        }
                    PreferenceReader.putBoolean(
                        configHelper.context,
                        "enable_lockscreen",
                        isRegisterLockScreenEnable
                    )
                    // This only switches the preference off; enabling is left to the user.
                    if (!isRegisterLockScreenEnable) preferencesHelper.isLockScreenEnable = false

                    // Turn daily news off when remote config disables it
                    if (preferencesHelper.hasKey("pref_weather_news_enable") && preferencesHelper.isWeatherNewsEnable) {
                        // User-enabled news forces enable_daily_news to true. In the other branch
                        // enable_daily_news is not written, and a remote false only clears the
                        // user preference.
                        PreferenceReader.putBoolean(
                            configHelper.context,
                            "enable_daily_news",
                            true
                        )
                    } else {
                        val isRegisterDailyNewsEnable =
                            configHelper.remoteConfig?.getBoolean("enable_daily_news") ?: true
                        if (!isRegisterDailyNewsEnable)
                            preferencesHelper.putBoolean("pref_weather_news_enable", false)
                    }

                    // Background location defaults to false when remote config is missing, unlike
                    // the two flags above, which default to true.
                    PreferenceReader.putBoolean(
                        configHelper.context,
                        "enable_background_location",
                        configHelper.remoteConfig?.getBoolean("enable_background_location") ?: false
                    )

                    preferencesHelper.putBoolean("pref_first_check_config", false)
                }
            }

            // Setup App Update Priority from remote
            configHelper.remoteConfig?.getString("app_update_priority")?.let {
                // Update priority changes only when remote config exists and returns a string.
                InAppUpdateHelper.updatePriority = it
            }

            // The daily notification check runs only when a positive notification time is
            // configured.
            if (configHelper.getDailyNotificationTime() > 0) {
                NotificationCenter.checkEnableDailyNotification(context)
            }
        } else {
            // On failure only the initialized reset above has taken effect.
            AppLogger.log("Fetch Failed")
        }
    }

    /**
     * Runs synchronously on the subscribing thread and chooses exactly one save path. The 30-day
     * path takes priority over hourly-by-time.
     */
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val request = this.target as WeatherRequest<*>
        val entity = this.payload as WeatherEntity
        try {
            if (request.fetch30Days) {
                entity.setIsData30Days(true)
                request.weatherRepository.save30DaysData(entity, request.addressId)
            } else if (request.hourlyTime != 0L) {
                entity.setIsHourlyByTime(true)
                entity.setTimeHourlyByTime(request.hourlyTime)
                request.weatherRepository.saveHourlyByTime(entity, request.addressId)
            } else {
                val address = request.weatherRepository.saveWeatherData(entity, request.addressId)
                // Only a current-location address records its coordinates, as latitude_longitude,
                // for example 10.5_20.25.
                if (address != null && address.isCurrentAddress()) {
                    PreferenceReader.putString(
                        request.context,
                        "LAST_REQUEST_WEATHER_DATA_LOCATION",
                        "${address.latitude}_${address.longitude}"
                    )
                }
            }
            emitter.onNext(true)
        } catch (e2: Exception) {
            AppLogger.logError(e2)
            emitter.onError(e2)
        }
        // Also reached after onError. In RxJava 2 the emitter ignores events after a terminal one,
        // so subscribers see either true then completion, or just the error.
        emitter.onComplete()
    }
}
