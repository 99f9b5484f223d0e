/*
 * Base RecyclerView adapter for charts that holds a list of items, a time zone offset and the last
 * selected column.
 */
package app.weather.model

import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.TimeZone

abstract class BaseChartAdapter<T, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    val data: ArrayList<T> = ArrayList()
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    val selectedIndex = -1
    /** The highlighted column: the one last selected, -1 for none. */
    val selectedPosition: Int get() = lastSelectedIndex
    var lastSelectedIndex = -1

    /**
     * The passed list is copied into this adapter's own list, so later changes to the caller's
     * list are not seen here.
     */
    open fun setData(data: ArrayList<T>, timeZoneOffset: Int) {
        this.timeZoneOffset = timeZoneOffset
        this.data.clear()
        this.data.addAll(data)
    }
}
