/*
 * Applies each frame of an integer ValueAnimator to a RecyclerView's layout height.
 */
package app.extensions

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

class RecyclerHeightUpdateListener(val recyclerView: RecyclerView, val animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val layoutParams = recyclerView.layoutParams
        // Reads the stored animator, not the parameter; layout is requested only when the height
        // actually changes, which skips redundant passes.
        val animatedValue = animator.animatedValue as Int
        if (animatedValue != layoutParams.height) {
            layoutParams.height = animatedValue
            recyclerView.requestLayout()
        }
    }
}
