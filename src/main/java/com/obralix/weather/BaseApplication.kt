/*
 * Sets up process-wide state when the app process starts: it stores itself in a companion field,
 * configures ad timing from remote config with stored fallbacks, installs Rx and coroutine error
 * handlers, runs start tasks on background threads, migrates preferences and starts AppsFlyer. The
 * companion field `instance`, the `AdsManager2` singleton and `AppServices.instance` are shared
 * with the rest of the app. The order inside `onCreate` matters: `Utils.init` runs before the
 * start thread, and the companion field is set before any companion helper runs. `onTerminate`
 * undoes the receiver, service and lifecycle registrations.
 */
package com.obralix.weather

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import airquality.AirQualityCache
import app.analytics.AnalyticsHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import app.di.AppServices
import app.helper.AppsFlyerConversionHandler
import app.helper.LogTagHolder
import app.helper.RemoteConfigHelper
import io.reactivex.plugins.RxJavaPlugins
import app.lifecycle.HttpClientFactory
import app.lifecycle.MigrateDataCallback
import app.notification2.checkLocationAccess
import app.location2.ActionRunnable
import app.location2.SuccessCallbackAdapter
import app.location2.WeatherRefreshHandler
import logging.AppLogger
import app.utils.PreferenceReader
import app.state.AnalyticsHelper
import app.norterio.NorteRioManager
import ads.AdsManager2
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.Utils
import com.gartevia.commons.wearable.notification.WearNotificationData
import deferred.AdLogger
import kotlinx.coroutines.CoroutineExceptionHandler as CoroutineErrorHandler
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class BaseApplication : AbsLifeCycleApplication() {
    /**
     * `instance` stays null until `onCreate` runs, so `getInstance` and `appContext` return null
     * before that.
     */
    companion object AppInitializer {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication? = instance

        val appContext: Context? get() = instance

        /** After a reboot: the start tasks again (notifications re-armed, location checked). */
        fun initialize(context: Context) = startTasks(context)

        /**
         * Starts `app.navigation.ActionRunnable` with argument 2 on a new thread, then runs
         * `checkLocationAccess` on the caller's thread. This is a different class from the
         * `app.location2.ActionRunnable` that `onCreate` starts with argument 1.
         */
        fun startTasks(context: Context) {
            Thread(app.navigation.ActionRunnable(context, 2)).start()
            checkLocationAccess(context)
        }

        /**
         * Once `onCreate` has run, this returns the application's shared handler. Before that it
         * returns a new handler that logs the same way, so callers always get a handler that logs.
         */
        fun getCoroutineExceptionHandler(): CoroutineErrorHandler =
            instance?.exceptionHandler ?: object : AbstractCoroutineContextElement(CoroutineErrorHandler.Key), CoroutineErrorHandler {
                override fun handleException(context: CoroutineContext, throwable: Throwable) {
                    AppLogger.logError(throwable)
                }
            }

        /** Applies the stored settings again; the caller restarts the screen after it. */
        fun reloadSettings(context: Context) { (context.applicationContext as? BaseApplication)?.let { setupAds(it) } }

        /**
         * First applies the stored waiting time (default 5000 ms), so the manager has a value
         * before remote config is read. Remote values then overwrite it and are saved for the next
         * start. With no remote config, the defaults are 5000, 0, 0 and 10000 ms.
         */
        fun setupAds(application: BaseApplication) {
            AdsManager2.getInstance().apply {
                this.application = application
                val waitingTime = PreferenceReader.getLong(application, "waiting_time_when_load_failed", 5000L)
                waitingTimeWhenLoadFailed = waitingTime
            }
            AdLogger.enabled = false
            val adsManager = AdsManager2.getInstance()

            // Ads
            adsManager.applyAdsState(RemoteConfigHelper.getInstance().remoteConfig?.getString("ads_enable_state") ?: "{\n\"banner_bottom\" : true,\n\"banner_exit_dialog\" : true,\n\"banner_empty_screen\" : true,\n\"banner_news_dialog\" : true,\n\"native_ad_dialog\" : true,\n\"interstitial\" : true,\n\"interstitial_opa\" : true,\n\"app_open_ad\" : true\n}")
            val waitingTimeMs = RemoteConfigHelper.getInstance().remoteConfig?.getLong("waiting_when_load_ads_failed_in_ms") ?: 5000L
            adsManager.waitingTimeWhenLoadFailed = waitingTimeMs
            // `application` was set in the `apply` block above, so these `let` blocks run and each
            // value is persisted.
            adsManager.application?.let { PreferenceReader.putLong(it, "waiting_time_when_load_failed", waitingTimeMs) }
            val freqCapInterInMs = RemoteConfigHelper.getInstance().remoteConfig?.getLong("freq_cap_inter_in_ms") ?: 0L
            adsManager.application?.let { PreferenceReader.putLong(it, "freq_cap_inter_in_ms", freqCapInterInMs) }
            val freqCapOpaInterInMs = RemoteConfigHelper.getInstance().remoteConfig?.getLong("freq_cap_opa_in_ms") ?: 0L
            adsManager.application?.let { PreferenceReader.putLong(it, "freq_cap_opa_in_ms", freqCapOpaInterInMs) }
            val waitWhenLoadOpaInMs = RemoteConfigHelper.getInstance().remoteConfig?.getLong("waiting_load_opa_in_ms") ?: 10_000L
            adsManager.application?.let { PreferenceReader.putLong(it, "waiting_load_opa_in_ms", waitWhenLoadOpaInMs) }

            AdsManager2.getInstance().analyticsListener = AnalyticsHolder.listener
            // A value of -1 means the count was never stored. On the first start, -1 + 1 = 0 is
            // written and the load count is reset to 0. Later starts read 0, which is not
            // negative, so they skip this block.
            var adShowedCount = PreferenceReader.getInt(application, "PREF_AD_SHOWED_COUNT", -1)
            if (adShowedCount < 0) {
                adShowedCount = PreferenceReader.getInt(application, "PREF_AD_SHOWED_COUNT", -1)
                PreferenceReader.putInt(application, "PREF_AD_SHOWED_COUNT", adShowedCount + 1)
                AnalyticsHelper.resetLoadCount(0)
            }
        }
    }

    @JvmField
    var wearNotificationData: WearNotificationData? = null

    /**
     * A single handler per application, returned by `getCoroutineExceptionHandler` once `instance`
     * is set.
     */
    @JvmField
    val exceptionHandler: ExceptionHandler = ExceptionHandler(CoroutineErrorHandler.Key)

    class ExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineErrorHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            AppLogger.logError(throwable)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any other step, so `setupAds`, `startTasks` and the coroutine handler lookup
        // all see this application.
        instance = this

        AppLogger.enabled = false
        // Utils.init first: the thread's AdsManager2.init calls it too, and its class set-up fails off the main thread.
        Utils.init(this)
        Thread(ActionRunnable(this, 1)).start()

        // Init Ads
        setupAds(this)
        // `RxJavaPlugins.setErrorHandler` throws when the plugins are locked down. The exception
        // is caught so that startup goes on.
        try {
            RxJavaPlugins.setErrorHandler(WeatherRefreshHandler(HttpClientFactory()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NorteRioManager.getInstance()
        startTasks(this)

        //Migrate data
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val appServices = AppServices.instance!!
        val preferencesHelper = appServices.getPreferencesHelper(this)

        // The migration callback receives this ref so it can set the flag; the flag is read below
        // when the units rank is chosen.
        val needShowBanner = Ref.BooleanRef()
        val onMigrate = MigrateDataCallback(needShowBanner)

        // Traced cases: a stored 1 migrates from 1 to 2. A missing value (0) with the old
        // `com.gartevia.weatherforecast3.xml` prefs file present migrates from 0 to 2. A 0 with no
        // such file only records 2. A value of 2 or more does nothing. Every path below 2 writes
        // 2, so migration runs at most once.
        val prefVersionCode = preferencesHelper.sharedPreferences.getInt("PREF_VERSION_CODE", 0)
        if (prefVersionCode < 2) {
            if (prefVersionCode == 1) {
                onMigrate.invoke(prefVersionCode, 2)
                preferencesHelper.putInt(2, "PREF_VERSION_CODE")
            } else {
                val f = File(preferencesHelper.context.applicationContext.applicationInfo.dataDir + "/shared_prefs/com.gartevia.weatherforecast3.xml")
                if (!f.exists()) {
                    AppLogger.logInfo("Not need migrate data")
                    preferencesHelper.putInt(2, "PREF_VERSION_CODE")
                } else {
                    onMigrate.invoke(prefVersionCode, 2)
                    preferencesHelper.putInt(2, "PREF_VERSION_CODE")
                }
            }
        } else {
            AppLogger.logInfo("Not need migrate data")
        }

        preferencesHelper.apply {
            // Written only when the key is absent: 0 if migration did not set the banner flag and
            // the welcome screen must show, otherwise 3.
            if (!hasKey("pref_units_localized_rank")) {
                putInt(if (!needShowBanner.element && isMustShowWelcomeScreen) 0 else 3, "pref_units_localized_rank")
            }
        }

        // Air Quality
        val airQualityCache = AirQualityCache.getInstance()
        airQualityCache.enabled = true
        // AppsFlyerLib
        val afListener = AppsFlyerConversionHandler(this)
        // The same handler is registered as the conversion listener and passed to `init`, and
        // `init` runs before `start`.
        AppsFlyerLib.getInstance().registerConversionListener(this, afListener)
        AppsFlyerLib.getInstance().apply {
            setAppId("YOUR_APPSFLYER_APP_ID")
            setDebugLog(false)
            init("YOUR_APPSFLYER_DEV_KEY", afListener, this@BaseApplication)
            start(this@BaseApplication)
        }

        // The ads callback is set last, after `setupAds` has configured the manager.
        AdsManager2.getInstance().adsCallback = LogTagHolder.marker
    }

    override fun onTerminate() {
        super.onTerminate()
        // A failure to unregister is logged rather than thrown, so the rest of teardown still
        // runs.
        try {
            BroadcastManager.getInstance(this).unregisterReceiver(receiver)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val appServices = AppServices.instance!!
        // Locks the shared services object, so clearing and nulling the cache service cannot
        // interleave with other code that locks the same object.
        synchronized(appServices) {
            appServices.cacheService?.cleanup()
            appServices.cacheService = null
        }

        AppServices.INSTANCE = null

        // This object is removed both as activity lifecycle callbacks and as the process lifecycle
        // observer.
        unregisterActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /** [receiver] under the name the start thread registers it by (ActionRunnable). */
    val refreshReceiver: BroadcastReceiver get() = receiver

    /**
     * On any broadcast, the receiver only points the companion `instance` back at this
     * application.
     */
    @JvmField
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            instance = this@BaseApplication
        }
    }
}
