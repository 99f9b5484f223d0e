/*
 * Base chart view that only stores the latest data, time offset and chart type. Both setters go
 * through updateData, which subclasses override to react.
 */
package ui.weather.chart

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import java.util.TimeZone

open class WeatherChartView : LinearLayoutCompat {
    var mData: List<ChartPoint>? = null
    /**
     * Before any data arrives, this is the device zone's raw offset in milliseconds, which leaves
     * out daylight saving.
     */
    var mTimeOffset = TimeZone.getDefault().rawOffset
    var mType: ChartType? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setChartData(data: ArrayList<ChartPoint>, timeOffset: Int, type: ChartType) = updateData(data, timeOffset, type)
    fun setData(data: ArrayList<ChartPoint>, timeOffset: Int, type: ChartType) = updateData(data, timeOffset, type)

    open fun updateData(data: ArrayList<ChartPoint>, timeOffset: Int, type: ChartType) {
        this.mData = data
        this.mTimeOffset = timeOffset
        this.mType = type
    }
}
