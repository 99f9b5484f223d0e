package app.ads

import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.View
import app.analytics.RateDialogEvents
import app.state.AnalyticsHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.firebase_events.models._ClickBtnEv

/**
 * A dialog builder whose popup is tracked: actions on it are logged as button clicks under its
 * screen and popup name. The tile (ad slot) and subtitle flags say whether the popup carries them.
 */
open class AdController(context: Context, val screenName: String, val popupName: String?) : MaterialDialog.Builder(context) {
    var showTile = true
    var showSubtitle = true
    var keepOnRotation = false

    fun setView(view: View, wrapInScrollView: Boolean) = customView(view, wrapInScrollView)
    fun setShowTile(show: Boolean) = apply { showTile = show }
    fun setShowSubtitle(show: Boolean) = apply { showSubtitle = show }
    fun setTitle(res: Int) = title(res)
    fun setMessage(res: Int) = content(res)
    fun setPositiveText(res: Int) = positiveText(res)
    fun setNegativeText(res: Int) = negativeText(res)
    /** The positive button's action (e.g. opening the settings). */
    fun setSettingsListener(callback: MaterialDialog.SingleButtonCallback) = onPositive(callback)
    /** Runs for whichever button is pressed. */
    fun setClickListener(callback: MaterialDialog.SingleButtonCallback) = onAny(callback)
    fun setButtonColor(colors: ColorStateList) = negativeColor(colors)
    fun setKeepOnRotation(keep: Boolean) = apply { keepOnRotation = keep }

    /** Builds the dialog and shows it. */
    fun buildDialog(): MaterialDialog = show()

    /** Logs [buttonName] as a click on this popup, in seconds since the first tracked action. */
    fun sendEvent(buttonName: String) {
        if (RateDialogEvents.lastEventTime == 0L) RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        val seconds = ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
        AnalyticsHelper.logEvent(_ClickBtnEv(buttonName, screenName, popupName, seconds))
    }

    /** The popup was closed through [buttonName]. */
    fun onAdDismissed(buttonName: String) = sendEvent(buttonName)
}
