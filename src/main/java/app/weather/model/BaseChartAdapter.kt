package app.weather.model

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BindingViewHolder
import java.util.ArrayList
import java.util.TimeZone

abstract class BaseChartAdapter<T, V : ViewBinding?> :
    RecyclerView.Adapter<BindingViewHolder<V>>() {

    val data: ArrayList<T> = ArrayList()
    /**
     * Raw offset of the device zone in milliseconds, ignoring daylight saving, until setData
     * supplies one.
     */
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    val selectedIndex = -1
    var lastSelectedIndex = -1

    open fun setData(data: ArrayList<T>, timeZoneOffset: Int) {
        this.timeZoneOffset = timeZoneOffset
        // Clears before adding so the adapter holds only the latest list.
        this.data.clear()
        this.data.addAll(data)
    }
}
