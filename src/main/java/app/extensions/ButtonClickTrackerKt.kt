/*
 * Logs button clicks as _ClickBtnEv analytics events, each carrying the whole seconds elapsed
 * since RateDialogEvents.lastEventTime. The first call seeds that mark when it is still zero, so
 * the first click reports 0 seconds. Both entry points compute the time the same way.
 * trackClickEvent takes its screen, popup and button names from a ClickEvent, while
 * trackButtonClick sends an empty popup name.
 */
@file:JvmName("ButtonClickTrackerKt")

package app.extensions

import android.os.SystemClock
import app.analytics.ClickEvent
import app.analytics.RateDialogEvents
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv

fun trackButtonClick(screenName: String, buttonName: String) {
    val popupName = ""
    AnalyticsHelper.defaultConfigs.apply {
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        // Integer division truncates, so 2,999 ms since the mark gives 2 seconds.
        val timeInSec = (SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                buttonName,
                screenName,
                popupName,
                timeInSec.toInt()
            )
        )
    }
}

@JvmName("trackClickEventOf")
fun ClickEvent.trackClickEvent() = trackClickEvent(this)

fun trackClickEvent(event: ClickEvent) {
    val buttonName = ""
    val screenName = event.screenName
    // With buttonName empty, the event's eventName is logged as the button name.
    val btnName = if (buttonName.isEmpty()) event.eventName else buttonName
    val popupName = event.popupName
    AnalyticsHelper.defaultConfigs.apply {
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        val timeInSec = (SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                btnName,
                screenName,
                popupName,
                timeInSec.toInt()
            )
        )
    }
}
