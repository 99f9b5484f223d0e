package chart

import airquality.hourly.AirQualityPoint

/** Builds the air-quality curve items, the values scaled between the lowest and highest point. */
object AqiChartHelper {
    /** Height in chart units of the highest point; the lowest sits at [MIN_HEIGHT]. */
    private const val MAX_HEIGHT = 4f
    private const val MIN_HEIGHT = 0.5f

    fun buildEntries(points: List<AirQualityPoint>): ArrayList<ChartViewHolder<AirQualityPoint>> {
        val heights = scaleHeights(points.map { it.getValue() })
        val result = ArrayList<ChartViewHolder<AirQualityPoint>>(points.size)
        points.forEachIndexed { i, point ->
            val previous = heights[maxOf(i - 1, 0)]
            val next = heights[minOf(i + 1, heights.size - 1)]
            // Horizontal tangents at every centre, so the halves of neighbours join smoothly.
            result.add(ChartViewHolder(point).apply {
                values = FogTables(point.getValue(), heights[i], previous, next)
            })
        }
        return result
    }

    /** Maps values linearly onto [MIN_HEIGHT, MAX_HEIGHT]; equal values all sit in the middle. */
    fun scaleHeights(values: List<Float>): List<Float> {
        if (values.isEmpty()) return values
        val min = values.min()
        val range = values.max() - min
        return values.map {
            if (range == 0f) (MIN_HEIGHT + MAX_HEIGHT) / 2
            else MIN_HEIGHT + (it - min) / range * (MAX_HEIGHT - MIN_HEIGHT)
        }
    }
}
