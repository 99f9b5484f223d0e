/*
 * Serves two roles for the object passed as target. As a dialog button callback, it logs a Cancel
 * click event for a NoNetworkConnectDialog. As a task continuation, it forwards a finished task to
 * a TaskResultSink. Each role casts target, so target must have the matching type.
 */
package app.permission

import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.obralix.firebase_events.models._ClickBtnEv
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction
import app.analytics.RateDialogEvents as SessionTimer
import app.state.AnalyticsHelper
import app.tasks.TaskContinuation
import app.tasks.TaskResultSink

class NoNetworkConnectHandler(private val target: Any) : AlertDialog2.SingleButtonCallback, TaskContinuation {
    override fun onClick(dialog: AlertDialog2, action: DialogAction) {
        val screenName: String = (target as NoNetworkConnectDialog).screenName
        // The shared timer starts lazily, so a click before any start logs 0 seconds.
        if (SessionTimer.startTime == 0L) {
            SessionTimer.startTime = SystemClock.elapsedRealtime()
        }
        // seconds since the session start
        val elapsedSeconds: Int = ((SystemClock.elapsedRealtime() - SessionTimer.startTime) / 1000).toInt()
        // Integer division truncates: a timer started at 10000 ms and a click at 25900 ms give 15.
        AnalyticsHelper.logEvent(_ClickBtnEv("Cancel", screenName, "noNetworkConnect", elapsedSeconds))
    }

    override fun then(task: Task<*>): Any? {
        val isSuccessful: Boolean = task.isSuccessful()
        val sink = target as TaskResultSink
        if (isSuccessful) {
            sink.onResult(task.getResult())
        } else {
            // A failed task with no exception reaches neither callback; the method returns null in
            // every case.
            if (task.getException() == null) {
                return null
            }
            sink.onException(task.getException())
        }
        return null
    }
}
