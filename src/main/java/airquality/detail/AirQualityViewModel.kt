/*
 * Loads air-quality data for one location through AirQualityCache, acting as its callback, and
 * publishes results and chart history through LiveData. loadForLocation starts a request, and both
 * cached and fresh results end in onSuccess. onSuccess stores the data, posts it with the loaded
 * flag and then computes the AQI history trend. Errors post a null result without dropping stored
 * data, and the registration held in pendingRequest is removed when the model is cleared.
 */
package airquality.detail

import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import airquality.AirQualityCache
import airquality.AirQualityCallback
import app.aqi.data.AqiDataHelper
import com.obralix.weather.BaseApplication
import com.weather.airquality.models.aqi.AqiAllData
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.SnapshotRecord
import app.di.AppServices
import utils.getAddressById
import app.base.BaseViewModel

class AirQualityViewModel : BaseViewModel(), AirQualityCallback {
    var loaded: Boolean = false
    var aqiData: AqiAllData? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var addressId: Long = 0
    var locationName: String? = null
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset

    val aqiLiveData = MutableLiveData<Pair<Boolean, AqiAllData?>>()
    val trendLiveData = MutableLiveData<Pair<String, ArrayList<Pair<Long, Float>>>>()

    var initialLoadPending = true

    var pendingRequest: AqiDataHelper? = null

    override fun onSuccess(data: AqiAllData?) {
        // A null result only gets through while nothing is stored, so it never overwrites data
        // already loaded.
        if (data != null || aqiData == null) {
            aqiData = data
            aqiLiveData.value = Pair(loaded, data)
            AppServices.instance.dataHelper?.sendChangeEvent(addressId, latitude, longitude, timeZoneOffset, null)
            viewModelScope.launch(exceptionHandler) {
                updateAqiTrend("aqi")
            }
        }
    }

    override fun onCachedData(data: AqiAllData?) {
        // Only the first cached delivery is used; later ones are ignored unless initialLoadPending
        // is set true again.
        if (!initialLoadPending) return
        initialLoadPending = false
        onSuccess(data)
    }

    override fun onError(e: Throwable?) {
        aqiLiveData.value = Pair(loaded, null)
    }

    /** Posts the history chart points of one pollutant id ("aqi", "pm25", ...) of the loaded data. */
    suspend fun updateAqiTrend(type: String) {
        val data = aqiData ?: return
        // Points are built off the main thread, and the value is then set on the calling context,
        // which is the main thread when this runs from the viewModelScope launch in onSuccess.
        val points = withContext(Dispatchers.Default) { data.getAqiHistoricChartPointByType(type) }
        trendLiveData.value = Pair(type, points)
    }

    override fun onCleared() {
        super.onCleared()
        pendingRequest?.removeObserver(this)
    }

    fun loadForLocation(ignoreExisting: Boolean): Boolean {
        // Without a positive address id nothing is requested and false is returned; otherwise true
        // is returned even when no request could be made.
        if (addressId <= 0) return false
        if (!AirQualityCache.getInstance().isReady) {
            pendingRequest?.removeObserver(this)
            // Drops the previous registration first so only the latest request calls back into
            // this model.
            pendingRequest = AirQualityCache.getInstance().requestAqi(latitude, longitude, timeZoneOffset, ignoreExisting, null, this)

        } else {
            val application = BaseApplication.instance
            if (application != null) {
                val tohAddress = getAddressById(application, addressId)
                val address = if (tohAddress != null && AirQualityCache.getInstance().isReady) {
                    SnapshotRecord(
                        tohAddress.addressName,
                        tohAddress.city,
                        tohAddress.shortName,
                        tohAddress.country,
                        tohAddress.latitude,
                        tohAddress.longitude
                    )

                } else null
                AirQualityCache.getInstance().requestAqi(latitude, longitude, timeZoneOffset, ignoreExisting, address, this)
            }
        }
        return true
    }
}
