/*
 * Keeps an ongoing weather notification in step with the home address and refreshes widgets when
 * the clock changes, as a long-running service. Data loading belongs to BaseWeatherDataService:
 * initData leads to the load callbacks here, which store address and weather in
 * DayWeatherState.current and post them to widgetNotifier. refreshOrShowNotification reuses the
 * cached currentAddress and currentWeather when both exist, and otherwise calls initData. It is
 * triggered by local broadcasts, preference changes, EventBus weather events, start commands and
 * task removal. A delayed runnable on handler also sets up or tears down rewarded interstitial ads
 * depending on whether any widget is saved. Receivers, listeners and bus registrations made in
 * onCreate are all released in onDestroy.
 */
package com.obralix.weather.services

import app.services.BaseWeatherDataService
import ads.AdsManager2 as AdsManager
import app.analytics.NotificationType
import app.notification.WeatherWidgetNotifier

import app.notification2.WeatherUtils
import app.notification2.checkLocationAccess

import app.widget2.WidgetUtils

import app.di.AppServices

import app.weather.state.DayWeatherState

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weather.receivers.ScreenStateReceiver
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

import app.events.WeatherEventType
import app.events.WeatherMessageEvent

import events.AppEvent

import app.eventbus.EventBusRegistry
import themecore.OnLifecycleListener

import logging.AppLogger

