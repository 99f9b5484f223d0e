package app.helper

import androidx.recyclerview.widget.RecyclerView
import app.weather.model.BarChartAdapter

/**
 * Posted from a bind while nothing is selected yet: the first holder to run marks its column as
 * the last one shown and clicks it, so the chart opens with a selection. [kind] 1 is the hourly chart.
 */
class ChartScrollRunnable(
    val kind: Int,
    val adapter: BarChartAdapter<*, *, *, *>,
    val holder: RecyclerView.ViewHolder
) : Runnable {
    override fun run() {
        if (adapter.lastDataIndex != -1) return
        adapter.lastDataIndex = holder.bindingAdapterPosition
        holder.itemView.rootView.performClick()
    }
}
