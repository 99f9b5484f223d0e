package app.airquality.detail

import airquality.detail.AirQualityDetailFragment
import airquality.detail.forecastUpdateCoroutine
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.CoroutineScope

/** Fills the hourly and daily AQI forecast of the screen from the loaded data; completion is unused. */
class AqiDataSaveTask(
    private val fragment: AirQualityDetailFragment,
    private val data: AqiAllData,
    private val completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.forecastUpdateCoroutine(data)
}
