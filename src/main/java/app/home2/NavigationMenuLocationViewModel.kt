/*
 * Keeps the navigation menu's list of saved addresses and their stored weather in LiveData,
 * together with the home address id. loadAllWeather fills weatherLiveData once. After that,
 * EventBus weather events rebuild the list on an IO coroutine and compare it with the last posted
 * value, so that updates start for addresses that had no weather before. Unit-setting events and
 * preference invalidations are forwarded to their own LiveData. onCleared detaches both the
 * preference listener and the EventBus subscription from this same instance.
 */
package app.home2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.coroutines.AppDispatchers
import app.di.AppServices
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.home2.HomeAddressChangeListener as FogTables
import app.weather.warning.OnWeatherDataChangedJob
import app.realtime.WeatherDataUpdater
import app.norterio.NorteRioManager
import com.obralix.weather.data.models.WeatherData
import com.obralix.weather.BaseApplication
import app.events.EventMessage
import app.events.SettingEventType
import app.events.EventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationMenuLocationViewModel(context: Context) : BaseViewModel() {

    val preferences = AppServices.getInstance().getPreferencesHelper(context)
    private val weatherRepository = NorteRioManager.getInstance().getDao(context)
    /**
     * The Pair holds the address list first and the home address id second. onWeatherEvent reads
     * the previous value back from here, so every writer must keep that shape.
     */
    val weatherLiveData = MutableLiveData<Pair<List<WeatherData>, Long>>()
    val timeLiveData = MutableLiveData<Long>()
    val unitSettingLiveData = MutableLiveData<ArrayList<SettingEventType>?>()

    /**
     * Only the invalidation time is posted and the address id is ignored, so observers of
     * timeLiveData learn when something changed, not which address.
     */
    val preferenceListener = object : FogTables {

        override fun onInvalidateWeather(addressId: Long, invalidateTime: Long) {
            timeLiveData.postValue(invalidateTime)
        }
    }

    /** Publishes every address with its stored weather, paired with the home address id. */
    fun loadAllWeather() {
        // The repository reads run on the calling thread; postValue lets this be called from a
        // background thread.
        val list = weatherRepository.getAddresses(false).map { WeatherData(it, weatherRepository.getWeatherEntity(it.id)) }
        weatherLiveData.postValue(Pair(list, preferences.homeAddressId))
    }

    public override fun onCleared() {
        super.onCleared()
        preferences.unregisterListener(preferenceListener)
        // The isRegistered check keeps onCleared from calling unregister for an instance that was
        // never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage) {
        when (messageEvent.type) {
            EventType.UNIT_SETTING_CHANGED -> {
                // Only an ArrayList payload is forwarded; any other data with UNIT_SETTING_CHANGED
                // is dropped.
                if (messageEvent.data is ArrayList<*>) {
                    unitSettingLiveData.postValue(messageEvent.data as ArrayList<SettingEventType>)
                }
            }
            else -> {
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherEvent(messageEvent: WeatherMessageEvent) {
        when (messageEvent.type) {
            WeatherEventType.ADDRESS_LIST_CHANGED,
            WeatherEventType.DELETE_ADDRESS,
            WeatherEventType.WEATHER_DATA_CHANGED,
            WeatherEventType.ACTIVE_CURRENT_LOCATION,
            WeatherEventType.DISABLE_CURRENT_LOCATION,
            WeatherEventType.CURRENT_LOCATION_DATA_CHANGED -> {
                // The subscriber runs on the main thread, so the repository reads move to
                // Dispatchers.IO and the result comes back through postValue.
                viewModelScope.launch(Dispatchers.IO) {
                    val data = weatherLiveData.value
                    // Maps each previously posted address id to its weather entity. Before
                    // anything is posted the map is empty, so a first event starts no updates.
                    val map = data?.first?.toList()?.associateBy({ it.address.id }, { it.weatherEntity })
                        ?: mapOf()
                    val list = mutableListOf<WeatherData>()
                    weatherRepository.getAddresses(false).forEach {
                        val weatherEntity = weatherRepository.getWeatherEntity(it.id)
                        list.add(WeatherData(it, weatherEntity))

                        // Example: the previous list had address 5 with null weather and address 7
                        // with data, and the repository now returns 5, 7 and 9. Only 5 matches,
                        // because 7 had data and 9 was not in the previous list. The check looks
                        // only at the previous list, not at the entity just read.
                        if (map.containsKey(it.id) && map[it.id] == null) {
                            // This address had no weather data in the previous list
                            BaseApplication.getInstance()?.applicationContext?.let { ctx ->
                                withContext(AppDispatchers.io) { WeatherDataUpdater.startUpdatingWeatherData(ctx, it.id) }
                                // The two calls run one after the other inside the loop. If the
                                // application instance is null, both are skipped for that address.
                                withContext(AppDispatchers.io) { OnWeatherDataChangedJob.onWeatherDataChanged(ctx, it.id) }
                            }
                        }
                    }
                    // The home id is read at post time, so a home change made since the last load
                    // is picked up.
                    val homeId = preferences.homeAddressId
                    weatherLiveData.postValue(Pair(list, homeId))
                }
            }
            else -> {
            }
        }
    }
}
