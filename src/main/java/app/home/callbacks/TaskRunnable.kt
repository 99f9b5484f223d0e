/*
 * Runs one deferred action chosen by mode: 0 pauses a RadarWebController's web view, 1 detaches a
 * Room invalidation observer, any other value executes a ScheduledTask. owner must match the mode
 * or the cast throws.
 */
package app.home.callbacks

import androidx.room.InvalidationTracker
import scheduler.ScheduledTask

class TaskRunnable(private val owner: Any, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> (owner as RadarWebController).webView.onPause()
            // owner is Room's MultiInstanceInvalidationClient (internal to Room): read by name
            1 -> owner.javaClass.let {
                (it.getMethod("getInvalidationTracker").invoke(owner) as InvalidationTracker)
                    .removeObserver(it.getMethod("getObserver").invoke(owner) as InvalidationTracker.Observer)
            }
            else -> (owner as ScheduledTask).execute()
        }
    }
}
