/*
 * Makes a SwipeRefreshLayout give up a gesture once it has moved sideways from its down point by
 * more than the system touch slop. Sideways swipes then reach the child views instead of starting
 * a refresh. The down x position and a latch flag carry state between the events of one gesture.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

class OnlyVerticalSwipeRefreshLayout(context: Context?, set: AttributeSet?) : SwipeRefreshLayout(context!!, set) {

    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Latched on the first move past the slop and cleared only by the next ACTION_DOWN. A gesture
     * that drifts back near its start therefore stays released.
     */
    private var interceptDisabled = false

    // Once a gesture has moved sideways past the touch slop, it is no longer intercepted for refreshing
    override
    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = MotionEvent.obtain(event)?.x!!
                interceptDisabled = false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.x - downX)
                // Example: with a slop of 16 px, a down at x=100 and a move to x=120 gives deltaX
                // 20. That latches the flag, so later vertical movement in the same gesture is not
                // intercepted either.
                if (interceptDisabled || deltaX > touchSlop) {
                    interceptDisabled = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
