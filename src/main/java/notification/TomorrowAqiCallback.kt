/*
 * Receives air-quality results for a suspended fetch and resumes its continuation at most once.
 * Cached data that arrives before a failure is kept so that onError can resume with it. For
 * TOMORROW runs, onSuccess overwrites the detail AQI with the forecast high of the record that
 * follows the current local date.
 */
package notification

import airquality.AirQualityCallback
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.extensions.parseIsoDate
import kotlinx.coroutines.CancellableContinuation
import app.notification2.formatWithPattern
import kotlin.coroutines.resume

class TomorrowAqiCallback(
    val continuation: CancellableContinuation<AqiAllData?>,
    val worker: DailyTomorrowNotificationWorker,
    val type: NotificationType,
    val weatherEntity: WeatherEntity
) : AirQualityCallback {
    var aqiData: AqiAllData? = null
    override fun onSuccess(data: AqiAllData?) {
        // The isActive guard drops callbacks that arrive after the continuation was resumed or
        // cancelled.
        if (continuation.isActive) {
            if (type == NotificationType.TOMORROW) {
                data?.aqiForeCast?.forecastDailyRecords?.apply {
                    // Holds the current date at the location's offset, formatted like the records
                    // so the dates compare as strings.
                    val tomorrowDate = formatWithPattern(
                        weatherEntity.offsetMillis, System.currentTimeMillis(), "EEE dd/MM"
                    )
                    var tomorrowData = false
                    // Example: with records for today, tomorrow and the day after, today's record
                    // sets the flag and tomorrow's highAqi is written; continue clears the flag,
                    // so the last record is skipped.
                    for (em in this) {
                        val isContain = (tomorrowDate == formatWithPattern(
                            weatherEntity.offsetMillis, em.time.parseIsoDate().timeInMillis, "EEE dd/MM"
                        ))
                        // The record right after today's one holds tomorrow's forecast
                        if (tomorrowData) {
                            data.aqiDetail.setAqi(em.highAqi.toFloat().toString())
                            tomorrowData = false
                            continue
                        }
                        if (isContain) {
                            tomorrowData = true
                        }
                    }
                }
            }
            continuation.resume(data)
        }
    }

    override fun onCachedData(data: AqiAllData?) {
        aqiData = data
    }

    override fun onError(error: Throwable?) {
        if (continuation.isActive) {
            continuation.resume(aqiData)
        }
    }
}
