/*
 * Keeps the home screen's saved addresses, tracks which one is focused, and pushes weather,
 * air-quality, warning and location state to the UI through LiveData fields. loadAllAddresses
 * reads the addresses on the IO context and publishes them into addressList and addressById. It
 * then chooses an address and passes it to focusAddress, which posts the address's stored weather
 * and then either starts location detection or fetches fresh weather. Results come back through
 * the LocationDetector, WeatherFetcher and AirQualityCache callbacks implemented here. EventBus
 * handlers react to setting, saved-address, warning and location events, and onCleared detaches
 * every listener and pending handler message.
 */
package app.home

import ads.config.ViewActionRunnable
import airquality.AirQualityCache
import airquality.AirQualityCallback
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.aqi.data.AqiDataHelper
import app.prefs.SnapshotRecord
import app.base.BaseViewModel
import cities.CityDataUtils
import cities.LocalCityInserter
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.events.EventType
import app.events.SettingEventType
import app.events.EventMessage
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.FamousCity
import com.obralix.norterio.models.FamousCityDao
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.norterio.NorteRioManager as DatabaseManager
import handlers.PostRunnable
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.Pair
import kotlinx.coroutines.launch
import app.notification2.LocationSourceStore
import app.notification2.LocationSourceStore.LocationSource
import app.notification2.PermissionUtils
import app.location2.LocationCallback as LocationDetectListener
import app.location2.LocationDetector
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.AppServices as PreferencesManager
import app.realtime.RealtimeWorkScheduler
import app.home.initCoroutine as CurrentLocationUpdateCoroutine
import app.extensions.safeRunOnBackgroundThread
import app.utils.PreferenceReader as SharedPreference
import app.famous.FamousCityLoader as StringUtils
import app.weather.warning.WarningScheduler as AppNotifyScheduler
import app.weather.warning.WarningBuilderTask as WarningLoadTask
import warning.WarningMessageChangedEvent
import app.weather.warning.WarningNotifyTask as WarningResultTask
import weathercallback.WeatherFetchListener
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import weatherfetch.WeatherFetcher
import app.widget2.WidgetUtils

/**
 * The class implements three callback interfaces and passes itself as the listener to
 * LocationDetector, WeatherFetcher and AirQualityCache.requestAqi, so all their results arrive
 * through the override methods below.
 */
