package app.daily.forecast

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chart.DualValueItem
import com.obralix.norterio.models.weather.DataDay

/** A click on a day: it becomes the selected one, both rows are redrawn and the listener hears of it. */
class ChartClickListener(
    val holder: RecyclerView.ViewHolder,
    val adapter: DailyCurveAdapter,
    val item: DualValueItem<DataDay>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val previous = adapter.selectedIndex
        adapter.selectedIndex = position
        adapter.lastDataIndex = position
        if (previous >= 0) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        adapter.listener?.onDayClicked(item.value, position)
    }
}
