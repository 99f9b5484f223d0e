/*
 * Measures how long a screen is visible and logs a screen-view event whose state says how it
 * ended. onScreenStart reports the start and stamps startTime. onFragmentStop turns that into
 * whole seconds and clears it, then picks STOP, HOME_RECENT or OVERLAP. It passes these to
 * sendScreenView, which reads the shared state field. Undecided cases are settled in a coroutine
 * 500 ms later, so state is also written off the calling thread.
 */
package app.analytics

import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.ScreenAnalyticsFragment
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ScreenViewEv
import com.obralix.weather.BaseApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScreenViewEventHelper(private val screenName: String, val viewState: BaseActivity?) {
    var startTime: Long = 0
    /** Start of the running session (elapsed realtime), 0 while stopped. */
    val screenStartTime: Long get() = startTime
    /**
     * Read by sendScreenView, so it must be set before each send.
     */
    var state = _ScreenViewEv.State.STOP

    fun sendScreenView(duration: Long, withPopup: Boolean) {
        if (screenName.isEmpty()) return
        var popupName = ""
        if (withPopup && viewState != null) {
            // Only the first open popup counts, and only when it belongs to this screen
            popupName = viewState.popupViews.keys.firstOrNull()
                ?.takeIf { it.screenName == screenName }
                ?.popupName ?: ""
        }
        // Duration is in whole seconds, narrowed to Int.
        AnalyticsHelper.logEvent(_ScreenViewEv(screenName, state, popupName, duration.toInt()))
    }

    /**
     * A fragment that is removing, detached or in a finishing activity ends as STOP with no popup.
     * Any other fragment's state is chosen 500 ms later.
     */
    fun onActivityStop(duration: Long, screen: ScreenAnalyticsFragment?) {
        if (screen != null) {
            val lastFragmentManager = screen.isRemoving || screen.isDetached || screen.activity?.isFinishing == true
            if (lastFragmentManager) {
                state = _ScreenViewEv.State.STOP
                sendScreenView(duration, false)
            } else {
                GlobalScope.launch {
                    delay(500)
                    // After the delay, no started activity selects HOME_RECENT; otherwise the
                    // state is OVERLAP.
                    state = if (BaseApplication.getInstance()?.hasNoStartedActivity() == true) {
                        _ScreenViewEv.State.HOME_RECENT
                    } else {
                        _ScreenViewEv.State.OVERLAP
                    }
                    sendScreenView(duration, true)
                }
            }
        } else {
            // A null viewState also yields STOP, since null == false is false.
            state = if (viewState?.isFinishing == false) {
                _ScreenViewEv.State.HOME_RECENT
            } else {
                _ScreenViewEv.State.STOP
            }
            sendScreenView(duration, false)
        }
    }

    fun onFragmentStop(fragment: Fragment?) {
        // 0 means no session is running, so a repeated stop logs nothing.
        if (startTime == 0L) return
        // A start 65,400 ms earlier gives 65 seconds.
        val duration = (SystemClock.elapsedRealtime() - startTime) / 1000
        startTime = 0

        if (fragment != null) {
            val lastFragmentManager = fragment.isRemoving || fragment.isDetached || fragment.activity?.isFinishing == true
            if (lastFragmentManager) {
                startTime = 0
                state = _ScreenViewEv.State.STOP
                // Unlike the STOP branch in onActivityStop, this one sends the popup name.
                sendScreenView(duration, true)
            } else {
                GlobalScope.launch {
                    delay(500)
                    state = if (BaseApplication.getInstance()?.hasNoStartedActivity() == true) {
                        _ScreenViewEv.State.HOME_RECENT
                    } else {
                        _ScreenViewEv.State.OVERLAP
                    }
                    sendScreenView(duration, true)
                }
            }
        } else {
            startTime = 0
            // Only viewState's finishing flag decides the state here.
            onActivityStop(duration, null)
        }
    }

    fun onScreenStart(popupName: String?) {
        // The start is reported once per session, but the timestamp is refreshed on every call.
        if (startTime == 0L) {
            if (screenName.isNotEmpty()) {
                AnalyticsHelper.onScreenStart(screenName, popupName ?: "")
                BaseApplication.getInstance()?.screenName = screenName
            }
        }
        startTime = SystemClock.elapsedRealtime()
    }
}