@SuppressLint("LogNotTimber")
class HomeSingleViewModel(context: Context) : BaseViewModel(), LocationDetectListener, WeatherFetchListener,
    AirQualityCallback {

    private val logTag = "HomeSingleViewModel"

    /**
     * Receives the whole list each time publishAddresses runs, not single changes.
     */
    val addressesLiveData = MutableLiveData<ArrayList<Address>>()

    /**
     * Holds addressList.indexOf of the focused address, so it is -1 when the focused address is
     * not in the current list.
     */
    val focusedIndexLiveData = MutableLiveData<Int>()
    val focusedAddressLiveData = MutableLiveData<Address?>()
    val weatherLiveData = MutableLiveData<WeatherEntity?>()
    val airQualityLiveData = MutableLiveData<AqiAllData?>()
    /**
     * Values posted here: 0 after weather succeeds for the focused address, -1 after a weather
     * error for it, and 1 when the fetch reports no internet.
     */
    val airQualityStatusLiveData = MutableLiveData<Int>()
    /**
     * Values posted here: 101 while detection runs (startDetectCurrentLocation also checks for
     * it), 200 on detection success, 404 on failure, and 1 or 0 from updateLocationStatus
     * depending on the current-location preference.
     */
    val locationStatusLiveData = MutableLiveData<Int>()

    val settingsLiveData = MutableLiveData<ArrayList<SettingEventType>?>()
    val firebaseLoadedLiveData = MutableLiveData<Boolean?>()
    val loadingLiveData = MutableLiveData<Boolean?>()
    /**
     * The first element is 1 with an empty list when focus changes, which clears the old warnings,
     * and 2 with the messages carried by a WarningMessageChangedEvent.
     */
    val warningMessagesLiveData = MutableLiveData<Pair<Int, List<WarningMessage>>>()
    val connectedLiveData = MutableLiveData<Boolean?>()

    /**
     * The handle of the latest air-quality request. Its observer is removed before a new request
     * starts and again in onCleared, so an older request stops reporting to this model.
     */
    private var airQualityRequest: AqiDataHelper? = null

    /**
     * Carries the 15-minute delayed runnable and the PostRunnable.
     * removeCallbacksAndMessages(null) drops both kinds at once.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Clears and refills both lookups before posting. If two addresses share an id,
        // associateBy keeps the later one in addressById, while addressList still holds both.
        // postValue lets this run from the IO coroutine.
        private fun publishAddresses(w: HomeSingleViewModel, list: ArrayList<Address>) {
            w.addressList.clear()

            w.addressById.clear()
            w.addressById.putAll(list.associateBy { it.id })

            w.addressList.addAll(list)

            Log.d(w.logTag, "getAllAddress: " + list.size)

            w.addressesLiveData.postValue(list)
        }

        // Runs two one-time seeding steps, each gated by a preference flag. Local cities are
        // inserted only when a home address with a non-empty country code exists. Famous cities
        // are inserted only when their table is empty.
        private fun insertDefaultCities(w: HomeSingleViewModel) {
            val addressTmp = w.addressRepository.getHomeAddress()
            if (addressTmp != null) {
                val app = BaseApplication.instance
                val countryCode = addressTmp.country_code
                app?.let {
                    if (!TextUtils.isEmpty(countryCode)) {
                        try {
                            val isLocalCitiesInserted =
                                SharedPreference.getBoolean(app, "PREF_LOCAL_CITIES_INSERTED", false)
                            if (!isLocalCitiesInserted) {
                                // The code becomes an English country name through the JDK locale
                                // tables; for example "DE" gives "Germany".
                                val countryName = Locale("", countryCode)
                                    .getDisplayCountry(Locale.ENGLISH)
                                AppLogger.info("countryName: $countryName")
                                LocalCityInserter.insertCities(app, countryName)
                            }
                        } catch (ex: Exception) {
                            AppLogger.error(ex)
                        }
                    }
                }
            }

            // The famous-city flag is set only on the branch where the table was empty. While the
            // table has rows, the flag stays false and this query runs again on every call.
            val application = BaseApplication.instance
            val isFamousCitiesInserted =
                SharedPreference.getBoolean(application, "PREF_FAMOUS_CITIES_INSERTED", false)
            if (!isFamousCitiesInserted) {
                val greenDAOHelper = DatabaseManager.getInstance().greenDaoHelper
                if (greenDAOHelper == null) {
                    AppLogger.debug("greenDAOHelper NULL")
                } else {
                    val daoSession = greenDAOHelper.daoSession
                    val cities = if (daoSession == null) {
                        ArrayList<FamousCity>()
                    } else {
                        val queryBuilder = daoSession.famousCityDao.queryBuilder()
                        queryBuilder.orderAsc(FamousCityDao.Properties.Address_name)
                        queryBuilder.build().list()
                    }
                    if (cities.isNullOrEmpty()) {
                        val json = CityDataUtils.readRawText(application, "Famous_Cities")
                        try {
                            AppLogger.debug("insertFamousCities")
                            if (json != null && json.isNotEmpty()) {
                                // Records are split on the literal "[dev]" and fields on ";".
                                // Trailing empty pieces are dropped, and field 0 is never read.
                                val cities2 = json.split("\\[dev\\]".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                for (oneObjectString in cities2) {
                                    try {
                                        val infoAddressArray =
                                            oneObjectString.split("\\;".toRegex())
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()

                                        // Fields 1 to 4 are country, city, latitude and longitude,
                                        // with quotes stripped. For example, the fields
                                        // x;"France";"Paris";"48.85";"2.35" give the name "Paris,
                                        // France" at 48.85, 2.35.
                                        val countryNameFull =
                                            infoAddressArray[1].replace("\"", "")
                                        val address = infoAddressArray[2].replace("\"", "")
                                        var name = "$address, $countryNameFull"
                                        val lat = infoAddressArray[3].replace("\"", "").toDouble()
                                        val longi = infoAddressArray[4].replace("\"", "").toDouble()

                                        // When the city field equals the country field, as for a
                                        // city-state, the name is only the country, not "X, X".
                                        if (address == countryNameFull) {
                                            name = countryNameFull
                                        }

                                        val famousCity = FamousCity()
                                        famousCity.setAddress_name(name)
                                        // The search name is the display name passed through
                                        // StringUtils.normalize and then lowercased in the default
                                        // locale.
                                        famousCity.setSearch_name(
                                            StringUtils.normalize(name).lowercase(Locale.getDefault())
                                        )
                                        famousCity.setCity_name(address)
                                        famousCity.setCountry_name(countryNameFull)
                                        famousCity.setLatitude(lat)
                                        famousCity.setLongitude(longi)

                                        DatabaseManager.getInstance().greenDaoHelper.insertFamousCity(famousCity)
                                    } catch (ex: NumberFormatException) {
                                        AppLogger.error(ex)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        // The flag is set after the attempt whether or not any row was inserted,
                        // so a failed parse is not retried.
                        SharedPreference.setBoolean(
                            application,
                            "PREF_FAMOUS_CITIES_INSERTED",
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Kept in repository order. It is read by focusFirstAddress, by the index posted in
     * focusAddress, and by the empty check in onFailure.
     */
    val addressList = ArrayList<Address>()
    private val addressById = HashMap<Long, Address>()

    /**
     * Set only through focusAddress. The callbacks compare incoming address ids with it to drop
     * results for other addresses.
     */
    var focusedAddress: Address? = null
        private set
    /**
     * requestAirQuality refuses to run while this is null. It is replaced with each focused
     * address's stored weather entity.
     */
    private var currentWeather: WeatherEntity? = null
    /**
     * Stored only when startDetectCurrentLocation actually starts detection.
     * onDetectLocationSuccess passes it to loadAllAddresses so the current address gets focus, and
     * onFailure clears it.
     */
    private var forceFocusOnDetect = false
    /**
     * Set by detectSuggestedLocation when it had to run detection. onDetectLocationSuccess
     * consumes it once to fetch the suggested location.
     */
    private var needsSuggestedFocus = false
    /**
     * While true, both detection success and failure call startLocationTracking again. Only that
     * method clears it, and only once location permission is granted.
     */
    var needsLocationCheck = false

    private val locationDetector = LocationDetector(context, this)
    internal val weatherFetcher = WeatherFetcher(context, this)
    internal val addressRepository = DatabaseManager.getInstance()
        .getHelper(context.applicationContext)

    /**
     * Creates the shared PreferencesManager instance if none exists yet, before asking it for the
     * helper.
     */
    val preferences: PreferencesHelper = run {
        if (PreferencesManager.instance == null) {
            PreferencesManager.instance = PreferencesManager()
        }
        PreferencesManager.instance!!.getPreferencesHelper(context.applicationContext)
    }
    /**
     * A value of -1 means nothing is pending. onAddressListChanged sets it, and the next
     * loadAllAddresses that takes the explicit-focus branch uses it and resets it.
     */
    private var pendingAddressId: Long = -1
    /**
     * onCleared unregisters this listener from preferences.
     */
    private val preferenceListener = HomePreferenceListener(this)

    /** The forms InitCoroutine calls. */
    fun publishAddresses(list: ArrayList<Address>) = publishAddresses(this, list)
    fun insertDefaultCities() = insertDefaultCities(this)
    fun getCurrentWeather(): WeatherEntity? = currentWeather
    fun setCurrentWeather(entity: WeatherEntity?) { currentWeather = entity }
    /** The context of the model's scope, for work that must run there. */
    val scope: kotlin.coroutines.CoroutineContext get() = viewModelScope.coroutineContext

    /**
     * The result arrives in onSuccess, onCachedData or onError. A snapshot of the focused address
     * is sent only when AirQualityCache reports test mode; otherwise locationData stays null.
     */
    fun requestAirQuality(
        latitude: Double,
        longitude: Double,
        timezoneOffset: Int
    ) {
        if (currentWeather == null) {
            AppLogger.debug("IGNORE request AirQuality when has no weather data")
            return
        }
        AppLogger.debug("Start request Air Quality Data")
        airQualityRequest?.removeObserver(this)
        var locationData: SnapshotRecord? = null
        focusedAddress?.let {
            val aqiMonitorEnable = AirQualityCache.getInstance().isTestMode()
            if (aqiMonitorEnable) {
                locationData = SnapshotRecord(
                    it.addressName,
                    it.city,
                    it.shortName,
                    it.country,
                    it.latitude,
                    it.longitude
                )
            }
        }
        airQualityRequest = AirQualityCache.getInstance()
            .requestAqi(latitude, longitude, timezoneOffset, false, locationData, this)
    }

    /**
     * The result arrives in onGetWeatherSuccess, onGetWeatherError or onNoInternet, keyed by
     * address.id. The placeholder current-location entry is skipped before anything is launched.
     */
    fun fetchWeatherData(address: Address) {
        if (address.isDefaultCurrentLocation) {
            // Address info is ignored
            Log.e(logTag, "IGNORE fetchWeatherData when address has no information")
            return
        }

        viewModelScope.launch(defaultContext) {
            weatherFetcher.fetchWeather(address.latitude, address.longitude, address.id)
        }
    }

    /**
     * The id is saved as the displayed address even when it is not in addressById. In that case
     * focus does not change and null is returned.
     */
    fun focusAddressById(addressId: Long): Address? {
        AppLogger.debug("focusAddress $addressId")
        val address = addressById[addressId]
        preferences.putLong(addressId, "PREF_HOME_SCREEN_ADDRESS_DISPLAYING")
        address?.let { focusAddress(it) }
        return address
    }

    /**
     * The warning reset and the focus change happen at once on the caller's thread. The stored
     * weather, the index and then the detect-or-fetch choice follow on the IO context.
     */
    fun focusAddress(address: Address) {
        warningMessagesLiveData.postValue(Pair(1, emptyList()))

        focusedAddress = address
        focusedAddressLiveData.postValue(address)
        viewModelScope.launch(ioContext) {
            currentWeather = address.getWeatherEntity()
            weatherLiveData.postValue(currentWeather)
            focusedIndexLiveData.postValue(addressList.indexOf(focusedAddress))

            // For example, the placeholder address with network on and current location enabled
            // starts detection and skips the fetch. The same address while offline goes to
            // fetchWeatherData, which returns at once for the placeholder.
            if (NetworkUtils.isConnected() && preferences.isCurrentLocationEnable && address.isDefaultCurrentLocation) {
                startDetectCurrentLocation(false, false)
                return@launch
            }
            fetchWeatherData(address)
        }
    }

    fun focusFirstAddress() {
        if (addressList.isNotEmpty()) {
            val firstAddress = addressList.get(0)
            Log.d(logTag, "getAllAddress -> focus firstAddress " + firstAddress.addressName)
            focusAddress(firstAddress)
        }
    }

    /**
     * An empty list leaves focus unchanged. If the saved id is no longer present, the first
     * address is focused instead.
     */
    fun focusSavedAddress() {
        if (addressList.isNotEmpty()) {
            val savedAddressId = preferences.getDisplayingAddressId()
            val savedAddress = addressById[savedAddressId]
            savedAddress?.run {
                focusAddress(this)
            } ?: run {
                focusFirstAddress()
            }
        }
    }

    /**
     * Picks the focus in this order. When detectCurrentLocation is true and no id is pending, the
     * current address is focused, or nothing if there is none. Otherwise the pending id wins over
     * the existing focus. If neither resolves to an address, the first address is focused. For
     * example, with focus on id 7 and pending id 12, id 12 is focused and pending returns to -1.
     */
    fun loadAllAddresses(detectCurrentLocation: Boolean) {
        viewModelScope.launch(ioContext) {
            val addresses = addressRepository.getAllAddresses(false)
            publishAddresses(this@HomeSingleViewModel, addresses)

            // on auto detect current location completed
            if (detectCurrentLocation && pendingAddressId == -1L) {
                val currentAddress = addressList.find { it.isCurrentAddress }
                if (currentAddress != null) {
                    focusAddress(currentAddress)
                }
            } else {
                var addressIdNeedFocus = -1.toLong()
                focusedAddress?.run {
                    id?.let {
                        addressIdNeedFocus = it
                    }
                }
                if (pendingAddressId > 0) {
                    addressIdNeedFocus = pendingAddressId
                    pendingAddressId = -1
                }

                if (addressIdNeedFocus > 0) {
                    val focusAddress = addresses.find {
                        it.id != null && it.id!!.toLong() == addressIdNeedFocus
                    }
                    if (focusAddress == null) {
                        focusFirstAddress()
                    } else {
                        focusAddress(focusAddress)
                    }
                } else {
                    focusFirstAddress()
                }
            }

            // Seeding runs last on the same IO coroutine, after focus has been chosen.
            insertDefaultCities(this@HomeSingleViewModel)
        }
    }

    /**
     * Reads a snapshot of currentWeather and uses -1 as the address id when there is none. Both
     * tasks share needToCallUpdateDatabase, and the result reaches WarningCallback with isRefresh
     * and the AQI data. If BaseApplication.instance is null, nothing runs.
     */
    fun loadWeatherWarnings(aqiResponse: AqiAllData?, isRefresh: Boolean) {
        val weatherEntity = currentWeather
        val callback = WarningCallback(this@HomeSingleViewModel, isRefresh, aqiResponse)
        // The test-mode flag is refreshed from preferences before every load.
        WeatherWarningHelper.testMode =
            SharedPreference.getBoolean(BaseApplication.instance, "enable_weather_warning_test_mode", false)
        val needToCallUpdateDatabase = ArrayList<WarningMessage>()
        val addressId = weatherEntity?.addressId ?: -1L
        BaseApplication.instance?.let {
            val warningEnabled = WeatherWarningHelper.isWarningEnabled(addressId)
            safeRunOnBackgroundThread(
                it,
                WarningLoadTask(
                    null,
                    it,
                    addressId,
                    aqiResponse,
                    weatherEntity,
                    needToCallUpdateDatabase,
                    warningEnabled
                ),
                WarningResultTask(
                    null,
                    callback,
                    addressId,
                    needToCallUpdateDatabase,
                    warningEnabled
                )
            )
        }
    }

    /**
     * If the status already reads 101 and forceDetect is false, only 101 is posted again: no
     * second detection starts and forceFocusOnDetect keeps its earlier value.
     */
    fun startDetectCurrentLocation(isNeedFocusTo: Boolean, forceDetect: Boolean) {
        val currentStatus = locationStatusLiveData.value
        if (currentStatus == null || currentStatus != 101 || forceDetect) {
            forceFocusOnDetect = isNeedFocusTo
            locationStatusLiveData.postValue(101)
            viewModelScope.launch(ioContext) {
                locationDetector.detectLocation(preferences.context)
            }
            return
        }
        locationStatusLiveData.postValue(101)
    }

    /**
     * Warnings are built from the fresh AQI data before that data is posted.
     */
    override fun onSuccess(data: AqiAllData?) {
        loadWeatherWarnings(data, false)
        airQualityLiveData.postValue(data)
    }

    /**
     * Cached data updates the UI only; no warning load is started.
     */
    override fun onCachedData(airQuality: AqiAllData?) {
        airQualityLiveData.postValue(airQuality)
    }

    /**
     * Besides posting 404, this reloads the list when nothing is loaded yet, so the screen does
     * not stay empty after a failed detection.
     */
    override fun onFailure() {
        locationStatusLiveData.postValue(404)

        forceFocusOnDetect = false
        if (addressList.isEmpty()) {
            loadAllAddresses(false)
        }

        if (needsLocationCheck)
            startLocationTracking()
    }

    /**
     * Results for addresses other than the focused one are ignored. Every success clears all
     * pending main-handler messages and schedules ViewActionRunnable 15 minutes later, so only the
     * latest timer survives.
     */
    override fun onGetWeatherSuccess(addressId: Long, message: String?) {
        focusedAddress?.run {
            if (id != null && id!!.toLong() == addressId) {
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed(
                    ViewActionRunnable(this@HomeSingleViewModel, 2),
                    DateUtils.MINUTE_IN_MILLIS * 15
                )
                viewModelScope.launch(ioContext) {
                    weatherSuccessAction(this@HomeSingleViewModel, addressId, this@run)
                }
                airQualityStatusLiveData.postValue(0)
            }
        }
    }

    /**
     * Air quality is still requested after a weather error, using the stored weather offset or
     * else the raw offset of the address timezone (for example 32400000 ms for Asia/Tokyo). If
     * currentWeather is null, requestAirQuality returns without a request.
     */
    override fun onGetWeatherError(addressId: Long, errorMessage: String?) {
        Log.e(logTag, "onGetWeatherError - addressId $addressId \nerror: $errorMessage")
        focusedAddress?.run {
            if (id != null && id!!.toLong() == addressId) {
                requestAirQuality(
                    latitude,
                    longitude,
                    weatherEntity?.offsetMillis
                        ?: TimeZone.getTimeZone(timezone).rawOffset
                )
                airQualityStatusLiveData.postValue(-1)
            }
        }
    }

    /**
     * The list reload, the GPS-or-IP source save and the suggested-location lookup run as separate
     * coroutines, so their relative order is not fixed. The widget refresh is called right away.
     */
    override fun onDetectLocationSuccess(addressId: Long) {
        locationStatusLiveData.postValue(200)
        loadAllAddresses(forceFocusOnDetect)

        viewModelScope.launch(ioContext) {
            val address = addressRepository.getAddress(addressId)
            if (address != null) {
                val source: LocationSource = if (address.getFromLocationService())
                    LocationSource.GPS
                else
                    LocationSource.IP
                LocationSourceStore.save(
                    preferences.context,
                    address.country_code,
                    source
                )
            }
        }

        if (needsSuggestedFocus) {
            needsSuggestedFocus = false

            viewModelScope.launch(ioContext) {
                val currentAddress = addressRepository.getAddress(addressId)
                if (currentAddress != null) {
                    viewModelScope.launch(defaultContext) {
                        fetchSuggestedLocationCoroutine(this@HomeSingleViewModel, currentAddress)
                    }
                }
            }
        }

        if (needsLocationCheck) {
            startLocationTracking()
        }

        BaseApplication.instance?.let {
            WidgetUtils.refreshAllWidgets(it)
        }
    }

    /**
     * Warnings are still recomputed without AQI data, and null is posted so the old air quality is
     * not shown.
     */
    override fun onError(e: Throwable?) {
        loadWeatherWarnings(null, false)
        airQualityLiveData.postValue(null)
    }

    override fun onNoInternet(addressId: Long) {
        focusedAddress?.run {
            if (id != null && id!!.toLong() == addressId) {
                airQualityStatusLiveData.postValue(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseLoadStateEvent(event: EventType) {
        if (event == EventType.FIREBASE_FETCH_SUCCESS) {
            firebaseLoadedLiveData.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListWarningMessageChangedEvent(event: WarningMessageChangedEvent) {
        // Events for other addresses are dropped. When messages is null, neither warnings nor AQI
        // data are posted.
        val focusedId = focusedAddress!!.id
        if (focusedId != null && event.addressId == focusedId.toLong()) {
            event.messages?.let { messages ->
                warningMessagesLiveData.postValue(Pair(2, messages))
                event.aqiData?.let { aqiData -> airQualityLiveData.postValue(aqiData) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage) {
        val event = messageEvent.type
        if (event === EventType.UNIT_SETTING_CHANGED) {
            val value = messageEvent.data
            Log.e(logTag, "\nonMessageEvent: $event\nextraValue: $value")
            if (value is ArrayList<*>) {
                // The list is posted as given; its elements are not checked to be
                // SettingEventType.
                settingsLiveData.postValue(value as ArrayList<SettingEventType>?)
            }
        } else if (event === EventType.CONFIRM_SAVE_NEW_ADDRESS) {
            // The saved address's id becomes the pending focus, unless the preference says new
            // addresses should be ignored.
            if (!preferences.shouldIgnoreNewAddress()) {
                (messageEvent.data as? Address)?.run {
                    onAddressListChanged(id!!.toLong())
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherMessageEvent(messageEvent: WeatherMessageEvent) {
        val event = messageEvent.type
        if (event == WeatherEventType.CURRENT_LOCATION_DATA_CHANGED) {
            Log.e(logTag, "\nonMessageEvent: $event")
            // Only a focused current address triggers the update coroutine, which receives that
            // address's id.
            if (focusedAddress != null && focusedAddress!!.isCurrentAddress) {
                val addressId = focusedAddress!!.id.toLong()
                viewModelScope.launch(ioContext) {
                    CurrentLocationUpdateCoroutine(this@HomeSingleViewModel, addressId)
                }
            }
        } else if (event == WeatherEventType.DISABLE_CURRENT_LOCATION || event == WeatherEventType.ACTIVE_CURRENT_LOCATION) {
            mainHandler.post(PostRunnable(this, 1))
        } else if (event == WeatherEventType.HOME_LOCATION_CHANGED) {
            Log.e(logTag, "Home Location changed, focus to it")
            focusSavedAddress()
        }
    }

    /**
     * Removes the delayed runnables and every callback registration, so fetcher, detector,
     * air-quality and EventBus results stop reaching this model.
     */
    override fun onCleared() {
        super.onCleared()
        mainHandler.removeCallbacksAndMessages(null)
        preferences.unregisterListener(preferenceListener)
        locationDetector.unregisterCallback(this)
        weatherFetcher.removeListener(this)
        airQualityRequest?.removeObserver(this)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The status is posted before the reload starts, and the reload then focuses savedAddressId if
     * it is in the list.
     */
    fun onAddressListChanged(savedAddressId: Long) {
        Log.e(logTag, "addressListChanged")
        pendingAddressId = savedAddressId
        updateLocationStatus()
        loadAllAddresses(false)
    }

    fun updateLocationStatus() {
        if (preferences.isCurrentLocationEnable)
            locationStatusLiveData.postValue(1)
        else
            locationStatusLiveData.postValue(0)
    }

    /**
     * Without location permission nothing is scheduled, and needsLocationCheck stays true so the
     * next detection result retries.
     */
    fun startLocationTracking() {
        BaseApplication.instance?.let {
            if (PermissionUtils.hasLocationPermission(it)) {
                RealtimeWorkScheduler.schedule(it)
                AppNotifyScheduler.startPeriodicNow(it)
                needsLocationCheck = false
            }
        }
    }

    /**
     * With no current address, a placeholder is inserted and detection runs, and
     * onDetectLocationSuccess then continues the suggested lookup. An unnamed existing address
     * also goes through detection. A named one is looked up directly.
     */
    fun detectSuggestedLocation() {
        viewModelScope.launch(ioContext) {
            val address = addressRepository.getCurrentAddress()
            if (address == null || address.addressName.isNullOrEmpty()) {
                if (address == null)
                    addressRepository.insertDefaultCurrentAddress()

                needsSuggestedFocus = true
                locationDetector.detectLocation(locationDetector.context)
            } else {
                viewModelScope.launch(defaultContext) {
                    fetchSuggestedLocationCoroutine(this@HomeSingleViewModel, address)
                }
            }
        }
    }


    /** Set by the host when the start-up warning dialog should follow the first load. */
    var showWarningOnStart = false

    /** Fetches the focused address again, or reloads the list when none is focused. */
    fun refresh() {
        // With a focus, only that address is fetched again; the placeholder address does nothing
        // inside fetchWeatherData.
        val address = focusedAddress
        if (address != null) viewModelScope.launch(ioContext) { fetchWeatherData(address) } else loadAllAddresses(false)
    }

    fun loadWeather(address: Address) {
        viewModelScope.launch(ioContext) { fetchWeatherData(address) }
    }

    /**
     * Detection asks for focus on the result and passes force through, so a forced call can
     * restart a detection already in progress.
     */
    fun reloadCurrentLocation(isCurrentLocationMode: Boolean, force: Boolean) {
        if (isCurrentLocationMode) startDetectCurrentLocation(true, force)
    }

    /** A deep link's coordinates: the location is saved (or found) and focused. */
    suspend fun loadWeatherByLocation(latitude: Double, longitude: Double) {
        // If saving yields null, nothing changes. Otherwise the saved address becomes the pending
        // focus of the reload.
        val address = kotlinx.coroutines.withContext(ioContext) { addressRepository.saveLocation(latitude, longitude) } ?: return
        onAddressListChanged(address.id)
    }
}
