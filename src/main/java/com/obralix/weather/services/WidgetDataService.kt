/*
 * Queues widget refresh requests by address and loads weather for one address at a time, then
 * redraws the widgets that asked for it. Requests come through refreshWidget, which starts the
 * service, or through a local broadcast. Both end in handleIntent, which groups widget ids under
 * their address in pendingWidgets and calls loadNextEntry. loadNextEntry takes the oldest address,
 * resolves it to an Address and passes its coordinates to WeatherDataHelper, or to
 * LocationDetector when the current location must first be found. The forecast callbacks record
 * the outcome per address. finishEntry then redraws that entry's widgets and moves on, while the
 * loading flag stops a second load from starting and an empty queue stops the service.
 */
package com.obralix.weather.services

import app.services.BaseForegroundService as ForegroundService

import app.notification.WeatherWidgetNotifier

import logging.AppLogger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.core.content.ContextCompat
import app.extensions.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.obralix.norterio.models.Address

import app.location2.LocationCallback
import app.location2.LocationDetector

import androidx.appcompat.app.AppCompatActivity

import app.weatherapi.ForecastListener
import app.weather3.WeatherDataHelper

import app.repository.AddressRepository

import widget.WidgetStateStore
import app.widget2.WidgetUtils

import app.language.ContextInitializer

import app.helper.RemoteConfigHelper

import app.norterio.NorteRioManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Foreground service that processes requests to refresh weather data for widgets.
 *
 * Widget screens enqueue update intents with a widget id and address id. The service
 * fetches the latest weather per address and then redraws the widgets of that address.
 */
class WidgetDataService : ForegroundService(), ForecastListener, LocationCallback {

