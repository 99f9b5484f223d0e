package app.chart

import app.weather.model.RainProbabilityData
import chart.ChartViewHolder
import chartdata.AppOpenAdWrapper
import chartdata.CurveData
import chartdata.CurvePoint
import app.notification2.WeatherFormatter.fahrenheitToCelsius
import com.obralix.norterio.models.weather.DataDay
import kotlin.math.roundToInt

/** Builds the curve items of the daily and rain probability charts, in chart units. */
object ChartHelper {
    /** Rain: a probability of 1 stands this many units high. */
    private const val RAIN_UNITS = 4f
    /** Daily: the lowest low sits at BASE_UNITS, the highest high DAILY_UNITS above it. */
    private const val BASE_UNITS = 1f
    private const val DAILY_UNITS = 6f

    /** Curve items through [heights], flat at each centre so neighbouring halves join smoothly. */
    private fun curve(values: List<Float>, heights: List<Float>): List<CurveData> = heights.indices.map { i ->
        val previous = heights[maxOf(i - 1, 0)]
        val next = heights[minOf(i + 1, heights.size - 1)]
        CurveData(values[i], heights[i], previous, next, CurvePoint(previous, heights[i]), CurvePoint(heights[i], next))
    }

    /** High and low temperature curves of the days, both on one scale (whole degrees, in Celsius when [isMetric]). */
    fun createDualValueItems(entries: List<DataDay>, isMetric: Boolean): List<DualValueItem<DataDay>> {
        if (entries.isEmpty()) return emptyList()
        val degrees = { fahrenheit: Double -> (if (isMetric) fahrenheitToCelsius(fahrenheit) else fahrenheit.roundToInt().toLong()).toFloat() }
        val highs = entries.map { degrees(it.temperatureMax) }
        val lows = entries.map { degrees(it.temperatureMin) }
        val min = minOf(highs.min(), lows.min())
        val range = maxOf(highs.max(), lows.max()) - min
        val height = { v: Float -> BASE_UNITS + (if (range == 0f) 0.5f else (v - min) / range) * DAILY_UNITS }
        val top = curve(highs, highs.map(height))
        val bottom = curve(lows, lows.map(height))
        return entries.indices.map { DualValueItem(entries[it], top[it], bottom[it]) }
    }

    /** The rain probability curve, one column per item; a probability of 0.45 means 45%. */
    fun getRainProbabilityInformation(data: List<RainProbabilityData>): ArrayList<ChartViewHolder<RainProbabilityData>> {
        val heights = data.map { it.rainProbability.coerceIn(0f, 1f) * RAIN_UNITS }
        val result = ArrayList<ChartViewHolder<RainProbabilityData>>(data.size)
        data.forEachIndexed { i, item ->
            val previous = heights[maxOf(i - 1, 0)]
            val next = heights[minOf(i + 1, heights.size - 1)]
            result.add(ChartViewHolder(item).apply {
                rainCurve = AppOpenAdWrapper(
                    item.rainProbability, item.precipType, item.precipIntensity, heights[i], previous, next,
                    CurvePoint(previous, heights[i]), CurvePoint(heights[i], next)
                )
            })
        }
        return result
    }

    fun createProbabilities(data: List<RainProbabilityData>) = getRainProbabilityInformation(data)
}
