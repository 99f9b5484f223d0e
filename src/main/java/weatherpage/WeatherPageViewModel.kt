/*
 * Keeps one weather page's selected address, stored weather and air quality, and publishes them to
 * the UI through LiveData. The usual order is switchAddress first: it loads the address and its
 * stored weather and registers for EventBus and preference events. fetchWeatherData then starts a
 * network request through WeatherDataHelper. Its onSuccess and onFailure callbacks read the
 * weather back from the repository, and getWeatherDataAndShow posts the cached air quality and
 * requests fresh air quality. onCleared cancels the delayed task, detaches the air quality
 * observer and undoes the registrations.
 */
package weatherpage

import android.annotation.SuppressLint
import android.content.Context
import android.icu.util.TimeZone
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import airquality.AirQualityCache
import airquality.AirQualityCallback
import app.prefs.SnapshotRecord
import app.customlayout.HomeLayoutLoader
import app.di.AppServices
import app.language.ContextInitializer
import app.location2.LocationCallback
import logging.AppLogger
import com.obralix.weather.app.refresh.DelayedFinishTask
import app.base.BaseViewModel
import app.weatherapi.ForecastListener
import app.weather3.WeatherDataHelper
import app.norterio.NorteRioManager
import app.aqi.data.AqiDataHelper
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.events.EventMessage
import app.events.SettingEventType
import app.events.EventType
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

