/*
 * Hosts the welcome screen, which lets the user turn on location detection or go on to manual
 * search. The view is built from ForecastCardBinding, and a WelcomeViewModel comes from
 * WelcomeViewModelFactory; onViewCreated wires up the clicks and calls the view model's init. The
 * fragment stays registered with PermissionUtils while its view exists. A location grant or option
 * leads to startLocationDetection, which enables updates and starts a WelcomeFinishContinuation in
 * loadJob. Each launcher cancels the previous job first, so at most one such job runs, and
 * onDestroyView cancels it.
 */
package app.navigation

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.ScreenAnalyticsFragment
import app.core.SearchLocationResultListener
import app.debugsettings.ActionClickListener2
import app.debugsettings.DialogClickListener2
import app.debugsettings.ToolbarClickListener
import app.di.AppServices
import app.extensions.underlineText
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import app.ui.binding.ForecastCardBinding
import app.utils.CollectionUtils
import app.wearable.WearableHelper
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.R
import com.obralix.weather.services.OngoingNotificationService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelcomeFragment : ScreenAnalyticsFragment(), PermissionUtils.PermissionListener {

    /**
     * Non-null only between onCreateView and onDestroyView; setupViews reaches it through ?. so it
     * does nothing while the view is gone.
     */
    private var binding: ForecastCardBinding? = null
    var viewModel: WelcomeViewModel? = null
    /**
     * The current finish coroutine, replaced by finishWelcome or startLocationDetection after
     * cancelling the old one.
     */
    var loadJob: Job? = null

    @JvmField var screenName: String = "welcome"

    override fun getScreenName() = screenName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForecastCardBinding.inflate(inflater, container, false)

        // The provider is scoped to the fragment, so a recreated view gets the same
        // WelcomeViewModel; the factory only runs when none exists yet.
        viewModel = ViewModelProvider(
            this,
            WelcomeViewModelFactory(requireContext())
        )[WelcomeViewModel::class.java]

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The job runs in the fragment's lifecycleScope, which outlives the view, so it is
        // cancelled here by hand.
        loadJob?.cancel()
        // Pairs with addPermissionListener in onViewCreated so the listener is dropped each time
        // the view is torn down.
        PermissionUtils.removePermissionListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        viewModel?.init()
        // Registered after init so later permission callbacks reach a fragment whose view model is
        // already set up.
        PermissionUtils.addPermissionListener(this)

        activity?.let {
            val pref = AppServices.getPreferencesHelper(it)
            // On API 33 (Tiramisu) and above, the flag is set to true every time the view is
            // created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pref.putBoolean("pref_must_request_notification_permission", true)
            }
        }

        val context = requireContext().applicationContext

        // Uses the application context so the check does not hold on to the activity.
        WearableHelper.checkActiveNotifications(context)
    }

    override fun onOptionSelected(requestCode: Int) {
        // Only request code 102 matters here, and detection still starts only if both fine and
        // coarse location are granted.
        if (requestCode == 102) {
            activity?.run {
                if (PermissionUtils.hasFineAndCoarseLocationPermission(this)) {
                    startLocationDetection()
                }
            }
        }
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onPermissionsResult(requestCode, permissions, grantResults)
        val context = activity ?: return
        // Other request codes are ignored; for 104 the service is synced to the
        // ongoing-notification preference, but only once notification permission is actually
        // granted.
        when (requestCode) {
            102 -> {
                if (PermissionUtils.hasFineAndCoarseLocationPermission(context)) {
                    startLocationDetection()
                }
            }

            104 -> {
                if (PermissionUtils.isNotificationPermissionGranted(context)) {
                    if (AppServices.getPreferencesHelper(context).isOngoingNotificationEnable) {
                        OngoingNotificationService.Starter.start(context)
                    } else {
                        OngoingNotificationService.Starter.stop(context)
                    }
                }
            }
        }
    }

    override fun onPermissionResult(screenName: String, permission: AllowPermission, isGranted: Boolean) {
        // Only LOCATION results are logged, for example a grant logs "welcome_allow" with "1" and
        // "perm_loc_granted"; other permissions are ignored.
        if (permission == AllowPermission.LOCATION) {
            if (isGranted) {
                AnalyticsHelper.logOnboardingStepEvent(
                    "welcome_allow",
                    "1",
                    "perm_loc_granted"
                )
            } else {
                AnalyticsHelper.logOnboardingStepEvent(
                    "welcome_allow",
                    "0",
                    "perm_loc_denied"
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.root?.removeAllViews()
        // binding!!.root is read before the assignment, so the new layout is attached inside the
        // old root that was just emptied, then the listeners are set again.
        binding = ForecastCardBinding.inflate(layoutInflater, binding!!.root, true)
        setupViews()
    }

    private fun setupViews() {
        binding?.run {
            val content = getString(R.string.welcome_activity_message).underlineText()
            subtitle.text = content
            title.setOnClickListener(ActionClickListener2(this@WelcomeFragment, 4))
            subtitle.setOnClickListener(DialogClickListener2(this@WelcomeFragment, 3))
            icon.setOnClickListener(ToolbarClickListener(this@WelcomeFragment, 5))
        }

        // Both registrations are tied to viewLifecycleOwner, so the framework removes them when
        // the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressCallback(this@WelcomeFragment))
        activity?.supportFragmentManager?.setFragmentResultListener(
            "search_location_result",
            getViewLifecycleOwner(),
            SearchLocationResultListener(this@WelcomeFragment)
        )
    }

    /** The user went on to the manual search: welcome ends without location detection. */
    fun finishWelcome() {
        // Flags false, true mark the path without location detection.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch { WelcomeFinishContinuation(this@WelcomeFragment, false, true).invokeSuspend() }
    }

    private fun startLocationDetection() {
        activity?.run {
            // Runs before the job starts, so the location preference and the current address are
            // already active.
            viewModel?.enableLocationUpdates()
            val previousJob = loadJob
            // Only the first flag differs: true when the device's location services are on, false
            // when they are off.
            if (CollectionUtils.isLocationEnabled(this)) {
                previousJob?.cancel()
                loadJob = this@WelcomeFragment.lifecycleScope.launch { WelcomeFinishContinuation(this@WelcomeFragment, true, false).invokeSuspend() }
            } else {
                previousJob?.cancel()
                loadJob = this@WelcomeFragment.lifecycleScope.launch { WelcomeFinishContinuation(this@WelcomeFragment, false, false).invokeSuspend() }
            }
        }
    }
}
