package app.units

/** Rounds weather values for display: half up to the nearest whole number (21.5 -> 22, -0.5 -> 0). */
object TemperatureConverter {
    @JvmStatic fun roundToLong(value: Double): Long = Math.round(value)
    /** A stored (Fahrenheit) temperature shown in Fahrenheit: only rounded. */
    @JvmStatic fun convert(fahrenheit: Double): Long = roundToLong(fahrenheit)
    @JvmStatic fun roundToInt(value: Double): Int = Math.round(value).toInt()
}
