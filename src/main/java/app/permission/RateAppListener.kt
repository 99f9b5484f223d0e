/*
 * Handles the rate button of a MaterialDialog. It clears the shared rated flag and stores a
 * rate-dialog count. It then calls the presenter's onRate and logs a click event with the caller's
 * source and the seconds since the last rate-dialog event. Finally it records the "RateUs" choice.
 */
package app.permission

import android.app.Activity
import app.analytics.RateDialogEvents
import app.notification2.logShowRateDialog
import app.utils.PreferenceReader
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import kotlin.jvm.internal.Ref

class RateAppListener(
    val rated: Ref.BooleanRef,
    val activity: Activity,
    val presenter: RatePresenter.DialogCallbacks,
    val eventSource: String
) : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog2: com.afollestad.materialdialogs.MaterialDialog, action: com.afollestad.materialdialogs.DialogAction) {
        rated.element = false
        // Writes 6, where the Later handler writes 0.
        val count = 6
        PreferenceReader.put(activity, "PREF_RATE_DIALOG_COUNT", count)
        presenter.onRate()
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                "RateApp",
                eventSource,
                "Rate",
                RateDialogEvents.deltaTimeSinceLastEventInSeconds
            )
        )
        activity.logShowRateDialog("RateUs")
    }
}
