/*
 * A Runnable, meant to be posted for later, whose kind chooses the work. Kind 0 resolves an
 * OnboardingVariantGate with the reason "timeout", and kind 1 updates an AppUiController with
 * true. Kind 2 decides whether ads should be visible on an edge-to-edge activity. Because run
 * reads state only when it executes, each result reflects the target's condition at that moment,
 * not when the task was posted.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import app.base.EdgeToEdgeActivity
import app.ui.AppUiController
import weatherpage.WeatherPageFragment
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity

class DelayedTask(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // The gate ignores this call if it has already resolved, so a timeout firing after the
            // config has arrived does nothing.
            0 -> {
                (target as OnboardingVariantGate).resolve("timeout")
            }
            1 -> {
                (target as AppUiController).updateState(true)
            }
            2 -> {
                val activity = target as EdgeToEdgeActivity
                // Example: focused, drawer closed, RESUMED gives visible ads. Focused and drawer
                // closed but only STARTED returns without any update. Not focused, or a
                // MainActivity with its drawer open, hides the ads.
                if (activity.hasWindowFocus()) {
                    val mainActivity = activity as? MainActivity
                    // Activities that are not a MainActivity have no drawer, so only the focus and
                    // lifecycle checks apply to them.
                    if (mainActivity == null || !mainActivity.isDrawerOpen()) {
                        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                            activity.hasWindowFocus()
                        ) {
                            BaseApplication.instance?.updateAdVisibility(activity, true)
                        }
                        return
                    }
                }
                BaseApplication.instance?.updateAdVisibility(activity, false)
            }
            // (kind 3 served a CoroutineWorker internal: cancelling its job with its future)
            else -> {
                val activity = (target as WeatherPageFragment).mMainActivity
            }
        }
    }
}
