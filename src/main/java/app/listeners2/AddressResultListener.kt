package app.listeners2

import android.os.Bundle
import androidx.activity.w_2
import androidx.fragment.app.Q_2
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.b_2
import com.google.firebase.remoteconfig.internal.c_2
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.ui.main.MainActivity
import app.dailynotification.DailyNotificationFragment
import app.messaging.MessagingTaskResult
import app.state.AnalyticsHelper
import app.tasks.SuccessListener
import app.tasks.TaskContinuation
import app.tasks.TaskUtils

/**
 * Holds one target whose expected type depends on the callback invoked; a wrong type makes the
 * cast inside that callback throw ClassCastException.
 */
class AddressResultListener
/**
 * Constructs a listener with the given delegation target object
 */(target: Any) : TaskContinuation, SuccessListener, Q_2 {

    /**
     * The object the callbacks act on; its type depends on which callback is used.
     */
    val target: Any

    /**
     * Returns a task for the remote config target; the given result is only cast.
     */
    override fun getRemoteConfigTask(result: Any): Task<*> {
        val current = result as b_2
        return TaskUtils.taskOf(target as c_2.a_2)
    }

    /**
     * Event handler for successful tasks.
     */
    override fun onSuccess(result: Any) {
        FirebaseMessaging.j(target as FirebaseMessaging, result as MessagingTaskResult)
    }

    override fun b(result: Bundle, requestKey: String) {
        val presentation = target as MainActivity
        // Clears the exit-dialog state, runs the stored back callback and drops the reference, so
        // this path invokes it at most once.
        presentation.isExitDialogShown = false
        val callback: w_2? = presentation.backCallback
        callback?.b()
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
