/*
 * Keeps a horizontal drag in the list from being taken by the parent, except at the list edges. On
 * each move it compares travel on both axes: mostly vertical drags, and drags toward an edge
 * already fully shown, let the parent intercept, while others block it. The start point lives in a
 * singleton shared by every list using it. It is reset on up or cancel and advanced after each
 * move, so each check measures only the latest step.
 */
package app.touch

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

object SwipeEdgeListener : RecyclerView.OnItemTouchListener {
    private var startX = 0
    private var startY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x.toInt()
                startY = e.y.toInt()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                startX = 0
                startY = 0
                rv.parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                val dX = abs(e.x.toInt() - startX)
                val dY = abs(e.y.toInt() - startY)
                // Vertical wins only when it is more than twice the horizontal travel; e.g. dX 10
                // with dY 21 hands off, while dY 20 does not.
                if (dY > dX * 2) {
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                    return false
                } else {
                    val swipeToEnd = e.x < startX
                    // With no adapter the count is 0, so the end check compares against -1.
                    val itemCount = rv.adapter?.itemCount ?: 0
                    val lastVisibleItem =
                        (rv.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    val firstVisibleItem =
                        (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // At the edge in the swipe direction the parent may take over the gesture
                    if (swipeToEnd && lastVisibleItem == itemCount - 1
                        || !swipeToEnd && firstVisibleItem == 0
                    ) {
                        rv.parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }

                startX = e.x.toInt()
                startY = e.y.toInt()
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
