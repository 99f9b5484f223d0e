/*
 * Refreshes the hourly chart and then the daily chart from one set of AQI data, one after the
 * other.
 */
package airquality.detail

import com.weather.airquality.models.aqi.AqiAllData

internal suspend fun AirQualityDetailFragment.forecastUpdateCoroutine(aqiData: AqiAllData) {
    updateHourlyForecast(aqiData.aqiForeCast.forecastRecord)
    updateDailyForecast(aqiData.aqiForeCast.forecastDailyRecords)
}
