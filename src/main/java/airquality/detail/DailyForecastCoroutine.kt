/*
 * Turns the daily forecast records into chart points starting at today in the location's time zone
 * and shows them, or hides the daily section when none qualify.
 */
package airquality.detail

import chart.AqiChartHelper
import com.obralix.weather.R
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import app.extensions.parseIsoDate
import app.extensions.setGone
import app.extensions.setVisible
import airquality.hourly.AirQualityPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notification2.formatWithPattern

internal suspend fun AirQualityDetailFragment.updateDailyForecast(records: List<ForecastRecord>) {
    withContext(Dispatchers.Main) {
        dailyEntries = ArrayList()

        val currentTime = System.currentTimeMillis()
        // Days are compared as formatted strings of weekday and day/month joined by '#', so a
        // record matches today by calendar day in the model's offset, not by timestamp.
        val currentDate = formatWithPattern(mViewModel.timeZoneOffset, currentTime, "EEE#dd/MM")

        // Records before today are skipped; from today on every record is kept.
        var isMarkedToday = false
        records.forEach {
            val recordTime = it.time
            val recordTimeDate = formatWithPattern(
                mViewModel.timeZoneOffset,
                recordTime.parseIsoDate().timeInMillis,
                "EEE#dd/MM"
            )

            // For records of yesterday, today and tomorrow, two points result: today labelled with
            // the today string and tomorrow with its weekday abbreviation; if no record falls on
            // today, nothing is kept.
            if (currentDate == recordTimeDate || isMarkedToday) {
                val dayText = recordTimeDate.split("#")
                val label = if (currentDate == recordTimeDate) {
                    requireContext().getString(R.string.title_today)
                } else dayText[0]
                dailyEntries!!.add(
                    AirQualityPoint(
                        value = it.highAqi.toFloat(),
                        label = label,
                        date = dayText[1]
                    )
                )
                isMarkedToday = true
            }
        }

        mBinding.run {
            // Empty input, or no record for today, hides the header and chart.
            if (dailyEntries!!.isEmpty()) {
                setGone(headerDaily)
                setGone(rvDailyAqi)
                return@run
            } else {
                setVisible(headerDaily)
                setVisible(rvDailyAqi)
            }

            val aqiEntries = dailyEntries!!
            val timeZoneOffset = mViewModel.timeZoneOffset
            val entries = AqiChartHelper.buildEntries(aqiEntries)
            rvDailyAqi.updateDailyChart(entries, timeZoneOffset)
        }
    }
}
