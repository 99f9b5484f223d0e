@file:JvmName("ViewExtKt")

package app.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

@JvmName("animateRecyclerHeightOf")
fun animateRecyclerHeight(recyclerView: RecyclerView, showOnEnd: Boolean, heightA: Int, heightB: Int, animationRunning: (Boolean) -> Unit) =
    recyclerView.animateRecyclerHeight(showOnEnd, heightA, heightB, animationRunning)

/**
 * Animate the [RecyclerView] height; when [showOnEnd] is true, its children are set to WRAP_CONTENT after the animation ends
 * @param showOnEnd true to animate from heightA to heightB, false to animate from heightB to heightA
 * @param heightA - first height
 * @param heightB - second height
 * @param animationRunning callback which return animation status, true - animation started, false - animation ended
 */
fun RecyclerView.animateRecyclerHeight(
    showOnEnd: Boolean,
    heightA: Int,
    heightB: Int,
    animationRunning: (Boolean) -> Unit
) {
    val recyclerView = this
    // The current height is used only to detect a no-op.
    val controllerHeight = recyclerView.height
    try {
        recyclerView.clearAnimation()
        animationRunning(true)
        val heightFrom = if (showOnEnd) heightA else heightB
        val heightTo = if (showOnEnd) heightB else heightA
        // Skips only when both heights match and the view already has that height; the callback
        // still gets true, then false.
        if (heightFrom == heightTo && heightTo == controllerHeight) {
            animationRunning(false)
            return
        }
        // Linear over 150 ms; for example, 0 to 300 px moves about 2 px per ms.
        val animator = ValueAnimator.ofInt(heightFrom, heightTo)
            .setDuration(150L)
        animator.addUpdateListener(RecyclerHeightUpdateListener(recyclerView, animator))
        val animatorSet = AnimatorSet().apply {
            play(animator)
            interpolator = LinearInterpolator()
            start()
        }
        // Added after start, but this listener acts only on end and cancel.
        animatorSet.addListener(AnimationEndCallbackListener(showOnEnd, recyclerView, animationRunning))
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}

fun View.setGone() {
    setVisibility(View.GONE)
}

fun View.setInvisible() {
    setVisibility(View.INVISIBLE)
}

fun View.setVisible() {
    setVisibility(View.VISIBLE)
}

/** The same, with the view passed as the argument (the form some callers use). */
@JvmName("setGoneView")
fun setGone(view: View) = view.setGone()

@JvmName("setVisibleView")
fun setVisible(view: View) = view.setVisible()

@JvmName("setVisibleOrGoneView")
fun setVisibleOrGone(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

@JvmName("isVisibleViewOf")
fun isVisibleView(view: View): Boolean = view.isVisibleView()

fun View.isVisibleView(): Boolean {
    return visibility == View.VISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

fun Toolbar.enableMarquee() {
    try {
        val toolbarClass: Class<Toolbar> = Toolbar::class.java
        // Reads a private Toolbar field by name through reflection; any failure is printed and the
        // title stays as it was.
        val textViewField = toolbarClass.getDeclaredField("e")
        textViewField.isAccessible = true
        val textView: TextView = textViewField.get(this) as TextView

        textView.run {
            // A marquee scrolls only while its TextView is selected.
            isSelected = true
            setHorizontallyScrolling(true)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 repeats the marquee indefinitely.
            marqueeRepeatLimit = -1
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** The tapped switch stays enabled, so a later tap reaches it as the first one did. */
fun android.widget.CompoundButton.setEnableFirstState() {
    isEnabled = true
}
