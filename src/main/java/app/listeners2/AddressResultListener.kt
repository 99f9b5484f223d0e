package app.listeners2

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentResultListener
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.ui.main.MainActivity
import app.onboarding.DailyNotificationFragment
import app.state.AnalyticsHelper

/**
 * Holds one target whose expected type depends on the callback invoked; a wrong type makes the
 * cast inside that callback throw ClassCastException.
 */
class AddressResultListener
/**
 * Constructs a listener with the given delegation target object
 */(target: Any) : FragmentResultListener {

    /**
     * The object the callbacks act on; its type depends on which callback is used.
     */
    val target: Any

    // (a second role, a task success listener inside FirebaseMessaging, served a library internal)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val presentation = target as MainActivity
        // Clears the exit-dialog state, runs the stored back callback and drops the reference, so
        // this path invokes it at most once.
        presentation.isExitDialogShown = false
        val callback: OnBackPressedCallback? = presentation.backCallback
        callback?.handleOnBackPressed()
        presentation.backCallback = null
        presentation.homeFragment?.let {
            // -1 is the fallback when the key is absent; only positive ids update lastUpdateTime.
            val id = result.getLong("address_id", -1)
            if (DailyNotificationFragment.currentMode() == DailyNotificationFragment.ONBOARDING_MODE) {
                // The flag is set before logging, so each home fragment instance logs the
                // manual-search step once.
                if (!it.onBoardingNotifyManualSearchLogged) {
                    it.onBoardingNotifyManualSearchLogged = true
                    AnalyticsHelper.logEvent(
                            "onboarding_step",
                            OnboardingStepEv("manualSearch", 1.toString(), "").toBundle(),
                            AnalyticsHelper.defaultConfigs.onboardingStepEvEnable
                    )
                }

                // Set before loadAllAddresses(false) runs.
                it.isPreventReloadWhenChangePage = true
                if (id > 0) {
                    it.lastUpdateTime = id
                }

                it.viewModel?.loadAllAddresses(false)
            }
        }
    }

    init {
        this.target = target
    }
}
