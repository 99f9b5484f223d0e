/*
 * Base for chart views with a time axis. Each data update clears the label list and builds a new
 * day formatter over it with the offset. It then stores the data through the parent and has
 * subclasses build labels and then draw.
 */
package ui.weather.chart

import android.content.Context
import android.util.AttributeSet
import formatter.DayFormatter

abstract class TimelineChartView : WeatherChartView {
    var timelineLabelItems = ArrayList<Long>()
    var mDayFormatter: DayFormatter? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    final override fun updateData(data: ArrayList<ChartPoint>, timeOffset: Int, type: ChartType) {
        timelineLabelItems.clear()
        mDayFormatter = DayFormatter(timeOffset, timelineLabelItems)
        super.updateData(data, timeOffset, type)
        buildLabels()
        drawItems()
    }

    abstract fun drawItems()
    abstract fun buildLabels()
}
