/*
 * Connects the phone app to a paired Wear OS watch through the Wearable data, message and
 * capability clients and through EventBus subscriptions. Outgoing updates (app settings, address
 * and weather data, air quality, notifications and notification deletions) are serialized to JSON,
 * put into a DataMap and passed to sendChangeEvent with a path such as "/sync-app-setting".
 * Incoming watch messages are dispatched by path in onMessageReceived. A capability change from a
 * nearby watch triggers a full resync. addClientListener must run first, because many entry points
 * return early while dataClient is null; cleanup reverses it and cancels the shared job.
 */
package app.wearable

import airquality.AirQualityCallback
import airquality.AirQualityCache
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.di.AppServices
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.gartevia.commons.wearable.AppSetting
import com.gartevia.commons.wearable.WearDataParamUtils
import com.gartevia.commons.wearable.notification.SyncNotificationUtils
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.Daily
import com.obralix.norterio.models.weather.Hourly
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.batch.BatchDebouncer
import app.coroutines.AppDispatchers
import app.events.EventMessage
import app.events.EventType
import app.iconmap.LayerLookupFunction
import com.blankj.utilcode.util.GsonUtils as JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.language.ContextInitializer
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.repository.AddressRepository
import app.eventbus.EventBusRegistry
import app.ui.base.ViewAttachListener
import app.icons.WeatherIconMapper
import utils.WearSupportChecker
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import java.util.Locale
import java.util.TimeZone

/**
 * Suppresses the lint check for android.util.Log calls, which this class uses throughout instead
 * of a logging wrapper.
 */
@SuppressLint("LogNotTimber")
class WearableHelper(context: Context) : BaseWearableHelper(context), ViewAttachListener {
    @JvmField val context: Context = context
    private val addressManagerLazy = lazy { AddressRepository(context) }
    /**
     * Looked up through the AppServices singleton on every call rather than cached, so each read
     * sees the current preference values.
     */
    private fun getPreferencesHelper() = AppServices.getInstance().getPreferencesHelper(context)


    /**
     * Parent of both scope and notificationScope; cancelling it in cleanup stops their coroutines.
     * The many GlobalScope launches in this class are not its children and keep running.
     */
    private val job = Job()
    /**
     * Used for the active-notification sync in onDataChanged; once job is cancelled, new launches
     * here are cancelled immediately.
     */
    private val scope = CoroutineScope(AppDispatchers.background + job)

    var pendingJob: Job? = null

    /**
     * Carries alert sends and sendWearNotification work; like scope, it becomes unusable after
     * cleanup because it shares the same parent job.
     */
    internal val notificationScope = CoroutineScope(AppDispatchers.background + job)

    // Collects notification deletions and sends them to the wear device as one batch
    private val deleteNotificationDebouncer =
        BatchDebouncer<WearDeleteNotificationData>((LayerLookupFunction(1) as (List<WearDeleteNotificationData>) -> String)) { items ->
            val dataMap = DataMap()
            // The whole collected batch goes out as one JSON array under this key, sent urgently
            // on the dismiss path.
            dataMap.putString(
                "extra_notification_delete_data_list",
                JsonUtils.toJson(items)
            )
            sendChangeEvent("/dismiss-notification", dataMap, true)
        }

