package airquality

import com.weather.airquality.models.aqi.AqiAllData

/** Hears one air-quality request: cached data shown first, then the fresh result or the failure. */
interface AirQualityCallback {
    fun onSuccess(data: AqiAllData?)

    fun onCachedData(data: AqiAllData?) = onPartial(data)

    /** The cached data, under the name DailyNotificationService's callback takes it. */
    fun onPartial(data: AqiAllData?) {}

    fun onError(e: Throwable?)
}
