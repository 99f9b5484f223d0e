/*
 * Supplies an address paired with its stored weather to observers. refreshWeather reads the
 * address with id addressId from the repository on ioContext and posts it to weatherLiveData; an
 * id the repository returns no address for posts nothing. The view model registers itself on the
 * default EventBus when it is built and unregisters in onCleared. While it lives, weather and
 * address events trigger refreshes.
 */
package app.weather.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.AddressRepository
import app.di.AppServices
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.norterio.NorteRioManager
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressWeatherViewModel(context: Context) : BaseViewModel() {
    @JvmField
    val preferences: PreferencesHelper =
        AppServices.get().getPreferencesHelper(context)
    @JvmField
    val repository: AddressRepository =
        NorteRioManager.getInstance().getDao(context)
    val weatherLiveData = MutableLiveData<Pair<Address, WeatherEntity?>>()
    /**
     * Stays -1 unless set elsewhere; refreshWeather looks up this id, and WEATHER_DATA_CHANGED
     * events refresh only when their addressId equals it.
     */
    var addressId: Long = -1

    init {
        // The isRegistered check keeps a second register call from throwing when this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * MAIN mode delivers events on the main thread; refreshWeather itself moves the repository
     * lookup onto ioContext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherDataEvent(messageEvent: WeatherMessageEvent) {
        when (messageEvent.type) {
            WeatherEventType.WEATHER_DATA_CHANGED ->
                // skip the refresh if addressId is not matched
                if (messageEvent.addressId == addressId) refreshWeather()

            // List and current-location changes refresh whatever addressId is.
            WeatherEventType.ADDRESS_LIST_CHANGED, WeatherEventType.CURRENT_LOCATION_DATA_CHANGED ->
                refreshWeather()

            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun refreshWeather() {
        viewModelScope.launch(ioContext) {
            val address = repository.getAddress(addressId)
            if (address != null)
                // postValue is needed because this runs off the main thread; when the address is
                // null, observers keep the previous value.
                weatherLiveData.postValue(Pair(address, address.weatherEntity))
        }
    }
}
