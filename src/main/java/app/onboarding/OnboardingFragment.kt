/*
 * Drives a three-page onboarding pager whose position is persisted under KEY_CURRENT_STEP, so
 * reopening resumes at the saved page and a saved 3 hands over to MainActivity. Swiping is off:
 * pages change through goToStep, which is called from onStepAction, from showGpsDialog after the
 * location check, and from onResume when pendingStepAdvance is set. Each change of page logs an
 * onboarding_step event for the page left, flushes that page's screen-view time and starts a
 * tracker for the new step name, which getScreenName also returns. The location step sets
 * awaitingPermission before requesting, so only a matching result continues to the GPS dialog.
 */
package app.onboarding

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.firebase_events.models._ScreenViewEv
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import app.base.ScreenAnalyticsFragment
import app.base.BaseActivity
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import app.state.OnboardingEvents
import app.analytics.ScreenViewEventHelper
import app.utils.CollectionUtils
import app.di.AppServices
import app.ui.binding.ViewPagerBinding

/**
 * 3-step onboarding pager.
 *
 * Step 0: Welcome.
 * Step 1: Location      — Permission request; once granted and GPS is off,
 *                         a GPS dialog is shown.
 * Step 2: Notification  — "Get started" finishes the onboarding.
 */
class OnboardingFragment : ScreenAnalyticsFragment() {

    companion object {
        private const val KEY_CURRENT_STEP = "pref_option_e_current_step"
        private const val PREF_MUST_REQUEST_NOTIFICATION = "pref_must_request_notification_permission"
        /**
         * Request code checked both in onOptionSelected and in onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION_PERMISSION = 102
        /**
         * Doubles as the finished marker: the displayed page is clamped to 0..STEP_COUNT-1, while
         * a stored value of 3 means onboarding is done.
         */
        const val STEP_COUNT = 3

        // Step names used for screen tracking and onboarding_step events.
        private const val STEP_WELCOME = "welcome"
        private const val STEP_LOCATION = "locationIntroduction"
        private const val STEP_NOTIFICATION = "notificationIntroduction"
    }

    /**
     * Kept so that onDestroyView can dismiss the dialog and showGpsDialog can avoid opening a
     * second one.
     */
    var gpsDialog: WelcomeDialog? = null
    @JvmField var binding: ViewPagerBinding? = null

    /**
     * onResume clears this flag before moving to step 2, so later resumes do not repeat the
     * advance.
     */
    @JvmField var pendingStepAdvance = false

    /**
     * Last key sent by updateStepIndicator; it is null until the first call, so the first update
     * always sends.
     */
    var stepsKey: String? = null
    var tracker: ScreenViewEventHelper? = null
    /**
     * Step name the current tracker was built for; trackerForStep compares it with currentStep.
     */
    var trackedStep: String? = null

