/*
 * Times one popup session and logs its length as a STOP screen-view event. startTracking stamps
 * the start and reports the screen only while active, then clears active. stopTracking re-arms
 * active, logs the whole seconds elapsed and resets startTime to 0, so a second stop does nothing.
 */
package app.analytics

import android.os.SystemClock
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ScreenViewEv
import com.obralix.weather.BaseApplication

class ScreenTracker(private val screenName: String?, private val popupName: String) {
    private var startTime: Long = 0
    private var active = true

    fun startTracking() {
        startTime = SystemClock.elapsedRealtime()
        if (active && screenName?.isNotEmpty() == true) {
            if (screenName.isNotEmpty()) {
                AnalyticsHelper.onScreenStart(screenName, popupName)
                BaseApplication.getInstance()?.screenName = screenName
            }
        }
        active = false
    }

    fun onDialogShown() = startTracking()
    fun onDialogDismissed() = stopTracking()

    fun stopTracking() {
        if (startTime == 0L) return
        active = true
        val window = screenName ?: return
        // 1,900 ms gives 1 second; anything under 1,000 ms gives 0, and no event is logged.
        val duration = (SystemClock.elapsedRealtime() - startTime) / 1000

        val popup: String? = popupName
        try {
            if (window.isNotEmpty() && duration > 0) {
                AnalyticsHelper.logEvent(_ScreenViewEv(window, _ScreenViewEv.State.STOP, popup, duration.toInt()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cleared even when no event was sent, which ends the session.
        startTime = 0
    }

}
