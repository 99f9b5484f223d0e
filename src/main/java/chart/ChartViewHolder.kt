package chart

/** One column of a chart series: the point the column shows (rain probability, air quality...). */
class ChartViewHolder<T>(val point: T)
