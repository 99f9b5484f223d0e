/*
 * Reports the end of a RecyclerView height animation through the callback; on a normal end with
 * showOnEnd set, it first resets every current child's height to WRAP_CONTENT so rows lay out at
 * their natural size.
 */
package app.extensions

import android.animation.Animator
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class AnimationEndCallbackListener(
    val showOnEnd: Boolean,
    val recyclerView: RecyclerView,
    val callback: (animationRunning: Boolean) -> Unit
) : Animator.AnimatorListener {

    /**
     * A cancel also reports false, but leaves child heights as they were.
     */
    override fun onAnimationCancel(animation: Animator) {
        callback(false)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (showOnEnd) {
            recyclerView.children.forEach { view ->
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        }
        callback(false)
    }

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit

}
