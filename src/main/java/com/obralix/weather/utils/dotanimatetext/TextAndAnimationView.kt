package com.obralix.weather.utils.dotanimatetext

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A loading text followed by dots that keep cycling ("", ".", "..", "...") while it is animating.
 * android:textSize and android:textColor of the layout apply to both parts.
 */
class TextAndAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val textView = AppCompatTextView(context)
    var dotTextView: DotTextView? = DotTextView(context)
    var isAnimating = false

    /** True when the dots are not animating (loading over or not started). */
    val isFinished: Boolean get() = !isAnimating

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Sorted by attribute id, as obtainStyledAttributes requires.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
        val size = a.getDimension(0, 0f)
        val color: ColorStateList? = a.getColorStateList(1)
        a.recycle()
        for (view in listOf(textView, dotTextView!!)) {
            if (size > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            if (color != null) view.setTextColor(color)
            addView(view)
        }
    }

    /** Shows text and starts the dots if they are not running yet. */
    fun setText(text: CharSequence?) {
        textView.text = text
        if (!isAnimating) {
            isAnimating = true
            dotTextView?.startAnimation()
        }
    }

    /** Starts the dots without changing the text (CustomToolbarView's processing message). */
    fun startDotAnimation() {
        isAnimating = true
        dotTextView?.startAnimation()
    }

    /** Stops the dots and clears them, as MainActivity does for the splash. */
    fun stopAnimation() {
        val dots = dotTextView ?: return
        dots.animRunnable?.let { dots.animHandler?.removeCallbacks(it) }
        dots.animRunnable = null
        dots.animHandler = null
        dots.text = ""
    }
}

/** The cycling dots; animHandler/animRunnable are cleared by whoever stops them. */
class DotTextView(context: Context) : AppCompatTextView(context) {
    var animHandler: Handler? = null
    var animRunnable: Runnable? = null
    private var dots = 0

    fun startAnimation() {
        if (animRunnable != null) return
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                dots = (dots + 1) % 4
                text = ".".repeat(dots)
                handler.postDelayed(this, 400L)
            }
        }
        animHandler = handler
        animRunnable = runnable
        handler.post(runnable)
    }
}
