package X5

import chartdata.CurveData
import chartdata.CurvePoint

/**
 * One hour of the temperature curve: the data, its marker (1 the highest, -1 the lowest, 0 other)
 * and its bar.
 */
class ChartItem<T>(val data: T, val marker: Int, val isCelsius: Boolean) {
    val bar = ChartBar()

    /** The curve in chart units (the bar's 0..1 height spread over [CURVE_UNITS]). */
    val valueX: CurveData
        get() {
            val current = BASE_UNITS + bar.height * CURVE_UNITS
            val previous = BASE_UNITS + bar.startStyle.start * CURVE_UNITS
            val next = BASE_UNITS + bar.endStyle.end * CURVE_UNITS
            // Flat tangents at every centre, so neighbouring halves join smoothly.
            return CurveData(current, current, previous, next, CurvePoint(previous, current), CurvePoint(current, next))
        }

    /** The marker the chart colours the point by. */
    val valueY: Int get() = marker

    companion object {
        const val BASE_UNITS = 1f
        const val CURVE_UNITS = 5f
    }
}
