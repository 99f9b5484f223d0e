package com.obralix.customviews.viewpager3

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontally scrolling RecyclerView inside vertical lists and pagers: it keeps a horizontal
 * drag while it can still scroll that way, and leaves vertical drags (and drags past its ends)
 * to its parents.
 */
class HorizontalRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                val keep = abs(dx) >= abs(dy) && canScrollHorizontally(if (dx < 0) 1 else -1)
                parent?.requestDisallowInterceptTouchEvent(keep)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
