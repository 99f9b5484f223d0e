/*
 * Lets a saved-location row be dragged by its handle: a touch hands the row's view holder to the
 * adapter's item touch helper.
 */
package app.locations

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obralix.norterio.models.Address

/** Touching a saved location's drag handle starts dragging its row. */
class DragTouchListener(
    private val adapter: AddressAdapter,
    private val address: Address,
    private val holder: RecyclerView.ViewHolder,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the first finger down starts the drag, and nothing happens while the adapter has no
        // touch helper.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) adapter.itemTouchHelper?.startDrag(holder)
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
