/*
 * Base for onboarding welcome screens that send the user either to manual location search or to
 * location detection, then finish onboarding through finishWelcomeScreen. onViewCreated wires the
 * buttons, the Back callback, the search-result listener and the permission listener. The skip,
 * next and title views all go through completeWelcome, which checks the network and opens
 * SearchFragment. A result for request code 102 starts detection only when fine and coarse
 * location are both granted; otherwise it falls back to completeWelcome.
 */
package app.onboarding

import android.os.Build
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.ScreenAnalyticsFragment
import app.di.AppServices
import app.extensions.underlineText
import app.navigation.WelcomeViewModel
import app.navigation.WelcomeViewModelFactory
import app.notification2.PermissionUtils
import app.permission.NoNetworkConnectDialog
import app.search.SearchFragment
import app.state.AnalyticsHelper
import app.utils.CollectionUtils
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base class for welcome fragments with shared functionality.
 */
abstract class BaseWelcomeFragment : ScreenAnalyticsFragment(), PermissionUtils.PermissionListener {

    /**
     * Created in onViewCreated and null before that, so the safe calls here skip view-model work
     * until then.
     */
    var viewModel: WelcomeViewModel? = null
    /**
     * Holds the running finishWelcomeScreen coroutine. startLocationDetection and
     * SearchResultListener cancel it before replacing it, and onDestroyView cancels it.
     */
    var locationJob: Job? = null
    val hostActivity: FragmentActivity? get() = activity

    /** Told after Back has popped a page; the target is null there. */
    fun interface BackNavigator { fun navigate(target: Any?) }
    /**
     * Defaults to a no-op until a subclass or caller assigns one.
     */
    var backNavigator: BackNavigator = BackNavigator { }

    /** Flow name passed to onboarding analytics; ",manualSearch" is appended once a manual search is opened. */
    var flow: String = "welcome"

    override fun getScreenName(): String = "welcome"

    /**
     * Each getter may return null, and bindButtons then skips that view.
     */
    abstract fun getNextButton(): TextView?

    abstract fun getSkipButton(): TextView?

    abstract fun getTitleView(): TextView?

    override fun onStart() {
        super.onStart()
        onStepStarted()
    }

    open fun onStepStarted() = Unit

    override fun onResume() {
        super.onResume()
        onStepResumed()
    }

    open fun onStepResumed() = Unit

    /**
     * Skip and title log the manual-location step; Next opens the same search without logging it.
     */
    fun bindButtons() {
        getTitleView()?.setText(
            getString(com.obralix.weather.R.string.manual_set_location).underlineText())
        getSkipButton()?.setOnClickListener { v -> completeWelcome(true) }
        getNextButton()?.setOnClickListener {
            completeWelcome(false)
        }
        getTitleView()?.setOnClickListener {
            completeWelcome(true)
        }
    }

    /**
     * Opens the manual location search, or shows the no-network dialog when offline.
     *
     * @param logManualStep whether to log the "set location manually" onboarding step
     */
    fun completeWelcome(logManualStep: Boolean) {
        activity?.let { act ->
            if (!CollectionUtils.isNetworkAvailable(act)) {
                act.let { act -> NoNetworkConnectDialog(act, "welcome").showNoNetworkDialog() }
                return
            }

            // Search opens only from MainActivity; any other host does nothing after the network
            // check.
            if (act is MainActivity) {
                if (logManualStep) {
                    val event = OnboardingStepEv(
                        "welcome_set_location_manually",
                        "1",
                        "set_location_manually"
                    )
                    AnalyticsHelper.logEvent(
                        "onboarding_step",
                        event.toBundle(),
                        AnalyticsHelper.eventConfigs.onboardingStepEvEnable
                    )
                }
                // Guarded so repeated calls append only once: "welcome" becomes
                // "welcome,manualSearch" and stays that way.
                if (!flow.contains("manualSearch")) {
                    flow = "${flow},manualSearch"
                }
                act.addFragment(SearchFragment.newInstance(true, true), null)
                trackScreenHidden()
            }
        }
    }

    private fun startLocationDetection(activity: FragmentActivity) {
        viewModel?.enableLocationUpdates()
        // Whether device location is on is read before launching and passed on as
        // start_detect_location.
        val detecting = CollectionUtils.isLocationEnabled(activity)
        locationJob?.cancel()
        locationJob = lifecycleScope.launch {
            finishWelcomeScreen(detecting, false)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        viewModel = ViewModelProvider(this, WelcomeViewModelFactory(requireContext()))[WelcomeViewModel::class.java]
        bindButtons()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            FragmentBackCallback(this)
        )
        // Registered on the activity's fragment manager, where the search screen posts its result,
        // and removed with this view.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "search_location_result",
            viewLifecycleOwner,
            SearchResultListener(this)
        )
        viewModel?.init()
        // Paired with unregisterListener in onDestroyView.
        PermissionUtils.registerListener(this)
        activity?.let { act ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppServices.instance?.getPreferencesHelper(act)?.putBoolean("pref_must_request_notification_permission", true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationJob?.cancel()
        PermissionUtils.unregisterListener(this)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored; 102 is handed to onOptionSelected.
        if (requestCode != 102) return
        onOptionSelected(requestCode)
    }

    override fun onOptionSelected(requestCode: Int) {
        if (requestCode == 102) {
            activity?.let { act ->
                if (PermissionUtils.hasFineAndCoarseLocationPermission(act)) {
                    startLocationDetection(act)
                } else {
                    completeWelcome(false)
                }
            }
        }
    }

    override fun onPermissionResult(screenName: String, permission: AllowPermission, granted: Boolean) {
        // Only the location permission is logged, with value "1" or "0" and a granted or denied
        // label.
        if (permission === AllowPermission.LOCATION) {
            val event = OnboardingStepEv(
                "welcome_show_local_weather",
                (if (granted) 1 else 0).toString(),
                if (granted) "perm_loc_granted" else "perm_loc_denied"
            )
            AnalyticsHelper.logEvent(
                "onboarding_step",
                event.toBundle(),
                AnalyticsHelper.eventConfigs.onboardingStepEvEnable
            )
        }
    }
}
