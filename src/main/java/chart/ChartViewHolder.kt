package chart

import chartdata.AppOpenAdWrapper

/** One column of a chart series: the point the column shows (rain probability, air quality...). */
class ChartViewHolder<T>(val point: T) {
    /** The rain probability curve item of this column. */
    lateinit var rainCurve: AppOpenAdWrapper
    val rainData: AppOpenAdWrapper get() = rainCurve

    /** The air-quality curve item of this column. */
    var values: FogTables = FogTables(0f)
}