@SuppressLint("LogNotTimber")
class WeatherPageViewModel(context: Context) :
    BaseViewModel(),
    LocationCallback, ForecastListener {

    private val logTag = WeatherPageViewModel::class.java.simpleName
    val addressLiveData = MutableLiveData<Address>()
    val aqiLiveData = MutableLiveData<AqiAllData?>()
    val weatherLiveData = MutableLiveData<WeatherEntity>()
    // 0 after a successful weather request, -1 after an error
    val statusLiveData = MutableLiveData<Int>()
    val settingsLiveData = MutableLiveData<ArrayList<SettingEventType>>()
    /**
     * Set to 1 when current location is activated and to 0 when it is disabled.
     */
    val currentLocationLiveData = MutableLiveData<Int>()
    // 0 when air quality data was received, -1 when it is missing
    val aqiStatusLiveData = MutableLiveData<Int>()
    val layoutChangedLiveData = MutableLiveData<Boolean>()
    val hideWidgetLiveData = MutableLiveData<Unit>()
    val unitChangedLiveData = MutableLiveData<Unit>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to true by the first fetchWeatherData call that passes an address. While it is false,
     * the delayed request in fetchWeatherData stops before it calls the network.
     */
    var refreshScheduled: Boolean = false
    private val locationDetector: WeatherDataHelper = WeatherDataHelper(context, this)
    private val helper: HomeLayoutLoader = HomeLayoutLoader(context)
    /**
     * This is the address whose callbacks are accepted; callbacks carrying any other id are
     * dropped. It stays null from the start of switchAddress until the repository lookup returns.
     */
    private var address: Address? = null
    /**
     * Holds the entity last sent to weatherLiveData. getWeatherDataAndShow compares ids with it so
     * it does not post the same record again.
     */
    private var weatherEntity: WeatherEntity? = null
    private var skipAirQuality: Boolean = false
    private val weatherRepository = NorteRioManager.getInstance().getDao(context)
    private val preferencesHelper: PreferencesHelper
    /**
     * Handle for the current air quality request. Its observer is cleared before the handle is
     * replaced and again in onCleared.
     */
    private var aqiDataHelper: AqiDataHelper? = null
    private val preferenceListener = PreferenceChangeListener(this)

    init {
        // Creates and stores the shared AppServices instance if none exists yet; postAqiResult
        // uses the same pattern.
        val appServices = AppServices.instance ?: AppServices().also { AppServices.instance = it }
        preferencesHelper = appServices.getPreferencesHelper(context)
    }

    /**
     * Retries with the current address; passing null means the 15-minute task is not rescheduled.
     * Does nothing while address is null.
     */
    override fun onFailure() {
        fetchWeatherData(null)
    }

    override fun onSuccess(addressId: Long, response: String?) {
        // This is set to 0 before the id check, so a success for a stale address still sets status
        // 0.
        statusLiveData.value = 0
        val addr = address ?: return
        if (addr.id != addressId) return

        viewModelScope.launch(exceptionHandler) {
            getWeatherDataAndShow(addr)
        }
    }

    override fun onFailure(addressId: Long, errorMessage: String?) {
        Log.e(logTag, "onGetWeatherError - addressId $addressId \nerror: $errorMessage")
        val addr = address ?: return
        if (addr.id != addressId) {
            return
        }
        // Unlike onSuccess, status -1 is posted only for the matching address. The stored weather
        // is still shown afterwards.
        statusLiveData.value = -1
        viewModelScope.launch(exceptionHandler) {
            getWeatherDataAndShow(addr)
        }
    }

    override fun onDetectLocationSuccess(addressId: Long) {
        // Ignores addressId and loads the repository's current address instead; if that lookup
        // returns null, nothing happens.
        viewModelScope.launch(exceptionHandler) {
            weatherRepository.getCurrentAddress()?.let {
                address = it
                addressLiveData.value = it
                fetchWeatherData(null)
            }
        }
    }

    override fun onDetectLocationFailed(addressId: Long) {
        val addr = address ?: return
        if (addr.id != addressId) return
        // Value 1 marks a failed location detection, separate from the 0 and -1 results of a
        // weather request.
        statusLiveData.value = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage) {
        if (messageEvent.type === EventType.UNIT_SETTING_CHANGED) {
            val data = messageEvent.data
            // Only an ArrayList payload is accepted; the cast does not check its element types.
            if (data is ArrayList<*>) {
                settingsLiveData.value = data as ArrayList<SettingEventType>
            }
        } else if (messageEvent.type === EventType.CHANGE_LAYOUT_HOME) {
            layoutChangedLiveData.value = true
        } else if (messageEvent.type === EventType.HIDE_HOME_WIDGET_VIEW) {
            hideWidgetLiveData.value = Unit
        } else if (messageEvent.type === EventType.LANGUAGE_CHANGED) {
            // After a language change, reinitializes the application context and hands it to the
            // detector so later requests use the new language.
            val ctx = preferencesHelper.applicationContext
            ContextInitializer.initialize(ctx)
            locationDetector.context = ctx
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitsAutoLocalized(event: EventType) {
        // Every EventType post arrives here, so all types except UNITS_AUTO_LOCALIZED are ignored.
        // That event reports all six unit and format settings as changed at once.
        if (event !== EventType.UNITS_AUTO_LOCALIZED) return
        settingsLiveData.value = arrayListOf(
            SettingEventType.TEMPERATURE_FORMAT_CHANGED,
            SettingEventType.TIME_FORMAT_CHANGED,
            SettingEventType.WIND_SPEED_UNIT_CHANGED,
            SettingEventType.VISIBILITY_SPEED_UNIT_CHANGED,
            SettingEventType.PRESSURE_UNIT_CHANGED,
            SettingEventType.PRECIPITATION_UNIT_CHANGED
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherMessageEvent(messageEvent: WeatherMessageEvent) {
        if (messageEvent.type === WeatherEventType.CURRENT_LOCATION_DATA_CHANGED
            || messageEvent.type === WeatherEventType.WEATHER_DATA_CHANGED) {
            Log.e(logTag, "\nonMessageEvent: ${messageEvent.type}")
            val addr = address ?: return
            // Goes on when a current-location address is shown, whatever id the event carries, or
            // when the ids match. The address is then reloaded by id before the weather is shown.
            if (!addr.isCurrentAddress && !(addr.id == (messageEvent.addressId))) {
                return
            }
            val addressId: Long = addr.id
            viewModelScope.launch(exceptionHandler) {
                weatherRepository.getAddressById(addressId)?.let {
                    address = it
                    addressLiveData.value = it
                    getWeatherDataAndShow(it)
                }
            }
        } else if (messageEvent.type === WeatherEventType.ACTIVE_CURRENT_LOCATION) {
            currentLocationLiveData.value = 1
        } else if (messageEvent.type === WeatherEventType.DISABLE_CURRENT_LOCATION) {
            currentLocationLiveData.value = 0
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending DelayedFinishTask, plus any other message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
        // Detaching the observer keeps a late air quality result from reaching postAqiResult after
        // clearing.
        aqiDataHelper?.observer = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        preferencesHelper.unregisterListener(preferenceListener)
        locationDetector.removeCallback(this)
    }

    fun fetchAirQualityData() {
        // Coordinates and UTC offset come from the shown weather entity, so nothing is requested
        // before weather has loaded.
        val entity = weatherEntity ?: return
        AppLogger.log("Start request Air Quality Data")
        val airQualityCallback = object : AirQualityCallback {
            override fun onSuccess(airQualityData: AqiAllData?) {
                postAqiResult(airQualityData)
            }

            override fun onCachedData(airQualityData: AqiAllData?) {
                postAqiResult(airQualityData)
            }

            // An error is reported like a missing result: postAqiResult(null) sets
            // aqiStatusLiveData to -1.
            override fun onError(e: Throwable?) {
                postAqiResult(null)
            }
        }

        // Detaches the previous request's observer, so only the newest request can post results.
        aqiDataHelper?.observer = null
        aqiDataHelper = AirQualityCache.getInstance().requestAqi(
            entity.latitude,
            entity.longitude,
            entity.offsetMillis,
            false,
            address?.let {
                // A SnapshotRecord of the address is passed only in test mode with a known
                // address; in every other case the argument is null.
                if (AirQualityCache.getInstance().isTestMode()) {
                    SnapshotRecord(
                        it.addressName,
                        it.city,
                        it.shortName,
                        it.country,
                        it.latitude,
                        it.longitude
                    )
                } else {
                    null
                }
            },
            airQualityCallback
        )
    }

    fun fetchWeatherData(currentAddress: Address?) {
        // A non-null argument replaces address. On the first such call, DelayedFinishTask is
        // posted for 15 minutes, which is 900000 ms.
        currentAddress?.let {
            address = it
            if (!refreshScheduled) {
                refreshScheduled = true
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed(DelayedFinishTask(this, 2),
                    TimeUnit.MINUTES.toMillis(15))
            }
        }

        address?.let {
            // Captures the address in it before launching, so a later switchAddress does not
            // change the coordinates of this request.
            viewModelScope.launch(ioContext) {
                withContext(Dispatchers.IO) {
                    val ctx = preferencesHelper.applicationContext
                    ContextInitializer.initialize(ctx)
                    locationDetector.context = ctx
                    // Blocks an IO thread for 500 ms after reinitializing the context, before the
                    // request is made.
                    Thread.sleep(500)
                }

                // Returns here when refreshScheduled is false at this point, for example if only
                // null arguments have been passed so far.
                if (!refreshScheduled) {
                    return@launch
                }

                locationDetector.requestWeatherData(
                    it.latitude, it.longitude,
                    it.id
                )
            }
        }
    }

    /**
     * Delegates to switchAddress with the same arguments.
     */
    fun loadWeather(addressId: Long, skipAirQuality: Boolean) = switchAddress(addressId, skipAirQuality)

    fun switchAddress(newAddressId: Long, skipAirQuality: Boolean) {
        this.skipAirQuality = skipAirQuality
        val lastAddressId = address?.id
        // Clearing address right away makes callbacks for the old id return early while the new
        // address loads.
        address = null
        viewModelScope.launch(exceptionHandler) {
            weatherRepository.getAddressById(newAddressId)?.also { it ->
                if ((lastAddressId ?: 0L) > 0 && (lastAddressId == null || lastAddressId != newAddressId)) {
                    aqiStatusLiveData.value = 1
                }
                address = it
                addressLiveData.value = it
                weatherRepository.getWeatherByAddressId(newAddressId)?.also {
                    weatherEntity = it
                    weatherLiveData.value = it
                }
            }
        }

        // EventBus throws if a subscriber registers twice, and switchAddress can run several
        // times, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        preferencesHelper.registerListener(preferenceListener)
    }

    private fun postAqiResult(airQualityData: AqiAllData?) {
        // For a known address, asks the cache service to sync air quality even when airQualityData
        // is null. It uses the weather entity's offset and falls back to the device offset.
        address?.let { addr ->
            val offsetMillis =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    // rawOffset is the zone's standard offset, without daylight saving; on
                    // releases before API 24 the fallback is 0.
                    TimeZone.getDefault().rawOffset
                else
                    0
            (AppServices.instance ?: AppServices().also { AppServices.instance = it }).cacheService?.doOnSyncAirQualityData(
                addr.id,
                addr.latitude,
                addr.longitude,
                weatherEntity?.offsetMillis ?: offsetMillis,
                null
            )
        }

        // Status is posted before data, so observers of aqiStatusLiveData see the new status
        // before the new value.
        aqiStatusLiveData.value = if (airQualityData == null) -1 else 0
        aqiLiveData.value = airQualityData
    }

    /**
     * When the repository has no weather for the address, nothing is posted and no air quality is
     * requested.
     */
    private suspend fun getWeatherDataAndShow(address: Address) {
        val weatherEntity =
            weatherRepository?.getWeatherByAddressId(address.id)
        weatherEntity?.let {
            AppLogger.log("Get Weather data success")
            // show all data to UI
            this@WeatherPageViewModel.weatherEntity?.let {
                // A new entity is posted only when its id differs from the one shown, or when
                // nothing has been shown yet.
                if (it.id != weatherEntity.id) {
                    this@WeatherPageViewModel.weatherEntity = weatherEntity
                    weatherLiveData.value = weatherEntity
                }
            } ?: run {
                this@WeatherPageViewModel.weatherEntity = weatherEntity
                weatherLiveData.value = weatherEntity
            }

            // don't have network connection
            if (!NetworkUtils.isConnected()) {
                // Offline, this posts a null result, giving status -1, and skips both the cache
                // and the network.
                postAqiResult(null)
                return
            }

            if (!skipAirQuality) {
                // show all data from cache
                AirQualityCache.getInstance()
                    .getCachedAqiData(address.latitude, address.longitude)
                    .let {
                        // Posts the cached value when the pair's second flag is false, and null
                        // otherwise.
                        postAqiResult(if (!it.second) it.first else null)
                    }
            }
            // Runs whenever the device is online, even with skipAirQuality set; skipAirQuality
            // only suppresses the cached post above.
            fetchAirQualityData()
        }
    }

}