    // ── Step name of the visible page ──────
    var currentStep: String = STEP_WELCOME
    /**
     * True only between a location permission request and the first result handled for it.
     */
    var awaitingPermission: Boolean = false
    /**
     * Outcome of the location step, logged as perm_loc_granted or perm_loc_denied when page 2 is
     * selected.
     */
    var locationGranted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a GPS dialog that is still showing and drops the reference, so a later view
        // starts with no dialog.
        gpsDialog?.takeIf { it.isShowing() }?.dismiss()
        gpsDialog = null
        // Detaching the adapter and nulling binding release the view hierarchy; later binding?.
        // calls then do nothing.
        binding?.viewPager?.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (pendingStepAdvance) {
            pendingStepAdvance = false

            // Advance to notification step
            goToStep(2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding?.let { binding ->
            binding.viewPager.apply {
                // Swiping is off, so pages change only through setCurrentItem in goToStep and in
                // the restore paths.
                isUserInputEnabled = false
                adapter = OnboardingAdapter { step -> onStepAction(step) }
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Map the page index to its step name.
                        val nextStep = when (position) {
                            1    -> STEP_LOCATION
                            2    -> STEP_NOTIFICATION
                            else -> STEP_WELCOME
                        }

                        // A selection that keeps the same step name logs nothing and starts no
                        // tracker; only the indicator below is refreshed.
                        if (nextStep != currentStep) {
                            // Reached location → close the welcome step with result=next.
                            if (position == 1) {
                                val ev = OnboardingStepEv(STEP_WELCOME, "1", "next")
                                AnalyticsHelper.logEvent(
                                    "onboarding_step",
                                    ev.toBundle(),
                                    AnalyticsHelper.eventConfigs.onboardingStepEvEnable
                                )
                            } else if (position == 2) {
                                // Reached notification → close location with its outcome.
                                val ev = OnboardingStepEv(
                                    STEP_LOCATION,
                                    "1",
                                    if (locationGranted) "perm_loc_granted" else "perm_loc_denied"
                                )
                                AnalyticsHelper.logEvent(
                                    "onboarding_step",
                                    ev.toBundle(),
                                    AnalyticsHelper.eventConfigs.onboardingStepEvEnable
                                )
                            }

                            // Flush the duration of the step we are leaving as state=stop
                            // (before we re-anchor the tracker on the new step below).
                            val prevTracker = trackerForStep()
                            // prevTracker is fetched before currentStep changes, because
                            // trackerForStep would otherwise build a fresh tracker for the new
                            // step. A startTime of zero means nothing was started. Example: a
                            // start at 10,000 ms and a current time of 25,500 ms give 15,500 /
                            // 1000 = 15 seconds, truncated.
                            if (prevTracker.startTime != 0L) {
                                val totalTime = (SystemClock.elapsedRealtime() - prevTracker.startTime) / 1000
                                // Zeroing startTime keeps the same duration from being sent twice.
                                prevTracker.startTime = 0L
                                prevTracker.state = _ScreenViewEv.State.STOP
                                prevTracker.sendScreenView(totalTime, true)
                            }

                            currentStep = nextStep
                            // Begin tracking the new step.
                            trackerForStep().onScreenStart(baseActivity?.popupKey)
                        }

                        updateStepIndicator(position)
                    }
                })
                val prefs = AppServices.instance!!.getPreferencesHelper(requireContext())
                // A stored 3 (finished) is clamped to page 2, and a negative value goes to page 0.
                val step = prefs.sharedPreferences.getInt(KEY_CURRENT_STEP, 0).coerceIn(0, STEP_COUNT - 1)
                currentStep = when (step) {
                    1    -> STEP_LOCATION
                    2    -> STEP_NOTIFICATION
                    else -> STEP_WELCOME
                }
                // currentStep is already set, so if onPageSelected fires here it sees no change of
                // step and sends no analytics event.
                setCurrentItem(step, false)
                updateStepIndicator(step)
            }
        }

        // Handle back presses while the onboarding is shown
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            BackPressCloseCallback(this)
        )

        // Remember that the notification permission still has to be requested
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.let { AppServices.instance!!.getPreferencesHelper(it).putBoolean(PREF_MUST_REQUEST_NOTIFICATION, true) }
        }

        // Onboarding already finished: hand over to the main screen
        val prefs = AppServices.instance!!.getPreferencesHelper(requireContext())
        // Read raw and unclamped, so only the finished value 3 matches; the handover is posted to
        // run after view setup completes.
        if (prefs.sharedPreferences.getInt(KEY_CURRENT_STEP, 0) == STEP_COUNT) {
            this.binding?.root?.post(DispatchRunnable(this, 0))
        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    fun goToStep(step: Int) {
        // Animated move; the persisted value lets onViewCreated and onConfigurationChanged restore
        // this page.
        this.binding?.viewPager?.setCurrentItem(step, true)
        val prefs = AppServices.instance!!.getPreferencesHelper(requireContext())
        prefs.putInt(step, KEY_CURRENT_STEP)
    }

    fun updateStepIndicator(currentStep: Int) {
        // Example: step 2 joins the transformed values of 0, 1 and 2 with commas; asking again for
        // the same step builds the same key and returns early, so refreshEv is called only when
        // the key changes.
        val key = (0..currentStep).joinToString(",", transform = StepKeyTransform())
        if (key == stepsKey) return
        stepsKey = key
        OnboardingEvents.refreshEv(key)
    }

    override fun getScreenName(): String {
        return currentStep
    }

    override fun onOptionSelected(option: Int) {
        // Both callback paths reach onLocationPermissionChecked, and its awaitingPermission guard
        // makes the second one do nothing.
        if (option == REQUEST_LOCATION_PERMISSION) {
            onLocationPermissionChecked()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            onLocationPermissionChecked()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.binding?.let { binding ->
            val prefs = AppServices.instance!!.getPreferencesHelper(requireContext())
            // The position comes from preferences rather than the pager, because a new adapter is
            // attached just below.
            val step = prefs.sharedPreferences.getInt(KEY_CURRENT_STEP, 0).coerceIn(0, STEP_COUNT - 1)

            binding.viewPager.apply {
                // Fresh adapter so the pages are rebound for the new configuration
                adapter = OnboardingAdapter { s -> onStepAction(s) }
            }

            val pos = step
            currentStep = when (pos) { 1 -> STEP_LOCATION; 2 -> STEP_NOTIFICATION; else -> STEP_WELCOME }
            binding.viewPager.setCurrentItem(pos, false)
            updateStepIndicator(pos)
        }
    }

    // Per-step tracker, re-created whenever the current step changes.
    override fun trackerForStep(): ScreenViewEventHelper {
        val existing = tracker
        // A tracker is reused only while its step name matches; otherwise it is replaced without
        // being flushed here.
        if (existing == null || trackedStep != currentStep) {
            trackedStep = currentStep
            tracker = ScreenViewEventHelper(currentStep, activity as? BaseActivity)
        }
        return tracker!!
    }

    // ── Location permission result ────────────────────────────────────────────

    fun onLocationPermissionChecked() {
        // Ignores results that no request from step 1 preceded, and repeated deliveries of the
        // same result.
        if (!awaitingPermission) return
        awaitingPermission = false
        // Counts as granted only when an activity exists and reports the permission; a detached
        // fragment counts as denied.
        locationGranted = activity?.let { PermissionUtils.hasLocationPermission(it) } == true
        showGpsDialog()
    }

    // ── Step actions ──────────────────────────────────────────────────────────

    fun onStepAction(pos: Int) {
        // pos comes from the adapter button's position; any value outside 0..2, such as -1, does
        // nothing.
        when (pos) {
            0 -> {
                logAction("next", "")
                goToStep(1)
            }

            1 -> {
                logAction("next", "")
                val act = activity ?: return
                // When permission is already granted, the system prompt is skipped and the flow
                // goes straight to the GPS check.
                if (PermissionUtils.hasLocationPermission(act)) {
                    locationGranted = true
                    showGpsDialog()
                } else {
                    awaitingPermission = true
                    PermissionUtils.requestLocationPermission(act, null)
                }
            }

            2 -> {
                logAction("getStarted", "")
                (activity as? MainActivity)?.let { activity ->
                    val prefs = AppServices.instance!!.getPreferencesHelper(activity)
                    // Step value 3 marks the onboarding as finished
                    prefs.putInt(STEP_COUNT, KEY_CURRENT_STEP)
                    activity.onOnboardingFinished()
                }
            }
        }
    }

    /** When the location step began (its tracker's start). */
    fun getLocationTime(): Long = trackerForStep().startTime

    val hostActivity: android.app.Activity? get() = activity

    /** The pager may move on only while the fragment is attached. */
    fun canAdvance(): Boolean = isAdded

    fun showGpsDialog() {
        val activity = activity as? MainActivity
        // A null activity makes both flags false, which leads to the skip below.
        val hasPermission = activity != null && PermissionUtils.hasLocationPermission(activity)
        val gpsOff = activity != null && !CollectionUtils.isGpsEnabled(activity)
        // No permission, or GPS already on → skip dialog, go directly to next step
        if (!hasPermission || !gpsOff) {
            // goToStep(2) is the exit for every case that shows no dialog, including denied
            // permission.
            goToStep(2); return
        }
        // Calls made while the dialog is showing do nothing, so a second permission result cannot
        // stack dialogs.
        if (gpsDialog?.isShowing() == true) return

        val stepKey = currentStep.ifEmpty { STEP_LOCATION }
        val dialogConfig = WelcomeDialog.DialogConfig(
            titleResId = R.string.text_welcome_enable_gps,
            messageResId = R.string.text_please_enable_gps_to_use,
            buttonTextResId = R.string.text_btn_allow_gps,
            cancelButtonResId = R.string.text_btn_later,
            primaryIconResId = R.drawable.wal_ic_dialog_gps,
            primaryIconSizeDp = 163,
            primaryIconPaddingDp = 64
        )
        // activity is non-null here because hasPermission required it; timeStep is the startTime
        // of the current step's tracker.
        val dialog = WelcomeDialog(
            activity = activity!!,
            currentStep = stepKey,
            timeStep = getLocationTime(),
            typeRequired = "enableGps",
            config = dialogConfig,
        )
        gpsDialog = dialog

        dialog.show(
            GpsDialogPrimaryAction(this, activity),
            GpsDialogDismissAction()
        )

        dialog.setOnPositiveListener(GpsDialogListener(this))
    }
}
