/*
 * Sends a rate-dialog analytics event to Firebase when a remote-config flag allows it, and keeps
 * one shared clock for elapsed seconds. log checks the time and the flag, then builds one
 * key/value pair from the time and action. A background coroutine packs that pair into a Bundle.
 * lastEventTime, startTime and appStartTime are one stored value, so setting either alias resets
 * the clock that the delta getter reads.
 */
package app.analytics

import android.os.Bundle
import app.helper.RemoteConfigHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.obralix.weather.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RateDialogEvents {
    /**
     * Elapsed-realtime milliseconds of the clock start; 0 means unset.
     */
    @JvmField
    var lastEventTime: Long = 0
    /** [lastEventTime] under the name the session-timer callers read. */
    var startTime: Long
        get() = lastEventTime
        set(value) { lastEventTime = value }
    /** [lastEventTime] under the name the app start sets. */
    var appStartTime: Long
        get() = lastEventTime
        set(value) { lastEventTime = value }

    /** Whole seconds since the first tracked event; the first call starts the clock and gives 0. */
    @JvmStatic
    val deltaTimeSinceLastEventInSeconds: Int
        get() {
            if (lastEventTime == 0L) lastEventTime = android.os.SystemClock.elapsedRealtime()
            // Integer division truncates: a start 2,500 ms ago gives 2.
            return ((android.os.SystemClock.elapsedRealtime() - lastEventTime) / 1000).toInt()
        }

    @JvmStatic
    fun log(action: RateDialogAction?, time: Int) {
        // Zero or negative times send nothing.
        if (time <= 0) return
        val enabled = try {
            // The config helper is created here if nothing has set it yet.
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance = RemoteConfigHelper()
            }
            RemoteConfigHelper.instance!!.remoteConfig?.getBoolean("firebase_events_enable") ?: false
        } catch (e: Exception) {
            false
        }
        if (!enabled) return
        // Action value "x" at time 12 gives RateDlg_ev_Home_Back_Time_12_x; a null action drops
        // the suffix.
        val actionName = if (action == null) "" else "_" + action.value
        val eventValMap = arrayListOf<Pair<String, Any>?>(
            Pair("show_rate_dialog_ev_where_action", "RateDlg_ev_Home_Back_Time_$time$actionName")
        )
        logEventAsync(eventValMap)
    }

    private fun logEventAsync(params: ArrayList<Pair<String, Any>?>) {
        // Runs in the background with no handle kept, so log returns before the event is sent.
        GlobalScope.launch(Dispatchers.IO) {
            async { pushEvent(params) }.await()
        }
    }

    private suspend fun pushEvent(params: ArrayList<Pair<String, Any>?>) {
        withContext(Dispatchers.IO) {
            try {
                // With no application instance, the event is skipped without error.
                val application = BaseApplication.getInstance() ?: return@withContext
                val bundle = Bundle()
                for (pair in params) {
                    if (pair == null) continue
                    val key = pair.first
                    // Only value types that a Bundle can carry are sent
                    when (val value = pair.second) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        is Float -> bundle.putFloat(key, value)
                    }
                }
                // Every pair lands in the same "show_rate_dialog_ev" event.
                FirebaseAnalytics.getInstance(application).logEvent("show_rate_dialog_ev", bundle)
            } catch (e: Exception) {
                // Failures are printed, not rethrown, so the caller never sees them.
                e.printStackTrace()
            }
        }
    }
}
