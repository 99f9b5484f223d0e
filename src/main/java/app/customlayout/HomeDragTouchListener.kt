/*
 * Starts an ItemTouchHelper drag of the holder's row the moment a finger touches the handle,
 * without waiting for a long press.
 */
package app.customlayout

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.ui.custom_layout_home.SubViewHome

/** Touching a home section's drag handle starts dragging its row. */
class HomeDragTouchListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: HomeListAdapter,
    private val home: SubViewHome,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // If the adapter has no ItemTouchHelper, nothing happens.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) adapter.itemTouchHelper?.startDrag(holder)
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false
    }
}
