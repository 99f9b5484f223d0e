/*
 * Spaces out and paints a divider between the rows of a RecyclerView. getItemOffsets reserves the
 * drawable's intrinsic height under each row except the last, and onDraw paints the drawable into
 * that gap across the list's width, inside its padding.
 */
package app.base

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [drawable] below every row of a vertical list but the last; without a drawable it draws nothing. */
class DrawableDivider : RecyclerView.ItemDecoration() {
    var drawable: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 items, last is 2, so rows 0 and 1 get a gap and row 2 does not. A view whose
        // position is NO_POSITION (-1) falls outside the range and gets no gap.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) drawable?.intrinsicHeight ?: 0 else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) continue
            // The divider starts below the row's bottom margin, where the offset from
            // getItemOffsets begins.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
