package app.units

/** Rounds weather values for display: half up to the nearest whole number (21.5 -> 22, -0.5 -> 0). */
object TemperatureConverter {
    @JvmStatic fun roundToLong(value: Double): Long = Math.round(value)
    @JvmStatic fun roundToInt(value: Double): Int = Math.round(value).toInt()
}
