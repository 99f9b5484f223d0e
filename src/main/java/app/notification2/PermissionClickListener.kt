/*
 * Logs one permission check's outcome as an analytics click event, then forwards it to the
 * PermissionUtils listeners when the title maps to an AllowPermission, and finally clears the
 * pending request code so a later result is not matched to this request.
 */
package app.notification2

import android.os.SystemClock
import app.analytics.RateDialogEvents
import logging.AppLogger
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models._ClickBtnEv

class PermissionClickListener(
    val screenName: String
) : Function2<() -> Any?, String, Unit> {

    override fun invoke(checkAndLogEventIfPossible: () -> Any?, title: String) {
        // A supplier that throws or returns a non-Boolean fails here and is logged as denied.
        val isGranted = try {
            checkAndLogEventIfPossible() as Boolean
        } catch (e: Exception) {
            AppLogger.error(e)
            false
        }
        val status = if (isGranted) "granted" else "denied"
        // Time is measured from the first tracked action
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        // Whole seconds, truncated: 4500 ms since the start gives 4.
        val timeAction = ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                status,
                screenName,
                title,
                timeAction
            )
        )
        // Notify listeners about the permission action
        PermissionUtils.listeners.forEach { listener ->
            AllowPermission.fromTitle(title)?.let { p ->
                listener.onPermissionResult(screenName, p, isGranted)
            }
        }
        // Reset pending request
        PermissionUtils.pendingRequestCode = -1
    }
}