    companion object {
        /**
         * Holds the last launched active-notification check so the next call can cancel it; it
         * lives in the companion, so it is shared by all instances.
         */
        var sharedJob: Job? = null

        @JvmStatic
        fun sendWearNotification(helper: WearableHelper, addressId: Long, data: WearNotificationData) =
            helper.sendWearNotification(addressId, data)

        @JvmStatic
        fun syncAutoLanguage(context: Context) = checkAutoLanguageChanged(context)

        /** Sends the status bar state to the watch; the previous check is cancelled so only one runs. */
        @JvmStatic
        fun checkActiveNotifications(context: Context) {
            sharedJob?.cancel()
            // Launched in GlobalScope, so cleanup does not cancel it; only a later call to this
            // method does.
            sharedJob = GlobalScope.launch(AppDispatchers.Default, block = CheckActiveNotificationsJob(context))
        }

        /**
         * Resyncs settings only when the device language differs from the last one recorded.
         * Example: stored "en" and a device now on "de" stores "de" and triggers a sync; a second
         * call while still on "de" does nothing. An empty stored value on the first run also
         * counts as changed.
         */
        @JvmStatic
        fun checkAutoLanguageChanged(context: Context) {
            // Creates the AppServices singleton on demand, because this static path can run before
            // anything else has initialized it.
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            val helper = AppServices.instance!!.getPreferencesHelper(context)
            val language = Locale.getDefault().language
            val lastLanguage =
                helper.sharedPreferences.getString("pref_last_auto_language_code_for_wear", "") ?: ""
            if (lastLanguage.isEmpty() || language != lastLanguage) {
                Log.e("WearableHelper", "lastSyncAutoLanguage changed => doOnSyncAppSetting")
                // Stored before the sync is triggered, so a sync that fails is not retried by the
                // next call with the same language.
                helper.putString("pref_last_auto_language_code_for_wear", language)
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                // If cacheService is null, the safe call skips the sync, but the new language has
                // already been saved.
                AppServices.instance!!.cacheService?.doOnSyncAppSetting()
            }
        }
    }
    /**
     * Notifications waiting for the next batched send in sendNotificationToWear; every read and
     * write is guarded by lock.
     */
    internal val pendingNotifications = mutableListOf<WearNotificationData>()

    /**
     * Monitor that serializes adding to and draining pendingNotifications across concurrent
     * coroutines.
     */
    internal val lock = Any()

    /** The pending batch send that a newer notification restarts. */
    internal var notificationJob: Job? = null

    override fun getContext(): Context {
        return context
    }

