package airquality.hourly

import androidx.recyclerview.widget.RecyclerView
import app.weather.model.BaseChartAdapter

/** Posted from a bind while nothing is selected: the first holder to run becomes the selected one. */
class AdViewWrapper(val adapter: BaseChartAdapter<*, *>, val holder: RecyclerView.ViewHolder) : Runnable {
    override fun run() {
        val position = holder.bindingAdapterPosition
        if (adapter.lastSelectedIndex != -1 || position == RecyclerView.NO_POSITION) return
        adapter.lastSelectedIndex = position
        adapter.notifyItemChanged(position)
    }
}
