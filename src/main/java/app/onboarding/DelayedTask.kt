package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.work.CoroutineWorker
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
            // Timeout path of the gate; resolve ignores it if the config event already resolved.
            0 -> {
                (target as OnboardingVariantGate).resolve("timeout")
            }
            1 -> {
                (target as AppUiController).updateState(true)
            }
            2 -> {
                val activity = target as EdgeToEdgeActivity
                // Ads are shown when focused, resumed and no MainActivity drawer is open. Focused
                // with the drawer closed but not resumed changes nothing. Every other case hides
                // them.
                if (activity.hasWindowFocus()) {
                    val mainActivity = activity as? MainActivity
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
            3 -> {
                // Cancel the worker's job once its future has been cancelled
                val worker = target as CoroutineWorker
                if (worker.e.d is v1.a_2.b_2) {
                    worker.d.g0(null)
                }
            }
            else -> {
                val activity = (target as WeatherPageFragment).mMainActivity
            }
        }
    }
}
