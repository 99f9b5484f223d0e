package app.math

/** The value rounded to the nearest whole number (half up). */
fun roundTo(value: Double): Long = Math.round(value)