import deferred.AdLogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WidgetsControllerService : BaseWeatherDataService(), OnLifecycleListener {
    /**
     * Lazy, so the notifier is built on first use, after the service context exists.
     */
    private val widgetNotifier by lazy { WeatherWidgetNotifier(this, NotificationType.NOTIFY_ONGOING) }
    private var screenStateReceiver: ScreenStateReceiver? = null
    internal var clockReceiver: ClockTickReceiver? = null
    /**
     * Uses the creating thread's looper, or the main looper when that thread has none.
     * checkRunnable is posted to this handler.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Ads are prepared while a 4x4 widget list is non-empty or a 1x1 widget is saved, and are
     * destroyed otherwise.
     */
    private val checkRunnable = Runnable {
        if (preferencesHelper.widget64List.isNotEmpty() || preferencesHelper.is1x1WidgetSaved) {
            AdsManager.getInstance(this).initRewardedInterstitialAds(this)
        } else {
            AdsManager.getInstance(this).destroyRewardedInterstitialAds()
        }
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            if (action == "ACTION_REFRESH_NOTIFICATION") {
                val forceClearAndInitData = intent.getBooleanExtra("extra_force_clear_and_init_data", false)
                // Clearing both cached values makes the refresh below call initData instead of
                // reusing stale data.
                if (forceClearAndInitData) {
                    currentWeather = null
                    currentAddress = null
                }
                // Only the presence of this extra is checked, so the widget list is queried again
                // before the refresh.
                if (intent.hasExtra("extra_home_widget_changed")) {
                    WidgetUtils.queryWidgetsAsync(this@WidgetsControllerService) { refreshOrShowNotification() }
                }
                // When the ongoing notification is enabled, OngoingNotificationService is started
                // and no refresh runs here. The refresh runs only when the receiver got no
                // context.
                if (this@WidgetsControllerService.preferencesHelper.isOngoingNotificationEnable) {
                    context?.let {
                        OngoingNotificationService.Starter.start(it)
                    } ?: refreshOrShowNotification()
                } else {
                    refreshOrShowNotification()
                }
            } else if (action == "ACTION_START_FREQ_CHECK_ADS") {
                // Schedules the ads check 10 s from now, replacing any check already waiting.
                scheduleCheck(10_000)
            }
        }
    }


    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (intent.action == "ACTION_STOP_WIDGET_SERVICE") {
                stopDataUpdate()
            }
        }
    }

    /**
     * Any change to any key triggers a refresh.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        refreshOrShowNotification()
    }

    /**
     * Receives TIME_TICK and TIME_SET events and refreshes all widgets.
     */
    inner class ClockTickReceiver : BroadcastReceiver() {
        /**
         * elapsedRealtime of the last event that passed the checks below. It starts at 0, so the
         * first event always passes.
         */
        var lastTickTime: Long = 0

        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            // Drops events that arrive within 250 ms of the last handled one. With a last tick at
            // 1000 ms, an event at 1200 ms gives 200 ≤ 250 and is ignored.
            if (SystemClock.elapsedRealtime() - lastTickTime <= 250L) return
            if (action == Intent.ACTION_TIME_TICK || action == Intent.ACTION_TIME_CHANGED) {
                // Skip clock updates while the screen is off.
                val serviceContext: Context = this@WidgetsControllerService
                var screenOff = false
                try {
                    val powerManager = serviceContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                    screenOff = !powerManager.isInteractive
                } catch (e: Exception) {
                    // ignore
                }
                // An early return here leaves lastTickTime unchanged. If the screen state cannot
                // be read, screenOff stays false and the refresh goes ahead. Actions other than
                // these two skip the screen check.
                if (screenOff) return
            }
            lastTickTime = SystemClock.elapsedRealtime()
            context?.let {
                WidgetUtils.refreshAllWidgets(it)
            }
        }
    }

    override fun onCurrentAddressLoaded(address: Address) {
        // Update the current address and weather for the notification
        DayWeatherState.current.apply {
            this.address = address
            this.weather = null
        }
        widgetNotifier.postWeatherUpdate(address, null)
    }
    override fun onWeatherEntityLoaded(address: Address, weatherEntity: WeatherEntity) {
        // Update the current address and weather for the notification
        DayWeatherState.current.apply {
            this.address = address
            this.weather = weatherEntity
        }
        // Refresh the notification with the address and the weather data
        widgetNotifier.postWeatherUpdate(address, weatherEntity)
    }
    override fun onWeatherChanged(address: Address, weatherEntity: WeatherEntity) {
        // Update the current address and weather for the notification
        DayWeatherState.current.apply {
            this.address = address
            this.weather = weatherEntity
        }
        // Refresh the notification with the address and the weather data
        widgetNotifier.postWeatherUpdate(address, weatherEntity)
    }

    override fun onNoAddress() {
        // Called when no address is available, so a rationale is shown instead of weather.
        widgetNotifier.showRationaleDialog()
    }

    override fun getAddresses(): List<Address>? {
        // Only the home address is loaded, as a one-element id list.
        return WeatherUtils.getAddressesById(this, (listOf(preferencesHelper.homeAddressId)))
    }

    fun registerScreenStateReceiver() {
        // Registers the receiver only once. onTaskRemoved sets the field to null to force a new
        // registration.
        if (screenStateReceiver == null) {
            screenStateReceiver = ScreenStateReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filter.addAction(Intent.ACTION_USER_UNLOCKED)
            }
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. Older versions
            // use the call without flags.
            if (Build.VERSION.SDK_INT >= 33) this.registerReceiver(screenStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else this.registerReceiver(screenStateReceiver, filter)
        }
    }

    fun scheduleCheck(delayMs: Long) {
        // Removing first keeps at most one pending check. Calls at 0 s and 3 s with 10000 ms run
        // the check once, at 13 s.
        handler.removeCallbacks(checkRunnable)
        handler.postDelayed(checkRunnable, delayMs)
        AdLogger.log("delayCheckAndPreInitOPA $delayMs" + " ms")
    }

    fun refreshOrShowNotification() {
        val address = currentAddress
        val weather = currentWeather
        if (address != null && weather != null) {
            // Both values are cached, so the notification is redrawn without loading. Otherwise a
            // full load starts.
            onWeatherEntityLoaded(address, weather)
        } else {
            initData()
        }
    }

    fun unregisterClockReceiver() {
        try {
            clockReceiver?.let {
                AppLogger.info( "unregisterClockReceiver")
                unregisterReceiver(it)
            }
            // The field is cleared even when nothing was registered. An unregister that throws
            // leaves the field as it was and is only logged.
            clockReceiver = null
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    override fun onDataReady() {
        // With the ongoing notification enabled, OngoingNotificationService handles the update, so
        // this service does not refresh.
        if (!this@WidgetsControllerService.preferencesHelper.isOngoingNotificationEnable) {
            refreshOrShowNotification()
        }
    }

    override fun onStateChanged(state: Int) {
        if (!this@WidgetsControllerService.preferencesHelper.isOngoingNotificationEnable) {
            refreshOrShowNotification()
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        // preferencesHelper must be set before anything below, because the listener, the receivers
        // and initData read it.
        preferencesHelper = AppServices.instance!!.getPreferencesHelper(this)

        preferencesHelper.registerListener(preferenceListener)
        // The check prevents EventBus from throwing on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (currentWeather == null) {
            initData()
        }
        try {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(stopReceiver, IntentFilter("ACTION_STOP_WIDGET_SERVICE"))
        } catch (e: Exception) {
            // ignore
        }
        try {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshReceiver, IntentFilter().apply {
                    addAction("ACTION_REFRESH_NOTIFICATION")
                    addAction("ACTION_START_FREQ_CHECK_ADS")
                })
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        EventBusRegistry.register(this)
        // Add this service to the listeners registered for AppEvent
        val listeners = EventBusRegistry.listeners[AppEvent::class.java] ?: ArrayList()
        listeners.add(this)
        EventBusRegistry.listeners[AppEvent::class.java] = listeners
    }

    override fun onDestroy() {
        super.onDestroy()
        preferencesHelper?.unregisterListener(preferenceListener)
        // Cancels a pending checkRunnable so it cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null)
        // Unregister screen state receiver
        screenStateReceiver?.let {
            unregisterReceiver(it)
            screenStateReceiver = null
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
            // ignore
        }
        // Unregister clock receiver
        unregisterClockReceiver()
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        // Reset weather state
        DayWeatherState.current.apply {
            address = null
            weather = null
        }
        // Unregister event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Remove this service from the listeners registered for AppEvent
        val listeners = EventBusRegistry.listeners[AppEvent::class.java] ?: ArrayList()
        if (listeners.contains(this)) {
            listeners.remove(this)
            EventBusRegistry.listeners[AppEvent::class.java] = listeners
        }
        EventBusRegistry.unregister(this)
    }
    /**
     * Each start redraws the default notification, re-arms the 10 s ads check and queries widgets
     * before refreshing. The screen receiver is registered only if it is not registered yet.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Refresh notification
        showDefaultNotification()
        scheduleCheck(10_000)
        // Register screen state receiver
        registerScreenStateReceiver()
        WidgetUtils.queryWidgetsAsync(this) { refreshOrShowNotification() }
        checkLocationAccess(this)

        if (currentWeather == null) {
           initData()
        }
        return super.onStartCommand(intent, flags, startId)
    }
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Unregistering before registering again keeps stopReceiver registered only once.
        val stopReceiver = stopReceiver
        super.onTaskRemoved(rootIntent)
        // Unregister old receivers
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
            // Ignore
        }
        // Register the stop receiver again
        try {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(stopReceiver, IntentFilter("ACTION_STOP_WIDGET_SERVICE"))
        } catch (e: Exception) {
            // Ignore
        }
        // Re-register the screen state receiver and drop the clock receiver
        screenStateReceiver?.let { unregisterReceiver(it) }
        screenStateReceiver = null
        registerScreenStateReceiver()
        unregisterClockReceiver()
        WidgetUtils.queryWidgetsAsync(this) { refreshOrShowNotification() }
    }

    /**
     * Notification id 1003 on its own channel at default importance. The title and text come from
     * string resources.
     */
    override fun createForegroundNotification(): ForegroundNotification =
        ForegroundNotification(
            1003,
            "Weather Widgets Controller",
            "widgets_controller_channel_id",
            NotificationManager.IMPORTANCE_DEFAULT,
            getString(2131820959),
            getString(2131821156)
        )

    companion object RefreshSender {
        /** Starts the service in the foreground (a finishing activity skips it). */
        @JvmStatic
        fun startService(context: Context) = ads.config.ViewActionRunnable(context, 0).run()

        /**
         * Sends a broadcast to the notification refresh receiver.
         */
        fun sendRefreshNotification(
            context: Context?,
            forceClearAndInitData: Boolean = false,
            extraHomeWidgetChanged: Boolean = false
        ) {
            // With a null context nothing is sent. The broadcast is local, so only receivers in
            // this app's process, such as refreshReceiver, get it.
            context?.let {
                val intent = Intent("ACTION_REFRESH_NOTIFICATION")
                intent.putExtra("extra_force_clear_and_init_data", forceClearAndInitData)
                // The extra is added only when true, because the receiver tests whether it is
                // present, not its value.
                if (extraHomeWidgetChanged) {
                    intent.putExtra("extra_home_widget_changed", true)
                }
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }

        /** Asks the running service to refresh (command 4 follows a language change); screenName names the caller. */
        fun sendCommand(command: Int, screenName: String, forceClearAndInitData: Boolean) =
            sendRefreshNotification(com.obralix.weather.BaseApplication.appContext, forceClearAndInitData)

        // Passes only the context and the force flag on, so the home-widget extra stays unset.
        fun notifyRefresh(command: Int, context: Context?, forceClearAndInitData: Boolean) =
            sendRefreshNotification(context, forceClearAndInitData)

        /** Same as above but posted to the main thread. */
        fun postRefreshNotification(context: Context?) {
            context?.let {
                // Sending from the main looper means the broadcast goes out after the current
                // main-thread work.
                Handler(Looper.getMainLooper()).post { sendRefreshNotification(it) }
            }
        }
    }

    /**
     * BACKGROUND mode keeps initData off the main thread: an event posted from main is delivered
     * on a background thread, and one posted elsewhere on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWeatherEvent(messageEvent: WeatherMessageEvent) {
        when (messageEvent.type) {
            WeatherEventType.WEATHER_DATA_CHANGED -> {
                currentAddress?.let { address: Address ->
                    val id = address.id
                    // Reloads only when the changed data belongs to the cached address. A home
                    // location change always reloads.
                    if (id != null && messageEvent.addressId == id) {
                        initData()
                    }
                }
            }

            WeatherEventType.HOME_LOCATION_CHANGED -> {
                initData()
            }

            else -> {}
        }
    }
}
