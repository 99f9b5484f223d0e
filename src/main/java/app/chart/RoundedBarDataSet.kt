package app.chart

import app.airquality.AirQualityLevel

/**
 * The history bars of one pollutant ([label] is its key: "aqi", "pm25" ...). Each bar takes the
 * colour of its air-quality level, the colours being set in AirQualityLevel order; every series is
 * rated on the AQI (PM2.5) scale.
 */
class RoundedBarDataSet(label: String, entries: List<i2.c_2>) : i2.b_2(entries, label) {
    override fun getColor(i: Int): Int {
        val level = AirQualityLevel.fromPm25(entries[i].y.toDouble())
        return if (level.ordinal < a.size) a[level.ordinal] else super.getColor(i)
    }
}
