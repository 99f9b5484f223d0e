/*
 * Base RecyclerView adapter for bar charts that keeps the ChartData, the selection indices and a
 * bar width computed from the screen. Subclasses supply view holders through createViewHolder.
 */
package app.weather.model

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import java.util.TimeZone

abstract class BarChartAdapter<T, T1, T2, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    var chartData: ChartData<T, T1, out T2>? = null
    var dataIndex: Int = TimeZone.getDefault().rawOffset
    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    var lastDataIndex = -1
    /** The selected item, -1 for none. */
    var lastSelectedIndex: Int
        get() = lastDataIndex
        set(value) { lastDataIndex = value }
    var barWidth: Int = 84
    /** The list height an expansion (loadMore) grows from; 0 grows it from nothing. */
    var itemHeight: Int = 0
    /**
     * Backing field for selectedIndex; -1 means that nothing is selected.
     */
    @JvmField var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createViewHolder(parent)
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    /**
     * Bars use their maximum width when they would overflow the screen and otherwise stretch to
     * fill it. For example, with 5 items, a maximum of 100 px, a 1080 px screen and a 20 px
     * margin, 500 ≤ 1080 gives (1080 - 40 + 1) / 5 = 208 px. An empty list gives 0, and a null app
     * context leaves barWidth unchanged.
     */
    open fun setChartData(chartData: ChartData<T, T1, out T2>, index: Int) {
        val size = chartData.dataList.size
        BaseApplication.appContext?.let {
            barWidth = if (size > 0) {
                val barMaxWidth =
                    it.resources.getDimensionPixelSize(R.dimen.uv_precipi_graph_bar_max_width)
                val screenWidth = ScreenUtils.getScreenWidth()
                if (size * barMaxWidth > screenWidth) barMaxWidth else {
                    (screenWidth - 2 * it.resources.getDimensionPixelSize(R.dimen.uv_graph_margin_start) + 1) / size
                }
            } else 0
        }

        this.chartData = chartData
        dataIndex = index
    }
}
