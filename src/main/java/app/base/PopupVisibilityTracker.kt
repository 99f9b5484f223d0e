package app.base

import android.content.Context
import android.os.SystemClock
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * Shared popup visibility tracking logic.
 * Registers the popup view and tracks the screen start when the popup first
 * becomes visible, and logs `_ScreenViewEv` STOP (with duration) + unregisters
 * when it hides.
 *
 * Called by:
 * - [TrackedFrameLayout]
 * - [TrackedPopupWindow]
 * - [PopupDismissListener]
 */
internal fun trackPopupVisibility(trackable: PopupTrackable, visible: Boolean, context: Context) {
    // Contexts that are not a BaseActivity are ignored, so nothing is registered or logged for
    // them.
    val activity = context as? BaseActivity ?: return
    val ev = trackable.popupViewEv ?: return
    val popupName = ev.popupName
    val screenName = ev.screenName

    if (visible) {
        // A timestamp of 0 means no open session, so repeated visible calls neither re-register
        // nor restart the timer.
        if (trackable.screenOpenTimestamp == 0L) {
            trackable.screenOpenTimestamp = SystemClock.elapsedRealtime()
            activity.registerPopupView(ev, null)
            AnalyticsHelper.trackScreenStart(screenName, popupName)
        }
    } else if (trackable.screenOpenTimestamp != 0L) {
        // For example, showing at 3_000 ms and hiding at 6_900 ms gives 3 seconds.
        val duration = (SystemClock.elapsedRealtime() - trackable.screenOpenTimestamp) / 1000
        AnalyticsHelper.logScreenView(_ScreenViewEv(screenName, _ScreenViewEv.State.STOP, popupName, duration.toInt()))
        activity.popupViews.remove(ev)
        // The reset means a later hide is ignored and the next show starts a fresh session.
        trackable.screenOpenTimestamp = 0L
    }
}
