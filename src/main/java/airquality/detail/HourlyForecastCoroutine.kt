/*
 * Maps every hourly forecast record to a chart point of its high AQI, labelled with the record's
 * time string and no date, and shows it in the hourly chart. When there are no records, the hourly
 * header and chart are hidden.
 */
package airquality.detail

import chart.AqiChartHelper
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import app.extensions.setGone
import app.extensions.setVisible
import airquality.hourly.AirQualityPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AirQualityDetailFragment.updateHourlyForecast(records: List<ForecastRecord>) {
    // All work runs on the main thread, as it touches the binding views.
    withContext(Dispatchers.Main) {
        val aqiList = ArrayList<AirQualityPoint>()
        records.forEach {
            aqiList.add(AirQualityPoint(it.highAqi.toFloat(), it.time, null))
        }

        mBinding.run {
            if (aqiList.isEmpty()) {
                setGone(headerHourly)
                setGone(rvHourlyAqi)
                return@run
            } else {
                setVisible(headerHourly)
                setVisible(rvHourlyAqi)
            }

            val timeZoneOffset = mViewModel.timeZoneOffset
            val entries = AqiChartHelper.buildEntries(aqiList)
            rvHourlyAqi.updateHourlyChart(entries, timeZoneOffset)
        }
    }
}
