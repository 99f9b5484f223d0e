/*
 * Reads the address whose id is currentAddressId, then its stored weather, from the repository.
 * Each is published to its LiveData, and progress is reported through statusLiveData, so
 * currentAddressId must be set before loadData runs.
 */
package app.daily

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.norterio.NorteRioManager
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Loads the address and weather of the daily forecast screen. statusLiveData: 1 loading, 0 done,
 * -1 failed.
 */
class DailyViewModel(context: Context) : ViewModel() {
    val addressLiveData = MutableLiveData<Address>()
    val weatherLiveData = MutableLiveData<WeatherEntity>()
    val statusLiveData = MutableLiveData<Int>()
    var currentAddressId: Long = -1L
    var timeZoneOffset: Int = 0
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
    private val weatherRepository = NorteRioManager.getInstance().getDao(context)

    /**
     * Assigns LiveData.value directly, which LiveData allows only on the main thread, so callers
     * must run this on the main thread.
     */
    suspend fun loadData() {
        statusLiveData.value = 1
        val address = weatherRepository.getAddressById(currentAddressId)
        // A missing address ends the load here, so weatherLiveData keeps whatever value it held
        // before.
        if (address == null) {
            statusLiveData.value = -1
            return
        }
        addressLiveData.value = address
        val entity = weatherRepository.getWeatherByAddressId(currentAddressId)
        // The address is still published, but the status ends at -1.
        if (entity == null) {
            statusLiveData.value = -1
        } else {
            weatherLiveData.value = entity
            statusLiveData.value = 0
        }
    }
}
