package app.base

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.analytics.ScreenViewEventHelper
import app.analytics.RateDialogEvents
import app.di.AppServices
import app.home.HomeFragment
import app.navigation.WelcomeFragment
import app.onboarding.BaseWelcomeFragment
import app.onboarding.OnboardingFragment
import app.search.SearchFragment
import app.state.AnalyticsHelper
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.ui.main.MainActivity

@SuppressLint("LogNotTimber")
abstract class ScreenAnalyticsFragment : TrackedFragment() {

    open fun getScreenName(): String = ""

    /** Start time of current visible session (ms). Set on VISIBLE, reset on HIDDEN. */
    private var screenStartTimestamp: Long = 0
    /** Visible duration of the last session, cleared on STOP report. */
    private var lastVisibleDuration: Long = 0
    /** Current screen lifecycle state. */
    var screenState: ScreenState = ScreenState.NONE
    /**
     * The timer is created on first access of screenTimer and reused afterwards.
     */
    private var _screenTimer: ScreenViewEventHelper? = null

    /** Start time of the current visible session. Works for both lifecycle-driven and fragment-driven screens. */
    open fun getVisibleDuration(): Long =
        if (screenState != ScreenState.NONE) screenStartTimestamp
        else screenTimer.screenStartTime

    /** Start time of the current visible session, the time the screen's dialogs count from. */
    fun getStartTime(): Long = getVisibleDuration()

    /** The host activity as a [BaseActivity], null for any other host. */
    protected val baseActivity: BaseActivity? get() = trackedActivity

    /** [getVisibleDuration] as a property, the form the screens read. */
    val visibleDuration: Long
        @JvmName("visibleDurationValue") get() = getVisibleDuration()

    /**
     * screenName and the activity are read at first access, and the activity is null when it is
     * not a BaseActivity.
     */
    open val screenTimer: ScreenViewEventHelper
        get() = trackerForStep()

    /** The screen's tracker, made on first use; a screen with steps (onboarding) gives one per step. */
    open fun trackerForStep(): ScreenViewEventHelper =
        _screenTimer ?: ScreenViewEventHelper(getScreenName(), activity as? BaseActivity).also {
            _screenTimer = it
        }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // No tracking happens while a different fragment is on top of the back stack.
        if (isAnotherScreenOnTop) return
        // Once visibility state exists, resuming replays the last state instead of starting
        // lifecycle tracking.
        if (screenState != ScreenState.NONE) {
            setScreenVisible(screenState == ScreenState.VISIBLE)
        } else if (this !is HomeFragment && getScreenName().isNotEmpty()) {
            screenTimer.onScreenStart(trackedActivity?.popupKey)
        }
    }

    override fun onStop() {
        super.onStop()
        trackScreenHidden()
    }

    // ── Public API ───────────────────────────────────────────────────────────

    /** Log a button click with the seconds elapsed since the session start. */
    fun logButtonClick(buttonName: String, popupName: String = "") {
        // Screens without a name log no clicks.
        if (getScreenName().isEmpty()) return
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        // For example, a session start at 2_000 ms and a click at 9_900 ms gives 7 seconds.
        val secondsSinceStart =
            ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
        AnalyticsHelper.logClickButton(
            _ClickBtnEv(
                buttonName, getScreenName(),
                popupName.ifEmpty { trackedActivity?.popupKey ?: "" },
                secondsSinceStart
            )
        )
    }

    /** Same as [logButtonClick]; the name the click listeners call. */
    fun logAction(buttonName: String, popupName: String = "") = logButtonClick(buttonName, popupName)
    fun logEvent(buttonName: String, popupName: String = "") = logButtonClick(buttonName, popupName)
    fun logClickEvent(buttonName: String, popupName: String = "") = logButtonClick(buttonName, popupName)
    fun trackEvent(buttonName: String, popupName: String = "") = logButtonClick(buttonName, popupName)

    /** Report hidden state and flush visible duration as STOP event. */
    fun trackScreenHidden() {
        // This falls back to the application context and returns silently if neither is available.
        val appCtx = context ?: BaseApplication.instance ?: return
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val prefs = AppServices.instance!!.getPreferencesHelper(appCtx)
        // When isImportedByUser is true, only the welcome, search and onboarding screens go on to
        // report a stop.
        if (prefs.isMustShowWelcomeScreen
            && this !is WelcomeFragment
            && this !is SearchFragment
            && this !is BaseWelcomeFragment
            && this !is OnboardingFragment
        ) {
            return
        }
        // Convert paused session to duration
        if (screenStartTimestamp > 0) {
            // For example, visible from 5_000 ms to 12_300 ms gives visibleDuration 7_300, which
            // is reported as 7 seconds.
            lastVisibleDuration = SystemClock.elapsedRealtime() - screenStartTimestamp
            screenStartTimestamp = 0
        }
        // Visibility-driven exit
        if (screenState != ScreenState.NONE) {
            // INITIALIZING is kept rather than overwritten with HIDDEN.
            if (screenState != ScreenState.INITIALIZING) screenState = ScreenState.HIDDEN
            // With no accumulated time, for example on a second stop, nothing is reported.
            if (lastVisibleDuration == 0L) return
            screenTimer.onActivityStop(lastVisibleDuration / 1000, this)
            // The duration is reset so the same visible time is never reported twice.
            lastVisibleDuration = 0
            return
        }
        // Lifecycle-driven exit
        screenTimer.onFragmentStop(this)
    }

    /** Toggle screen visibility. Tracks the screen start only when it becomes visible. */
    protected fun setScreenVisible(visible: Boolean) {
        // Becoming visible is ignored while another screen covers this one, so state and timestamp
        // stay unchanged.
        if (visible && isAnotherScreenOnTop) return
        // Screen start is tracked only on the transition into VISIBLE, not on repeated visible
        // calls.
        if (visible && screenState != ScreenState.VISIBLE) {
            val name = getScreenName()
            val popup = trackedActivity?.popupKey
            if (name.isNotEmpty()) {
                AnalyticsHelper.trackScreenStart(name, popup ?: "")
                BaseApplication.instance?.screenName = name
            }
        }
        screenState = if (visible) ScreenState.VISIBLE else ScreenState.HIDDEN

        // Accumulate visible time; report event only on HIDDEN
        if (screenState == ScreenState.VISIBLE && screenStartTimestamp == 0L) {
            screenStartTimestamp = SystemClock.elapsedRealtime()
        }
        // Hiding with an open session flushes it now instead of waiting for onStop.
        if (screenState == ScreenState.HIDDEN && screenStartTimestamp > 0) {
            trackScreenHidden()
        }
    }

    fun showFragmentInMain(f: Fragment) {
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.maybeShowInterstitial(f)
        }
    }

    private val isAnotherScreenOnTop: Boolean
        get() {
            activity?.supportFragmentManager?.let { fm ->
                if (fm.backStackEntryCount > 0) {
                    val topFragment = FragmentUtils.getTopInStack(fm)
                    // Simple class names are compared, so another instance of this same fragment
                    // class on top does not count as covering it.
                    if (topFragment != null && topFragment.javaClass.simpleName != this@ScreenAnalyticsFragment.javaClass.simpleName)
                        return true
                }
            }
            return false
        }

    companion object {
        /** [logButtonClick] of [fragment], for the listeners that log for a screen. */
        @JvmStatic
        fun logItemEvent(fragment: ScreenAnalyticsFragment, buttonName: String, popupName: String = "") =
            fragment.logButtonClick(buttonName, popupName)
    }
}
