/*
 * Decides, on each touch, whether the parent may intercept drags on the widget pager. The gesture
 * state is stored on the widget: scrollOffset and isAnimating are written on ACTION_DOWN and read
 * on every ACTION_MOVE. A move without a prior down is therefore measured against the previous
 * gesture's offset.
 */
package app.ui.listener

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.obralix.weather.ui.home.sub_view.HomeWidgetView
import kotlin.math.abs

/**
 * Keeps the parent from intercepting horizontal drags on the widget pager,
 * except for small moves or drags past its first or last page.
 */
class HomeWidgetTouchListener(private val widget: HomeWidgetView) : View.OnTouchListener {
    private fun disallowParentToIntercept(v: View, disallow: Boolean) {
        if (v is ViewGroup) {
            v.requestDisallowInterceptTouchEvent(disallow)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var ev = event
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                ev = MotionEvent.obtain(ev)!!
                widget.scrollOffset = ev.x
                widget.isAnimating = true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - widget.scrollOffset
                var handle = false
                // On the first page, a rightward drag is handed to the parent only in
                // right-to-left layouts. On the last page, a leftward drag is handed over only in
                // left-to-right layouts.
                if (widget.currentPage == 0) {
                    if (dx > 0 && v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                        handle = true
                }
                if (widget.currentPage == (widget.widgetClasses.size - 1)) {
                    if (dx < 0 && v.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                        handle = true
                }
                // Example with touchSlop 8: dx=5 while isAnimating is true lets the parent
                // intercept. dx=12 clears isAnimating, so every later move in that gesture blocks
                // the parent unless handle is true.
                if ((widget.isAnimating && !(abs(dx) > widget.touchSlop)) || handle)
                    disallowParentToIntercept(v, false)
                else {
                    widget.isAnimating = false
                    disallowParentToIntercept(v, true)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false
    }
}
