/*
 * When the auto-start dialog is dismissed, removes its popup and dialog entries from a
 * BaseActivity host and logs a STOP screen view for "autoStart" with the elapsed time.
 */
package app.notification2

import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import app.analytics.PopupViewEvent
import app.base.BaseActivity
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ScreenViewEv

class ScreenViewDismissListener(
    val context: Context,
    val startTime: Long,
    val screenName: String,
    val popupViewEv: PopupViewEvent
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        (context as? BaseActivity)?.let { base ->
            base.popupViews.remove(popupViewEv)
            base.dialogs.remove(AutoStartHelper.dialog!!.javaClass.name)
        }
        // startTime must come from SystemClock.elapsedRealtime(), so the difference is in
        // milliseconds before toInt().
        val spend = SystemClock.elapsedRealtime() - startTime
        AnalyticsHelper.logScreenView(_ScreenViewEv(
            screenName, _ScreenViewEv.State.STOP, "autoStart", spend.toInt()
        ))
    }
}
