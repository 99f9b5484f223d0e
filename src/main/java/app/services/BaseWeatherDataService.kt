package app.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location2.LocationCallback
import app.location2.LocationDetector
import app.notification2.WeatherUtils
import app.repository.AddressRepository
import app.weather3.WeatherDataHelper
import app.weatherapi.ForecastListener
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weather.services.loadAddresses
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A foreground service showing weather for the first of [getAddresses]: [initData] loads the
 * address (detecting the current location for a current-location address), then its weather, and
 * reports through the on* hooks. A broadcast of [getActionName] stops it.
 */
abstract class BaseWeatherDataService : BaseForegroundService(), ForecastListener, LocationCallback {
    lateinit var preferencesHelper: PreferencesHelper
    var addressRepository: AddressRepository? = null
    var locationDetector: LocationDetector? = null
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var currentAddress: Address? = null
    var currentWeather: WeatherEntity? = null
    /** The start came from the notification's refresh action. */
    var isDefaultNotification = false
    var foregroundShown = false
    val notificationWrapper = ForegroundNotifier()
    private var weatherLoader: WeatherDataHelper? = null

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopDataUpdate()
        }
    }

    abstract fun createForegroundNotification(): ForegroundNotification

    /** Shows the foreground notification's current text again. */
    fun updateNotification() = notificationWrapper.refresh()

    /** The broadcast action that stops this service; none when empty. */
    open fun getActionName(): String = ""

    open fun getAddresses(): List<Address>? = loadAddresses(this)

    open fun onCurrentAddressLoaded(address: Address) {}
    open fun onWeatherEntityLoaded(address: Address, weatherEntity: WeatherEntity) {}
    open fun onWeatherChanged(address: Address, weatherEntity: WeatherEntity) = onWeatherEntityLoaded(address, weatherEntity)
    open fun onAddressChanged(address: Address) {}
    open fun onNoAddress() {}

    override fun onCreate() {
        super.onCreate()
        // The lock screen and the news popup inflate AppCompat views with this context.
        setTheme(R.style.AppTheme)
        preferencesHelper = PreferencesHelper(this)
        initTrackers()
        if (getActionName().isNotEmpty()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, IntentFilter(getActionName()))
        }
    }

    override fun onDestroy() {
        if (getActionName().isNotEmpty()) LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        weatherLoader?.removeCallback(this)
        locationDetector?.callback = null
        mainScope.cancel()
        super.onDestroy()
    }

    /** Puts the service in the foreground with its default notification. */
    open fun showDefaultNotification() {
        val spec = createForegroundNotification()
        val notification = notificationWrapper.build(spec, spec.content)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(spec.notificationId, notification, serviceType)
        } else {
            startForeground(spec.notificationId, notification)
        }
        foregroundShown = true
    }

    /** Creates the address repository and the location detector the loading uses. */
    fun initTrackers() {
        if (addressRepository == null) addressRepository = AddressRepository(this)
        if (locationDetector == null) locationDetector = LocationDetector(this, this)
    }

    open fun initData() {
        initTrackers()
        scope.launch {
            val address = withContext(Dispatchers.IO) { getAddresses() }?.firstOrNull()
            if (address == null) {
                onNoAddress()
                return@launch
            }
            currentAddress = address
            if (address.isCurrentAddress) {
                // The current-location place: subclasses react before it is detected again.
                onCurrentAddressLoaded(address)
                locationDetector?.detectCurrentLocation(this@BaseWeatherDataService)
            } else {
                requestWeatherUpdate(address, false)
            }
        }
    }

    /** Loads the address's weather (from the cache while fresh unless [forceRefresh]). */
    fun requestWeatherUpdate(address: Address, forceRefresh: Boolean) {
        val loader = weatherLoader ?: WeatherDataHelper(this, this).also { weatherLoader = it }
        loader.fetchWeather(address.latitude, address.longitude, address.id, false, forceRefresh)
    }

    fun stopDataUpdate() {
        weatherLoader?.removeCallback(this)
        stopNotificationService()
    }

    override fun onSuccess(requestId: Long, response: String?) {
        scope.launch {
            val repository = addressRepository ?: return@launch
            val address = withContext(Dispatchers.IO) { repository.getAddressById(requestId) } ?: return@launch
            val weather = withContext(Dispatchers.IO) { repository.getWeatherEntityById(requestId) } ?: return@launch
            val changed = currentWeather != null && currentAddress?.id == address.id
            currentAddress = address
            currentWeather = weather
            if (changed) onWeatherChanged(address, weather) else onWeatherEntityLoaded(address, weather)
        }
    }

    override fun onFailure(requestId: Long, message: String?) {}

    /** Location detection failed: the stored current address is used as it is. */
    override fun onFailure() {
        currentAddress?.let { requestWeatherUpdate(it, false) }
    }

    override fun onDetectLocationSuccess(addressId: Long) {
        scope.launch {
            val address = withContext(Dispatchers.IO) { addressRepository?.getAddressById(addressId) } ?: return@launch
            currentAddress = address
            onAddressChanged(address)
            requestWeatherUpdate(address, false)
        }
    }

    /** Builds and posts the service's foreground notification. */
    inner class ForegroundNotifier {
        fun build(spec: ForegroundNotification, content: String): Notification {
            val context = this@BaseWeatherDataService
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(NotificationChannel(spec.channelId, spec.channelName, spec.importance))
            }
            val intent = WeatherUtils.createMainIntent(context, currentAddress?.id ?: -1L, null)
            return NotificationCompat.Builder(context, spec.channelId)
                .setSmallIcon(R.drawable.ic_notification_toh)
                .setContentTitle(spec.title)
                .setContentText(content)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, spec.notificationId, intent, WeatherUtils.getNotificationPendingFlags()))
                .build()
        }

        fun refresh() = post(createForegroundNotification().content)

        fun showEmpty() = post(getString(R.string.msg_add_location_first))

        private fun post(content: String) {
            if (!foregroundShown) return
            val spec = createForegroundNotification()
            try {
                NotificationManagerCompat.from(this@BaseWeatherDataService).notify(spec.notificationId, build(spec, content))
            } catch (e: SecurityException) {
                // Notification permission withdrawn: the foreground notification stays as it was.
            }
        }
    }
}
