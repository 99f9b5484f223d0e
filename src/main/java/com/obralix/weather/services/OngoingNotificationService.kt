/*
 * Keeps a foreground ongoing notification showing weather for the first address that loadAddresses
 * returns, and refreshes it when weather, location or address events arrive. refreshNotification
 * creates the address repository, weather loader and location detector on first use and picks the
 * address. When no weather is cached it shows a loading notification, then starts either location
 * detection or loadWeather. Results come back through the ForecastListener and LocationCallback
 * methods, which ignore ids other than currentAddress, update the notification and schedule
 * refreshRunnable on the main-thread handler 15 minutes later. currentAddress and currentWeather
 * are shared by coroutines on scope, EventBus background callbacks and these listeners, and
 * stopping goes through a local broadcast that StopReceiver handles.
 */
package com.obralix.weather.services

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.NotificationType
import app.extensions.trackButtonClick
import app.helper.RemoteConfigHelper
import app.di.AppServices
import app.language.ContextInitializer
import app.eventbus.EventBusRegistry
import app.lifecycle.OnLifecycleListener
import app.listeners.ActivityRunnable
import app.location2.LocationCallback
import app.location2.LocationDetector
import app.notification.WeatherWidgetNotifier
import app.notification2.checkLocationAccess
import app.repository.AddressRepository
import app.norterio.NorteRioManager as RepositoryProvider
import app.services.BaseForegroundService
import app.state.AppStateEvent
import app.weather.state.NightWeatherState
import app.weatherapi.ForecastListener
import app.weather3.WeatherDataHelper
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import ads.config.ForegroundServiceOrAqiRunnable
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OngoingNotificationService : BaseForegroundService(), ForecastListener, LocationCallback,
    OnLifecycleListener {
    private lateinit var mNotificationWrapper: WeatherWidgetNotifier
    private lateinit var mPreferencesHelper: PreferencesHelper
    private var addressRepository: AddressRepository? = null
    private var weatherLoader: WeatherDataHelper? = null
    private var currentLocationHelper: LocationDetector? = null
    /**
     * Address shown in the notification; set by refreshNotification and onTimeout, and compared
     * against the address id passed to the forecast callbacks.
     */
    internal var currentAddress: Address? = null
    /**
     * Cached weather for currentAddress; cleared when the chosen address changes, so that the
     * loading notification is built again.
     */
    private var currentWeather: WeatherEntity? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on handler 15 minutes after each forecast result; every post is preceded by
     * removeCallbacks, so at most one refresh is pending.
     */
    private val refreshRunnable = ActivityRunnable(this, 1)
    private val stopReceiver = StopReceiver()

    /**
     * Location detection failed, so weather is loaded for the coordinates already stored on
     * currentAddress; nothing happens when it is null.
     */
    override fun onFailure() {
        currentAddress?.let { loadWeather(it) }
    }

    /**
     * Results for any id other than currentAddress are ignored; the weather shown is reread from
     * the repository rather than taken from the callback.
     */
    override fun onSuccess(addressId: Long, addressKey: String?) {
        currentAddress?.let { address ->
            if (address.id == addressId) {
                //Cache for 15'
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 15 * 60 * 1000L)

                scope.launch {
                    currentWeather = addressRepository?.getWeatherEntityById(addressId)
                    mNotificationWrapper.showWeatherNotification(address, currentWeather)
                }
            }
        }
    }

    /**
     * A failed fetch keeps the previously shown weather; only when nothing is cached is a
     * notification without weather shown and refreshRequested cleared.
     */
    override fun onFailure(addressId: Long, addressKey: String?) {
        currentAddress?.let { address ->
            if (address.id == addressId) {
                //Cache for 15'
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 15 * 60 * 1000L)

                if (currentWeather == null) {
                    refreshRequested = false
                    mNotificationWrapper.showWeatherNotification(address, null)
                }
            }
        }
    }

    /**
     * On a location timeout with current location enabled, falls back to the repository's
     * currentAddress and loads its weather; otherwise the notification is left as it is.
     */
    override fun onTimeout(timeoutType: Long) {
        if (mPreferencesHelper.isCurrentLocationEnable) {
            //Load default location
            scope.launch {
                val address = addressRepository?.currentAddress
                address?.let {
                    currentAddress = address
                    loadWeather(it)
                }
            }
        }
    }

    override fun onLocationChanged() {
        refreshNotification()
    }

    override fun onDenied(errorCode: Int) {
        refreshNotification()
    }

    override fun onAddressDeleted(addressId: Long) {

    }

    override fun onCreate() {
        super.onCreate()

        mNotificationWrapper = WeatherWidgetNotifier(this, NotificationType.NOTIFY_ONGOING)
        // A placeholder is shown before preferences or receivers are set up, so the service has a
        // notification from its first moment.
        mNotificationWrapper.showPlaceholderNotification()

        mPreferencesHelper = AppServices.getPreferencesHelper(this)
        try {
            // Registration errors are swallowed; the matching unregister in onDestroy is wrapped
            // the same way.
            val intentFilter = IntentFilter("ACTION_STOP_ONGOING_NOTIFICATION")
            LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, intentFilter)
        } catch (e: Exception) {

        }

        //register event bus
        if (!EventBus.getDefault().isRegistered(this))
            // The isRegistered check is needed because EventBus throws when the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this)

        //register lifecycle
        EventBusRegistry.register(this)
        // Adds this service to the shared observer list for AppStateEvent, creating the list when
        // absent; onDestroy removes it again.
        val observers = EventBusRegistry.observers[AppStateEvent::class.java] ?: ArrayList()
        observers.add(this)
        EventBusRegistry.observers[AppStateEvent::class.java] = observers
    }

    override fun onDestroy() {
        super.onDestroy()

        AppServices.cacheService?.deleteNotificationOnWear(
            WearDeleteNotificationData(
                mNotificationWrapper.notificationId,
                WearNotificationType.ONGOING
            )
        )

        // Clearing all handler callbacks keeps refreshRunnable from firing after the service is
        // gone.
        handler.removeCallbacksAndMessages(null)
        weatherLoader?.removeCallback(this)
        currentLocationHelper?.unregisterCallback(this)

        //Remove lifecycle
        val observers = EventBusRegistry.observers[AppStateEvent::class.java] ?: ArrayList()
        if (observers.contains(this)) {
            observers.remove(this)
            EventBusRegistry.observers[AppStateEvent::class.java] = observers
        }
        EventBusRegistry.unregister(this)

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {

        }

        checkLocationAccess(this)

        // Clears the address and weather held in the shared NightWeatherState singleton.
        NightWeatherState.instance.address = null
        NightWeatherState.instance.weather = null

        //unregister event bus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Only the refresh action counts as a user refresh; any other or null intent resets
        // refreshRequested to false.
        refreshRequested =
            TextUtils.equals(intent?.action, "ACTION_REFRESH_ONGOING_NOTIFICATION")
        if (refreshRequested) trackButtonClick(
            "ongoingNotification",
            "refresh"
        )

        mNotificationWrapper.showPlaceholderNotification()
        // When enabled and a refresh was requested, cached weather for the current address is
        // shown again at once while refreshNotification loads in the background; when disabled,
        // the service stops itself.
        if (mPreferencesHelper.isOngoingNotificationEnable) {
            refreshNotification()
            if (refreshRequested)
                currentAddress?.let {
                    mNotificationWrapper.showWeatherNotification(
                        it,
                        currentWeather
                    )
                }
        } else {
            stopNotificationService()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    //================================================== Event Bus =================================================
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWeatherEvent(messageEvent: WeatherMessageEvent) {
        // Runs on an EventBus background thread and refreshes only for events that concern the
        // shown address.
        when (messageEvent.type) {
            WeatherEventType.HOME_LOCATION_CHANGED -> {
                refreshNotification()
            }
            WeatherEventType.ACTIVE_CURRENT_LOCATION,
            WeatherEventType.DISABLE_CURRENT_LOCATION,
            WeatherEventType.CURRENT_LOCATION_DATA_CHANGED -> {
                // If the shown address is not the current-location one, a refresh follows only
                // when the event's id matches the id saved for the ongoing or daily notification;
                // an unset key reads as -1.
                if (currentAddress?.isCurrentAddress == true) {
                    refreshNotification()
                } else {
                    AppServices.preferencesHelper?.let { prefs ->
                        if (messageEvent.addressId == prefs.sharedPreferences.getLong(
                                "pref_address_id_for_on_going_notification",
                                -1L
                            ) ||
                            messageEvent.addressId == prefs.sharedPreferences.getLong(
                                "pref_address_id_for_daily_notification",
                                -1L
                            )
                        ) {
                            refreshNotification()
                        }
                    }
                }
            }
            WeatherEventType.DELETE_ADDRESS -> {
                if (messageEvent.addressId == currentAddress?.id) {
                    refreshNotification()
                }
            }
            WeatherEventType.ADDRESS_LIST_CHANGED -> {
                // A changed address list matters only when nothing is shown yet, for example when
                // the list was empty before.
                if (currentAddress == null)
                    refreshNotification()
            }
            WeatherEventType.WEATHER_DATA_CHANGED -> {
                if (currentAddress != null && messageEvent.addressId == currentAddress?.id) {
                    refreshNotification()
                }
            }
            else -> {}
        }
    }
    //==============================================================================================================

    // ================================================= Inner Method =================================================
    private fun refreshNotification() {
        //Init address repository
        if (addressRepository == null) {
            // The three helpers are created once on first call, but the loader's cache duration is
            // read again from remote config on every call.
            addressRepository = RepositoryProvider.getInstance().getAddressRepository(this)
        }

        //Create weather loader
        if (weatherLoader == null) weatherLoader =
            WeatherDataHelper(this, this).apply { tag = "OngoingNotificationService" }
        //Set cache time
        weatherLoader?.cacheDurationMillis =
            RemoteConfigHelper.getInstance().cacheTimeOfFunctions.ongoingNotifyByMillis()

        //Init current location helper
        if (currentLocationHelper == null) currentLocationHelper = LocationDetector(this, this)

        scope.launch {
            // The rest runs in a coroutine; the first address of the list is used, and address is
            // null when the list is null or empty.
            val addressList = loadAddresses(this@OngoingNotificationService)

            //Get default address
            val address = addressList?.firstOrNull()

            // Address changed, remove cache
            currentAddress?.let {
                // For example, with currentAddress id 5 and a new first address id 7, the cached
                // weather is dropped and the pending refresh cancelled, so the loading
                // notification below is shown; a null address keeps the cache.
                if (address != null && it.id != address.id) {
                    currentWeather = null
                    handler.removeCallbacks(refreshRunnable)
                }
            }

            // Loading
            if (currentWeather == null && address != null) {
                val contentIntent: PendingIntent =
                    mNotificationWrapper.buildPendingIntent(address.id)!!
                val context = mNotificationWrapper.context
                val builder = NotificationCompat.Builder(context, "ongoing_notification_channel_id")
                builder.setContentTitle(address.addressName)
                builder.setContentText(context.getString(2131820888))
                builder.setOngoing(true)
                builder.setContentIntent(contentIntent)
                builder.setSmallIcon(2131231257)
                mNotificationWrapper.notification = builder.build()
                // Already show the notification to user
                mNotificationWrapper.startForegroundNotification(false)
            }

            // Replaced even with null, which leads to the rationale branch at the end.
            currentAddress = address
            if (address != null) {
                // For a current-location address, its cached weatherEntity is shown first.
                // Detection then runs when background location is enabled both in remote config
                // and in preferences, or when the address is the default current location. Its
                // result reaches onLocationChanged, which calls refreshNotification again.
                if (address.isCurrentAddress) {
                    //Show notification using data cache of the first, if exist
                    address.weatherEntity?.let {
                        currentWeather = it
                        currentAddress?.let { address ->
                            mNotificationWrapper.showWeatherNotification(address, currentWeather)
                        }
                    }

                    val appContext = applicationContext
                    if ((RemoteConfigHelper.getInstance().isBackgroundLocationEnabled &&
                                PreferencesHelper.isBackgroundDetectLocationEnable(appContext)) ||
                        address.isDefaultCurrentLocation
                    ) {
                        //Update if require
                        currentLocationHelper?.detectCurrentLocation(this@OngoingNotificationService)
                    } else {
                        loadWeather(address)
                    }
                } else {
                    loadWeather(address)
                }
            }

            // If null, show requesting
            if (currentAddress == null) {
                // With no address at all, weather is cleared and showRationaleDialog is called
                // instead of a weather notification.
                currentWeather = null
                mNotificationWrapper.showRationaleDialog()
            }
        }
    }

    internal fun loadWeather(address: Address) {
        // A pending refresh is cancelled because a fetch is starting; onSuccess or onFailure
        // reschedules it with the matching address id.
        handler.removeCallbacks(refreshRunnable)
        weatherLoader?.let {
            // The loader's context is reset to this service after ContextInitializer.init, before
            // every fetch.
            ContextInitializer.init(this)
            it.context = this
        }
        weatherLoader?.fetchWeather(address.latitude, address.longitude, address.id, true, false)
    }
    //==============================================================================================================


    // ================================================= Class Helper =================================================
    inner class StopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Deletes the wearable copy and stops the service; onDestroy then sends the same
            // wearable deletion once more.
            if (intent?.action == "ACTION_STOP_ONGOING_NOTIFICATION") {
                AppServices.cacheService?.deleteNotificationOnWear(
                    WearDeleteNotificationData(
                        mNotificationWrapper.notificationId,
                        WearNotificationType.ONGOING
                    )
                )
                stopNotificationService()
            }
        }
    }

    companion object Starter {
        /** Stops the service through its local stop broadcast. */
        fun stop(context: Context) =
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_STOP_ONGOING_NOTIFICATION"))

        /**
         * Does nothing while the ongoing notification is disabled in preferences; otherwise hands
         * the service intent to ForegroundServiceOrAqiRunnable on the main looper.
         */
        fun start(context: Context) {
            val preferencesHelper = AppServices.getPreferencesHelper(context)
            if (preferencesHelper.isOngoingNotificationEnable) {
                val intent = Intent(context, OngoingNotificationService::class.java)

                Handler(Looper.getMainLooper()).post(
                    ForegroundServiceOrAqiRunnable(0, context, intent)
                )
            }
        }
    }
    //==============================================================================================================
}