    /**
     * Safe to call repeatedly: EventBus registration is checked first, because registering the
     * same subscriber twice throws. The clients are created once and then reused, while a listener
     * is added on every call.
     */
    fun addClientListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        try {
            // All three clients are built from the application context, so they do not hold on to
            // an activity context.
            if (dataClient == null) {
                dataClient = Wearable.getDataClient(context.applicationContext)
            }
            dataClient?.addListener(this)

            if (messageClient == null) {
                messageClient = Wearable.getMessageClient(context.applicationContext)
            }
            messageClient?.addListener(this)

            if (capabilityClient == null) {
                capabilityClient = Wearable.getCapabilityClient(context.applicationContext)
            }
            // Capability callbacks are limited to this capability name; onCapabilityChanged checks
            // the name again.
            capabilityClient?.addListener(this, "WEARABLE_CAPABILITY")

            Log.w("WearableHelper", "addClientListener")
        } catch (e: Error) {
            AppLogger.loge(e)
        }
        EventBusRegistry.register(this)
    }

    /**
     * Undoes addClientListener. Nulling the clients last makes the dataClient == null guards in
     * the handlers return early from then on. Calling addClientListener again recreates the
     * clients, but job stays cancelled.
     */
    fun cleanup() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dataClient?.removeListener(this)
        messageClient?.removeListener(this)
        capabilityClient?.removeListener(this)
        EventBusRegistry.unregister(this)
        job.cancel(null)
        dataClient = null
        messageClient = null
        capabilityClient = null
        Log.w("WearableHelper", "cleanup")
    }

    /**
     * The list is ordered with NotificationComparator before it is serialized, so the watch
     * receives it already sorted, under the key "notification_data".
     */
    fun sendNotificationData(isUrgent: Boolean, list: List<WearNotificationData>) {
        val sortedList = list.sortedWith(NotificationComparator())
        val dataMap = DataMap()
        dataMap.putString("notification_data", GsonUtils.toJson(sortedList))
        sendChangeEvent("/show-notification", dataMap, isUrgent)
    }

    // Copies the weather data of the address with the database ids reset
    fun copyWeatherEntity(address: Address): WeatherEntity {
        val entity = WeatherEntity()
        val weatherEntity: WeatherEntity? = address.weatherEntity
        if (weatherEntity != null) {
            val currently = weatherEntity.currently
            if (currently != null) {
                currently.id = 0L
                entity.currently = currently
            }
            val hourly = weatherEntity.hourly
            if (hourly != null) {
                val hourlyCopy = Hourly()
                hourlyCopy.summary = hourly.summary
                hourlyCopy.icon = hourly.icon
                hourlyCopy.data = hourly.data.map { hour ->
                    hour.id = null
                    hour.hourlyId = 0L
                    hour
                }
                entity.hourly = hourlyCopy
            }
            val daily = weatherEntity.daily
            if (daily != null) {
                val dailyCopy = Daily()
                dailyCopy.summary = daily.summary
                dailyCopy.icon = daily.icon
                dailyCopy.data = daily.data.map { day ->
                    day.id = null
                    day.dailyId = 0L
                    day
                }
                entity.daily = dailyCopy
            }
            entity.timezone = weatherEntity.timezone
            entity.updated = weatherEntity.updated
            entity.offset = weatherEntity.offset
            entity.latitude = weatherEntity.latitude
            entity.longitude = weatherEntity.longitude
            entity.language = weatherEntity.language
            entity.setIsData30Days(weatherEntity.getIsData30Days())
        }
        return entity
    }

    /**
     * Alerts of type SERVER_WEATHER_ALERT are sent at once on their own. Every other type is
     * batched: each call adds its item, waits delayMillis, then drains the whole list. Example:
     * calls at 0 ms and 200 ms, each with delay 1000, make the first coroutine send both items at
     * 1000 ms; the second wakes at 1200 ms, finds the list empty and sends nothing. Nothing
     * happens when WearSupportChecker reports no support.
     */
    fun sendNotificationToWear(delayMillis: Long, wearNotificationData: WearNotificationData) {
        if (WearSupportChecker.isSupported(context)) {
            if (wearNotificationData.type == WearNotificationType.DAILY
                || wearNotificationData.type == WearNotificationType.TOMORROW
                || wearNotificationData.type == WearNotificationType.ONGOING
            ) {
                // Daily, tomorrow and ongoing notifications get resetTag before they are queued;
                // deleteNotificationOnWear treats the same three types the same way.
                wearNotificationData.resetTag()
            }
            if (wearNotificationData.type == WearNotificationType.SERVER_WEATHER_ALERT) {
                notificationScope.launch {
                    sendNotificationData(true, listOf(wearNotificationData))
                }
            } else {
                GlobalScope.launch(AppDispatchers.background) {
                    synchronized(lock) {
                        pendingNotifications.add(wearNotificationData)
                    }
                    delay(delayMillis)
                    // Copying and clearing inside one synchronized block means a given item is
                    // sent by only one of the waiting coroutines.
                    val notifications = synchronized(lock) {
                        val copy = pendingNotifications.toList()
                        pendingNotifications.clear()
                        copy
                    }
                    if (notifications.isNotEmpty()) {
                        sendNotificationData(true, notifications)
                    }
                }
            }
        }
    }

    /**
     * data may be an address id (Long) or an Address; any other type, or an id with no stored
     * address, ends the coroutine without sending anything.
     */
    fun sendWeatherDataChangeEvent(actionPath: String, data: Any?, isUrgent: Boolean) {
        if (dataClient == null) return
        GlobalScope.launch(AppDispatchers.background) {
            val address = when (data) {
                is Long -> addressRepository().getAddressById(data)
                is Address -> data
                else -> null
            } ?: return@launch
            val entity = copyWeatherEntity(address)
            var activeHomeLocId = getPreferencesHelper().homeAddressId
            // The home id sent is the address's own id when it is the home address. Otherwise the
            // stored home id is checked against the repository. Example: address 5 with stored
            // home 3 sends 3 if address 3 exists, and -1 if it was deleted.
            if (address.id == null || activeHomeLocId != address.id) {
                val activeHome = addressRepository().getAddressById(activeHomeLocId)
                activeHomeLocId = activeHome?.id ?: -1L
            }
            val dataMap = DataMap()
            dataMap.putLong("home_address_id", activeHomeLocId)
            dataMap.putString("address_data", Gson().toJson(address))
            dataMap.putString("weather_data", Gson().toJson(entity))
            sendChangeEvent(actionPath, dataMap, isUrgent)
        }
    }


    /**
     * The repository is created on first use through addressManagerLazy and then shared by both
     * accessors.
     */
    fun addressRepository(): AddressRepository {
        return addressManagerLazy.value
    }

    val addressRepository: AddressRepository get() = addressRepository()

    fun sendShowNotifications(force: Boolean, list: List<WearNotificationData>) = sendNotificationData(force, list)
    /**
     * Uses the default flags, so this is neither limited to the home location nor forced.
     */
    fun sendNotification(addressId: Long, data: WearNotificationData) = sendWearNotification(addressId, data)

    /** Fills the address fields of [data] and queues it for the next batch to the watch. */
    fun sendWearNotification(addressId: Long, data: WearNotificationData, onlyHomeLocation: Boolean = false, force: Boolean = false) {
        // Runs on notificationScope, so calls made after cleanup are cancelled before the sync
        // runs.
        notificationScope.launch { syncNotificationCoroutine(addressId, onlyHomeLocation, data, force) }
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        super.onCapabilityChanged(capabilityInfo)
        // Only a nearby node with the capability triggers a resync; an empty node set or
        // remote-only nodes are logged and ignored.
        if (capabilityInfo.name == "WEARABLE_CAPABILITY") {
            val nodes = capabilityInfo.nodes
            if (nodes.isEmpty()) {
                Log.i("WearableHelper", "onCapabilityChanged: No nodes with Wear app capability")
                return
            }
            val targetNode = nodes.find { it.isNearby }
            if (targetNode == null) {
                Log.i(
                    "WearableHelper",
                    "onCapabilityChanged: Wear app is not installed on any nearby node"
                )
                return
            }
            Log.i(
                "WearableHelper",
                "onCapabilityChanged: Start sync app setting and home location data to " + targetNode.displayName
            )
            // Sends settings, then home address and weather data, then home air quality. The last
            // two run in separate background coroutines, so their arrival order at the watch is
            // not fixed.
            doOnSyncAppSetting()
            sendWeatherDataChangeEvent(
                "/update-address-data",
                getPreferencesHelper().homeAddressId,
                true
            )
            GlobalScope.launch(AppDispatchers.background) {
                val address = addressRepository().getAddressById(getPreferencesHelper().homeAddressId)
                if (address != null) {
                    val id: Long = address.id
                    val latitude: Double = address.latitude
                    val longitude: Double = address.longitude
                    // Falls back to the device zone's raw offset in milliseconds (for example
                    // 3600000 for UTC+1) when the home address has no weather entity to provide
                    // offsetMillis.
                    var offset = TimeZone.getDefault().rawOffset
                    val weatherEntity: WeatherEntity? = address.weatherEntity
                    if (weatherEntity != null) {
                        offset = weatherEntity.offsetMillis
                    }
                    // No target node is passed, so if the request fails here no error message goes
                    // back to the watch.
                    doOnSyncAirQualityData(id, latitude, longitude, offset, null)
                }
            }

            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            if (AppServices.instance!!.getPreferencesHelper(context).isOngoingNotificationEnable) {
                OngoingNotificationService.start(context)
            }
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        for (event in dataEvents) {
            Log.d("WearableHelper", "Data changed: " + event.dataItem.uri)
            val uri = event.dataItem.uri
            // Only the active-notification sync path is handled; other data items are logged and
            // skipped. The sync runs on scope, so cleanup stops it.
            if (uri.path == "/sync-active-notifications") {
                SyncNotificationUtils.syncActiveNotifications(context, event, scope, "WearableHelper")
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // The payload is logged as UTF-8 text for every message, before the dataClient check.
        Log.i(
            "WearableHelper",
            "onMessageReceived: " + messageEvent.path + ", " + String(
                messageEvent.data,
                Charsets.UTF_8
            )
        )
        if (dataClient == null) return
        // Replies "true" to the asking node only when the payload equals this app's package name;
        // any other payload gets no reply.
        if (messageEvent.path == "/check-app-installed") {
            if (dataClient != null && String(
                    messageEvent.data,
                    Charsets.UTF_8
                ) == AppUtils.getAppPackageName()
            ) {
                try {
                    val client = messageClient
                    if (client != null) {
                        val sourceNodeId = messageEvent.sourceNodeId
                        val response = "true".toByteArray(Charsets.UTF_8)
                        client.sendMessage(sourceNodeId, "/check-app-installed", response)
                    }
                } catch (e2: Exception) {
                    AppLogger.logd(e2)
                }
            }
        } else if (messageEvent.path == "/update-address-data") {
            if (dataClient != null) {
                GlobalScope.launch(AppDispatchers.background) {
                    // Ignores the payload and always answers with the current home address.
                    val address = addressRepository().getAddressById(getPreferencesHelper().homeAddressId)
                    address?.let {
                        sendWeatherDataChangeEvent("/update-address-data", it, true)
                    }
                }
            }
        } else if (messageEvent.path == "/refresh-current-address-data") {
            val latLngParamData =
                WearDataParamUtils.getLatLngFromParamData(messageEvent.data)
            GlobalScope.launch(AppDispatchers.background) {
                if (latLngParamData != null) {
                    // Picks the first saved address whose coordinates are exactly equal to the
                    // requested pair; with no exact match, nothing is sent back.
                    val activeAddress = addressRepository().getAddresses(false).firstOrNull {
                        it.latitude == latLngParamData.first && it.longitude == latLngParamData.second
                    }
                    if (activeAddress != null) {
                        sendWeatherDataChangeEvent("/update-address-data", activeAddress, true)
                    }
                }
            }
        } else if (messageEvent.path == "/sync-app-setting") {
            doOnSyncAppSetting()
        } else if(messageEvent.path == "/update-air-quality-data") {
            val latLngParamData =
                WearDataParamUtils.getLatLngFromParamData(messageEvent.data)
            if (latLngParamData != null) {
                val latitude = latLngParamData.first.toDouble()
                val longitude = latLngParamData.second.toDouble()
                // The third value is converted to an Int and used as the time zone offset. Address
                // id 0 is used because the request carries only coordinates.
                val offset = latLngParamData.third.toInt()
                GlobalScope.launch(AppDispatchers.background) {
                    // The sender's node id is passed so that a failed request can be answered with
                    // an error message.
                    doOnSyncAirQualityData(0L, latitude, longitude, offset, messageEvent.sourceNodeId)
                }
            }
        } else if(messageEvent.path == "/dismiss-notification") {
            val data = messageEvent.data
            GlobalScope.launch(AppDispatchers.background) {
                val deleteNotificationDataList = mutableListOf<WearDeleteNotificationData>()
                val json = String(data, Charsets.UTF_8)
                // If the JSON cannot be parsed, the error is logged and an empty list is still
                // posted to EventBus.
                try {
                    deleteNotificationDataList.addAll(
                        Gson().fromJson(
                            json,
                            Array<WearDeleteNotificationData>::class.java
                        )
                    )
                } catch (e: Exception) {
                    AppLogger.loge(e)
                }
                EventBus.getDefault().post(WearNotificationEvent(WearNotificationEventType.DISMISS_NOTIFICATION, deleteNotificationDataList))
            }
        } else if (messageEvent.path == "/show-notification") {
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            if (AppServices.instance!!.getPreferencesHelper(context).isOngoingNotificationEnable) {
                OngoingNotificationService.start(context)
            }
        }
    }




    /**
     * Deletions are not sent one by one: each is queued in deleteNotificationDebouncer, which
     * sends the collected batch together.
     */
    fun deleteNotificationOnWear(deleteNotificationData: WearDeleteNotificationData) {
        if (dataClient == null) return
        if (deleteNotificationData.type == WearNotificationType.DAILY
            || deleteNotificationData.type == WearNotificationType.TOMORROW
            || deleteNotificationData.type == WearNotificationType.ONGOING
        ) {
            deleteNotificationData.resetTag()
        }
        Log.i("WearableHelper", "deleteNotificationOnWear: ${JsonUtils.toJson(deleteNotificationData)}")
        this.deleteNotificationDebouncer.add(deleteNotificationData)
    }

    fun doOnSyncAirQualityData(
        addressId: Long,
        latitude: Double,
        longitude: Double,
        timeZoneOffset: Int,
        targetNodeId: String?
    ) {
        // Air quality for the given position is requested through AirQualityCache; the callback
        // decides what reaches the watch.
        Log.i("WearableHelper", "doOnSyncAirQualityData: $addressId, $latitude, $longitude, $timeZoneOffset")
        AirQualityCache.getInstance().requestAqi(latitude, longitude, timeZoneOffset, false, null, object : AirQualityCallback {
            override fun onSuccess(data: AqiAllData?) {
                val aqiData = data?.aqiDetail
                // A successful response without aqiDetail is treated like an error.
                if (aqiData != null) {
                    val dataMap = DataMap()
                    dataMap.putString("air_quality_data", Gson().toJson(aqiData))
                    dataMap.putDouble("latitude", latitude)
                    dataMap.putDouble("longitude", longitude)
                    dataMap.putInt("offset", timeZoneOffset)
                    sendChangeEvent("/update-air-quality-data", dataMap, true)
                }else {
                    sendErrorMessage()
                }
            }

            // Cached results are ignored here, so only the onSuccess and onError callbacks produce
            // output to the watch.
            override fun onCachedData(data: AqiAllData?) {

            }

            override fun onError(e: Throwable?) {
                AppLogger.loge(e)
                sendErrorMessage()
            }

            private fun sendErrorMessage(){
                // An error reply is sent only for requests that came from a specific watch node; a
                // null or empty id ends here.
                if (targetNodeId.isNullOrEmpty()) return
                try {
                    val client = messageClient
                    if (client != null) {
                        client.sendMessage(
                            targetNodeId,
                            "/update-air-quality-data",
                            WearDataParamUtils.getErrorMessageData(latitude, longitude)
                        )
                    }
                } catch (e: Exception) {
                    AppLogger.logd(e)
                }
            }
        })
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; the heavy work is
     * handed to coroutines.
     */
    @Subscribe
    fun onWeatherEvent(messageEvent: WeatherMessageEvent) {
        if (dataClient == null) return
        when (messageEvent.type) {
            // Both the normal and the silent home change send the same urgent update on the
            // home-location path.
            WeatherEventType.HOME_LOCATION_CHANGED, WeatherEventType.HOME_LOCATION_CHANGED_SILENT -> {
                sendWeatherDataChangeEvent(
                    "/home-location-changed",
                    getPreferencesHelper().homeAddressId,
                    true
                )
            }
            WeatherEventType.WEATHER_DATA_CHANGED -> {
                if (AppServices.instance == null) AppServices.instance = AppServices()
                val cacheService = AppServices.instance!!.cacheService
                // Weather changes go through cacheService's instance rather than this one, and are
                // sent as non-urgent.
                cacheService?.sendWeatherDataChangeEvent(
                    "/update-weather-data",
                    messageEvent.data,
                    false
                )
            }
            WeatherEventType.DISABLE_CURRENT_LOCATION, WeatherEventType.ACTIVE_CURRENT_LOCATION -> {
                GlobalScope.launch(AppDispatchers.background) {
                    // Only activation pushes the home address; a disable event launches a
                    // coroutine that sends nothing.
                    if (messageEvent.type == WeatherEventType.ACTIVE_CURRENT_LOCATION) {
                        sendWeatherDataChangeEvent(
                            "/update-address-data",
                            getPreferencesHelper().homeAddressId,
                            true
                        )
                    }
                }
            }
            else -> {

            }
        }
    }

    @Subscribe
    fun onWearableEvent(messageEvent: BaseWearableHelper.WearableHelperBase) {
        if (dataClient == null) return
        // DeleteAddressEvent is the only subtype handled; other WearableHelperBase events are
        // ignored.
        if (messageEvent is DeleteAddressEvent) {
            val dataMap = DataMap()
            dataMap.putString(
                "address_data",
                Gson().toJson(messageEvent.address)
            )
            sendChangeEvent("/delete-address", dataMap, true)
        }
    }

    /**
     * BACKGROUND mode makes EventBus deliver events posted from the main thread on a background
     * thread, which keeps the repository query below off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(messageEvent: EventMessage) {
        if (dataClient == null) return
        when (messageEvent.type) {
            EventType.CONFIRM_SAVE_NEW_ADDRESS -> {
                val newAddress = messageEvent.data as? Address
                if (newAddress != null) {
                    val addresses =
                        addressRepository().getAddresses(false)
                    var homeId = getPreferencesHelper().homeAddressId
                    // With no home set (-1), the first saved address counts as home. Example:
                    // addresses [7, 9] and a new address 7 push address 7; a new address 9 sends
                    // nothing.
                    if (homeId == -1L && !addresses.isEmpty()) {
                        homeId = addresses[0].id
                    }
                    if (newAddress.id != null && newAddress.id == homeId) {
                        sendWeatherDataChangeEvent(
                            "/update-address-data",
                            newAddress.id,
                            true
                        )
                    }
                }
            }
            EventType.UNIT_SETTING_CHANGED -> {
                doOnSyncAppSetting()
            }
            else -> {

            }
        }
    }

    fun doOnSyncAppSetting() {
        Log.i("WearableHelper", "doOnSyncAppSetting")
        val dataMap = DataMap()
        var language = ContextInitializer.getLanguageSetting(context)
        // "auto" is replaced with the device language code, so the watch receives a concrete
        // language.
        if (language.equals("auto")) {
            language = Locale.getDefault().language
        }
        val appSetting = AppSetting(
            timeFormatOption = getPreferencesHelper().isTimeFormat,
            temperatureFormatOption = getPreferencesHelper().isTemperatureUnit,
            windSpeedUnitOption = getPreferencesHelper().windSpeedUnit,
            pressureUnitOption = getPreferencesHelper().pressureUnit,
            visibilitySpeedUnitOption = getPreferencesHelper().visibilitySpeedUnit,
            precipitationUnitOption = getPreferencesHelper().precipitationUnit,
            dateFormatOption = getPreferencesHelper().dateFormat,
            themeIconOption = WeatherIconMapper.primaryIcon.id,
            themeBackgroundOption = WeatherIconMapper.secondaryIcon.id,
            language = language
        )
        dataMap.putString(
            "app_setting_data",
            com.blankj.utilcode.util.GsonUtils.toJson(appSetting)
        )
        sendChangeEvent("/sync-app-setting", dataMap, true)
    }

    /**
     * Syncs settings when the base helper requests a sync.
     */
    override fun onSyncRequested() {
        doOnSyncAppSetting()
    }

    class DeleteAddressEvent : BaseWearableHelper.WearableHelperBase() {
        /**
         * Must be set before the event is posted; onWearableEvent reads it, and reading it unset
         * throws UninitializedPropertyAccessException.
         */
        lateinit var address: Address
    }
}
