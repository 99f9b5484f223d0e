/*
 * Handles the later button of a MaterialDialog. It clears the shared rated flag and resets the
 * stored rate-dialog count to 0. It then calls the presenter's onLater and logs a click event with
 * the caller's source and the seconds since the last rate-dialog event. Finally it records the
 * "Later" choice.
 */
package app.permission

import android.app.Activity
import app.analytics.RateDialogEvents
import app.notification2.logShowRateDialog
import app.utils.PreferenceReader
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import kotlin.jvm.internal.Ref

class RateLaterListener(
    val rated: Ref.BooleanRef,
    val activity: Activity,
    val presenter: RatePresenter.DialogCallbacks,
    val eventSource: String
) : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog2: com.afollestad.materialdialogs.MaterialDialog, action: com.afollestad.materialdialogs.DialogAction) {
        rated.element = false
        val count = 0
        PreferenceReader.put(activity, "PREF_RATE_DIALOG_COUNT", count)
        presenter.onLater()
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                "Later",
                eventSource,
                "Rate",
                RateDialogEvents.deltaTimeSinceLastEventInSeconds
            )
        )
        activity.logShowRateDialog("Later")
    }
}
