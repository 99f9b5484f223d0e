/*
 * Follows a successful weather fetch for one address. It publishes the stored weather entity when
 * it differs from the current one and loads cached air quality to feed the weather warnings. It
 * then requests fresh air quality for the address's coordinates and time offset.
 */
package app.home

import logging.AppLogger
import app.aqi.data.AqiDataHelper
import com.obralix.norterio.models.Address
import java.util.TimeZone
import airquality.AirQualityCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherSuccessAction(val viewModel: HomeSingleViewModel, val addressId: Long, val address: Address) {

    suspend fun run() {
        val entity = viewModel.addressRepository.getWeatherEntity(addressId)

        // A missing entity skips publishing, but the air-quality steps below still run.
        if (entity != null) {
            AppLogger.e("Get Weather data success")
            val current = viewModel.getCurrentWeather()
            if (current != null) {
                // Entities are compared by id only, so a new entity with the same id is neither
                // stored nor posted.
                if (current.id != entity.id) {
                    viewModel.setCurrentWeather(entity)
                    // LiveData.value may only be set on the main thread, hence the switch to Main.
                    withContext(Dispatchers.Main) { viewModel.weatherLiveData.value = entity }
                }
            } else {
                viewModel.setCurrentWeather(entity)
                withContext(Dispatchers.Main) { viewModel.weatherLiveData.value = entity }
            }
        }
        // The cache key is the hash of latitude and longitude joined by a space, widened to Long,
        // so equal coordinates give the same key and the key can be negative.
        val airQualityCache = AirQualityCache.getInstance()
        val latitude = address.latitude
        val longitude = address.longitude
        // A Room query: read off the main thread, where the rest of the action runs.
        val loadDataFor = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { AqiDataHelper(
            airQualityCache.context,
            airQualityCache.aqiRequest,
            null,
            AirQualityCache.getInstance().service
        ).loadCachedData("$latitude $longitude".hashCode().toLong()) }
        // Cached data reaches the warnings only when present and the pair's second value is false;
        // otherwise the warnings load with null.
        if (loadDataFor.first != null && !loadDataFor.second) {
            viewModel.loadWeatherWarnings(loadDataFor.first, false)
        } else {
            viewModel.loadWeatherWarnings(null, false)
        }

        // The offset comes from the address's weather entity when it has one, otherwise from the
        // raw offset of its timezone id; an unknown id resolves to GMT and gives 0.
        viewModel.requestAirQuality(
            address.latitude,
            address.longitude,
            if (address.weatherEntity != null) address.weatherEntity!!.offsetMillis else TimeZone.getTimeZone(
                address.timezone
            ).rawOffset
        )
    }
}

/** Runs in the caller's IO context, where the action reads the databases; only its LiveData is set on Main. */
suspend fun weatherSuccessAction(viewModel: HomeSingleViewModel, addressId: Long, address: Address) =
    WeatherSuccessAction(viewModel, addressId, address).run()
