package app.chart

import chartdata.CurveData

/** One day of the daily chart: the data with its high ([top]) and low ([bottom]) curve items. */
class DualValueItem<T>(val value: T, val top: CurveData, val bottom: CurveData)
