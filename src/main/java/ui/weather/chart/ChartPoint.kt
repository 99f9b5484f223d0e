package ui.weather.chart

/** One value of a daily chart at [time]. */
open class ChartPoint(val time: Long, val value: Number)
