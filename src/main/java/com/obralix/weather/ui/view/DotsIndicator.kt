package com.obralix.weather.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** A row of page dots: the dot of the current page is opaque, the others are translucent. */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Builds count dots and selects the first. */
    fun setup(context: Context, count: Int) {
        removeAllViews()
        val density = context.resources.displayMetrics.density
        val size = (6 * density).toInt()
        val margin = (3 * density).toInt()
        repeat(count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
            }
            addView(dot, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        setStatusDots(0)
    }

    fun setStatusDots(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (i == position) 1f else 0.4f
        }
    }
}
