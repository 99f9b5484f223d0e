/*
 * Adds screen analytics to a BaseDialog: onShown stamps the open time, starts screen tracking and
 * registers a PopupViewEvent with the host BaseActivity, and onDismissed logs a STOP screen view
 * with the elapsed seconds and drops that registration. Clicks count seconds from a clock shared
 * through RateDialogEvents, not from the dialog's open time. An empty popupName turns off open and
 * close tracking but not click logging.
 */
package app.base

import android.content.DialogInterface
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.analytics.PopupViewEvent
import app.analytics.RateDialogEvents
import app.permission.BaseDialog
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * Abstract base for dialogs managed by [app.permission.BaseDialog] that have
 * popup visibility tracking. Consolidates the popup lifecycle boilerplate
 * (onShown/onDismissed, start time, popup view registration).
 * [screenName] is provided by the constructor; concrete classes implement
 * [popupName].
 */
abstract class ScreenTrackedDialog(
    activity: FragmentActivity,
    private val screenName: String,
    protected open var screenOpenTimestamp: Long = 0
) : BaseDialog(activity) {

    open fun getScreenName(): String = screenName

    protected abstract val popupName: String
    private var popupViewEv: PopupViewEvent? = null

    /** Same as [logButtonClick]; the name the click listeners call. */
    fun logAction(buttonName: String) = logButtonClick(buttonName)
    fun logEvent(buttonName: String) = logButtonClick(buttonName)

    fun logButtonClick(buttonName: String) {
        // The first click logged anywhere starts the shared clock and nothing here resets it, so a
        // click 12.7 s after that start reports 12.
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        // Seconds elapsed since the tracking session started
        val secondsSinceStart =
            ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
        AnalyticsHelper.logClickButton(
            _ClickBtnEv(
                buttonName, screenName, popupName,
                secondsSinceStart
            )
        )
    }

    open fun stopScreenTracking(hasScreenStartTime: Boolean) {
        if (popupName.isEmpty()) return
        if (hasScreenStartTime) {
            // Whole seconds since onShown, truncated: opened at 5,000 ms and dismissed at 9,900 ms
            // gives 4.
            val durationInSeconds =
                (SystemClock.elapsedRealtime() - screenOpenTimestamp) / 1000
            AnalyticsHelper.logScreenView(
                _ScreenViewEv(
                    screenName, _ScreenViewEv.State.STOP,
                    popupName, durationInSeconds.toInt()
                )
            )
        }
        // Runs whether or not a STOP was logged, so the host's popupViews drops the event whatever
        // hasScreenStartTime says.
        popupViewEv?.let {
            (activity as? BaseActivity)?.popupViews?.remove(it)
            popupViewEv = null
        }
    }

    final override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
    }

    final override fun onShown(dialog: DialogInterface) {
        super.onShown(dialog)
        if (popupName.isEmpty()) return
        screenOpenTimestamp = SystemClock.elapsedRealtime()
        // The open time is stamped regardless, but the event is built and registered only while a
        // dialog object exists.
        if (this.dialog != null) {
            popupViewEv = PopupViewEvent(screenName, popupName)
            AnalyticsHelper.trackScreenStart(screenName, popupName)
            (activity as? BaseActivity)?.registerPopupView(popupViewEv!!, this)
        }
    }

    override fun onDismissed(dialog: DialogInterface) {
        super.onDismissed(dialog)
        stopScreenTracking(hasScreenStartTime = true)
    }
}
