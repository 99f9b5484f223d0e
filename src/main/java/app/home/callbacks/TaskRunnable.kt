package app.home.callbacks

import androidx.room.MultiInstanceInvalidationClient
import com.appsflyer.AFLogger
import com.appsflyer.g_2
import scheduler.ScheduledTask

/**
 * The owner's type must match the mode, or the cast throws. Mode 0 pauses the controller's web
 * view, and any mode above 2 runs the task.
 */
class TaskRunnable(private val owner: Any, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> (owner as RadarWebController).webView.onPause()
            1 -> (owner as MultiInstanceInvalidationClient).let {
                it.invalidationTracker.removeObserver(it.observer)
            }
            2 -> AFLogger.g(owner as g_2)
            else -> (owner as ScheduledTask).execute()
        }
    }
}
