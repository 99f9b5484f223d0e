/*
 * Groups the air-quality network clients with the local store. Callers reach the APIs through the
 * public fields and write parsed results through the save overloads, each of which inserts one
 * model into its own table of the shared Room database.
 */
package app.airquality

import airquality.AirQualityCache
import app.helper.IpFindApi
import app.network.ApiService
import app.network.NetworkInfo
import com.weather.airquality.database.AppDatabase
import com.weather.airquality.models.address_info.GeoPlace
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.models.aqi.forecast.AQIForeCast
import com.weather.airquality.models.aqi.historic.AQIHistoric

/** The air-quality data source: its APIs and the store of the loaded data. */
class AirQualityService(
    @JvmField val weatherApi: ApiService,
    @JvmField val ipApi: IpFindApi,
    @JvmField val service: AirQualityRestApi,
    @JvmField val networkInfo: NetworkInfo
) {
    /**
     * Resolved again on each access from the context held by the AirQualityCache singleton, rather
     * than kept in the service.
     */
    private val database: AppDatabase
        get() = AppDatabase.getInstance(AirQualityCache.getInstance().context)

    fun save(detail: AQIDetail) = database.aqiDetailDao().insert(detail)

    fun save(forecast: AQIForeCast) = database.aqiForecastDao().insert(forecast)

    fun save(historic: AQIHistoric) = database.aqiHistoricDao().insert(historic)

    fun save(place: GeoPlace) = database.geoPlaceDao().insert(place)
}
