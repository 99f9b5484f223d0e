package app.notification2

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reorders a list by dragging rows up and down; the adapter starts the drag from a row's handle,
 * so long press does nothing and rows cannot be swiped away.
 */
class HomeItemTouchCallback(private val listener: Listener) : ItemTouchHelper.Callback() {
    interface Listener {
        /** [source] was dragged over [target]; the adapter moves the row. */
        fun onItemMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?)

        /** The row was dropped. */
        fun onDragEnded()
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        listener.onItemMove(viewHolder, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onDragEnded()
    }
}
