package app.ui.callback

import ui.subview.BaseDetailWithRainProbabilityView

/**
 * Told whether the list height animation of a detail view is running. Kind 2: passes the state
 * and the view's full list height on to the view's animation callback.
 */
class AnimationEndCallback(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(running: Boolean) {
        when (kind) {
            2 -> {
                val view = target as BaseDetailWithRainProbabilityView<*, *, *>
                view.animationCallback?.invoke(running, view.originalHeight)
            }
        }
    }
}
