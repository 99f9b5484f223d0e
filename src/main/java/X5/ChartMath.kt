package X5

import kotlin.math.roundToInt

object ChartMath {
    /** The temperature as shown: whole degrees of the unit the value is already in. */
    @Suppress("UNUSED_PARAMETER")
    fun scale(value: Number, isCelsius: Boolean): Float = value.toFloat().roundToInt().toFloat()

    /** The height of [value] as 0..1 of the chart between [min] and min + [range]; 0.5 when flat. */
    fun barHeight(value: Float, min: Float, range: Float): Float =
        if (range == 0f) 0.5f else (value - min) / range
}