    companion object {
        /**
         * Posts a refresh request for one widget to the main thread.
         */
        fun refreshWidget(widgetId: Int, addressId: Long, context: Context, userRefresh: Boolean) {
            // The extra keys set here must match the ones handleIntent reads. handleIntent drops a
            // request unless both ids are above zero.
            val intent = Intent(context, WidgetDataService::class.java)
            intent.action = "ACTION_WIDGET_REFRESH_DATA"
            intent.putExtra("widget_id", widgetId)
            intent.putExtra("address_id", addressId)
            intent.putExtra("user_refresh", userRefresh)
            // The start is posted to the main looper, so this can be called from any thread and
            // returns before the service is started.
            Handler(Looper.getMainLooper()).post {
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }

    lateinit var mNotificationWrapper: WeatherWidgetNotifier

    /**
     * Guards against registering refreshReceiver twice and against unregistering it when it was
     * never registered.
     */
    private var receiverRegistered: Boolean = false

    /**
     * Lets code that already runs in the process queue a refresh by local broadcast with the same
     * intent shape, without a new start command.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (intent.action == "ACTION_WIDGET_REFRESH_DATA") {
                handleIntent(intent)
            }
        }
    }

    /**
     * Maps address id to the widget ids waiting on it. LinkedHashMap keeps insertion order, so
     * entries.first() in loadNextEntry is always the address that was queued earliest.
     */
    private val pendingWidgets = LinkedHashMap<Long, MutableList<Int>>()

    /**
     * True from the moment loadNextEntry picks an entry until finishEntry runs. While it is true,
     * new requests are only queued.
     */
    private var loading = false
    /**
     * The entry being loaded, which is the same map entry that sits in pendingWidgets, so ids
     * added to it or to the map end up in the same list.
     */
    private var pendingEntry: MutableMap.MutableEntry<Long, MutableList<Int>>? = null

    internal var locationProvider: AddressRepository? = null
    private var weatherLoader: WeatherDataHelper? = null
    var adsLoader: LocationDetector? = null

    /** Currently selected address used for loading data. */
    internal var currentAddress: Address? = null


    override fun onCreate() {
        super.onCreate()
        mNotificationWrapper = WeatherWidgetNotifier(this, null)
        // The notification is shown in onCreate, right after a foreground start, before any
        // request is handled.
        mNotificationWrapper.showNotification(getString(2131820960), getString(2131821089))
        try {
            if (!receiverRegistered) {
                receiverRegistered = true
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(refreshReceiver, IntentFilter("ACTION_WIDGET_REFRESH_DATA"))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (receiverRegistered) {
                receiverRegistered = false
                LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(refreshReceiver)
            }
        } catch (e: Exception) {
            // ignore
        }
        // Tells WidgetsControllerService's refreshReceiver to redraw its notification without
        // clearing its cached address and weather.
        val intent = Intent("ACTION_REFRESH_NOTIFICATION").apply {
            putExtra("extra_force_clear_and_init_data", false)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        // Detaches this service from the loaders so their callbacks no longer reach a destroyed
        // instance.
        weatherLoader?.removeCallback(this)
        adsLoader?.unregisterCallback(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, including repeated starts while the service is already
        // running.
        mNotificationWrapper.refreshNotification()
        intent?.let {
            handleIntent(it)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun handleIntent(intent: Intent) {
        val addressId = intent.getLongExtra("address_id", -1)
        val widgetId = intent.getIntExtra("widget_id", -1)
        val userRefresh = intent.getBooleanExtra("user_refresh", false)
        // Extras that are missing default to -1, so requests without a widget id or an address id
        // are ignored.
        if (addressId > 0 && widgetId > 0) {
            if (loading) {
                pendingEntry?.let {
                    // A widget for the address that is already loading joins that entry's list, so
                    // finishEntry redraws it too.
                    if (it.key == addressId) {
                        it.value.add(widgetId)
                    }
                }
            }
            if (pendingWidgets.containsKey(addressId)) {
                pendingWidgets[addressId]?.add(widgetId)
            } else {
                pendingWidgets[addressId] = mutableListOf(widgetId)
            }
            loadNextEntry(userRefresh)
        }
    }

    fun loadNextEntry(userRefresh: Boolean) {
        if (loading) return
        // With nothing left to load, the service stops its notification and ends the queue.
        if (pendingWidgets.isEmpty()) {
            stopNotificationService()
            return
        }
        val nextEntry = pendingWidgets.entries.first()
        loading = true
        pendingEntry = nextEntry
        val addressId = nextEntry.key
        // The repository and both loaders are created on first use and then reused for later
        // entries, so each keeps its registered callback.
        if (locationProvider == null) {
            locationProvider = NorteRioManager.getInstance().getDao(this)
        }
        if (weatherLoader == null) {
            weatherLoader = WeatherDataHelper(this@WidgetDataService, this@WidgetDataService).apply {
                tag = "WidgetDataService"
            }
        }
        if (adsLoader == null) {
            adsLoader = LocationDetector(this@WidgetDataService, this@WidgetDataService)
        }
        weatherLoader?.let {
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance = RemoteConfigHelper()
            }
            // Sets the weather cache lifetime for widget loads from the remote config, creating
            // the config helper first if none exists yet.
            it.cacheDurationMillis = RemoteConfigHelper.instance!!.cacheTimeOfFunctions.widgetsByMillis()
        }
        serviceScope.launch {
            // Uses the stored address for the id, or the repository's current address when the id
            // is not found. That result is kept if it has a non-zero coordinate or is the default
            // current location. Otherwise the repository's current address is used. For example,
            // an address stored at 0.0, 0.0 that is not the current location is replaced by
            // currentAddress.
            val address = (locationProvider?.getAddressInfo(addressId) ?: locationProvider?.currentAddress)?.takeIf {
                it.latitude != 0.0 || it.longitude != 0.0 || (it.isCurrentAddress() && it.isDefaultCurrentLocation())
            } ?: locationProvider?.currentAddress

            if (address != null) {
                currentAddress = address
                refreshForAddress(address, userRefresh)
            } else {
                // No address could be found, so the address-less onFailure path runs.
                onFailure()
            }
        }
    }

    /**
     * Waits on the IO dispatcher, then reloads the current address with location detection allowed.
     */
    suspend fun awaitLocationAndRefresh() = reloadCurrentAddress()

    /**
     * Hops to the IO dispatcher and yields before refreshing. It requires currentAddress to be
     * set, or the !! throws, and it always refreshes with userRefresh true.
     */
    suspend fun reloadCurrentAddress() {
        withContext(Dispatchers.IO) {
            yield()
        }
        refreshForAddress(currentAddress!!, true)
    }

    fun refreshForAddress(address: Address, userRefresh: Boolean) {
        val latitude = address.latitude
        val longitude = address.longitude
        // 0,0 counts as no coordinates. Only a user refresh of the default current location
        // triggers location detection. Every other case ends the entry as a failure.
        if (latitude == 0.0 && longitude == 0.0) {
            if (address.isCurrentAddress() && address.isDefaultCurrentLocation() && userRefresh) {
                // Detect current location if the address is 0,0 and it's the current location
                adsLoader?.detectCurrentLocation(this)
            } else {
                // Handle 0,0 coordinates case
                onFailure(address.id, "Empty address")
            }
            return
        }
        // The weather request runs only when weatherLoader exists. The language context is set up
        // first so that strings created during the load use it.
        weatherLoader?.apply {
            ContextInitializer.init(this@WidgetDataService)
            this.context = this@WidgetDataService
        }?.requestWeatherData(latitude, longitude, address.id)
    }

    override fun onStart(id: Long) {
    }

    /**
     * Retries the remembered address without user refresh, so an address at 0,0 ends in
     * onFailure(id, …) and does not start location detection.
     */
    override fun onFailure() {
        val address = currentAddress
        if (address != null) {
            refreshForAddress(address, false)
        } else {
            loadNextEntry(false)
        }
    }

    /**
     * Falls back to the repository's current address and refreshes it with userRefresh true. When
     * there is no such address nothing happens, and the entry stays loading.
     */
    override fun onTimeout(addressId: Long) {
        val address = locationProvider?.currentAddress
        if (address != null) {
            AppLogger.debug("onDetectLocationSuccess - currentAddress: ${address.latitude} - ${address.longitude}")
            currentAddress = address
            refreshForAddress(address, true)
        }
    }

    override fun onSuccess(id: Long, address: String?) {
        // A success clears the failure time recorded for this address.
        WidgetStateStore.lastFailureTimes.remove(id)
        finishEntry(id)
    }

    override fun onFailure(id: Long, address: String?) {
        // Records when this address last failed, in elapsedRealtime milliseconds, which do not
        // change when the wall clock is set.
        WidgetStateStore.lastFailureTimes.put(id, SystemClock.elapsedRealtime())
        finishEntry(id)
    }

    /**
     * Clears the loading flag and the refreshing marks of the entry's widgets, and starts their
     * redraw in the background. It then removes the finished address and moves on to the next one.
     */
    fun finishEntry(addressId: Long) {
        loading = false
        pendingEntry?.let { entry ->
            WidgetStateStore.refreshingWidgetIds.removeAll(entry.value.map { it.toString() })
            val widgets = entry.value
            // Redraw the widgets of the finished entry in the background
            val context = applicationContext
            // The application's lifecycleScope when it is a AppCompatActivity, otherwise GlobalScope, so the
            // redraw is not bound to this service.
            val scope = if (context is AppCompatActivity) context.lifecycleScope else GlobalScope
            // The widget ids are copied into a new list before the coroutine starts, so later
            // additions to the entry's list do not reach this redraw.
            val appWidgetIds = ArrayList<Int>()
            appWidgetIds.addAll(widgets)
            val appContext = context.applicationContext
            scope.launch(Dispatchers.IO) {
                appWidgetIds.forEach { WidgetUtils.refreshWidgetId(appContext, it) }
            }
        }
        // The map entry is removed by the id the callback reported, then the next address is
        // loaded. With an empty map, loadNextEntry stops the service.
        pendingWidgets.remove(addressId)
        loadNextEntry(false)
    }
}
