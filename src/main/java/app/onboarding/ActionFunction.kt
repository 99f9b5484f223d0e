/*
 * Wraps several unrelated callbacks in one Function0, with the integer kind fixed at construction
 * choosing which one runs. Kind 0 marks a DialogHost as handled and opens the app settings. Kind 1
 * turns a vector drawable into a Bitmap, and kind 3 closes a TaskController prompt. Every other
 * kind, 2 included, resets the onboarding flow on a MainActivity and routes the home screen's
 * location step. The target is cast to whatever type the kind expects, so a mismatched pair throws
 * ClassCastException only when invoke runs, not when the object is built.
 */
package app.onboarding

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.core.content.ContextCompat
import app.di.AppServices
import androidx.core.graphics.drawable.toBitmap
import app.notification2.PermissionUtils
import app.permission.TaskController
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.launch

class ActionFunction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The flag is set before the settings screen opens, so the host already counts the
                // dialog as acted on if that call fails.
                val receiver = target as DialogHost
                receiver.handled = true
                PermissionUtils.openAppSettings(receiver.activity)
                Unit
            }
            1 -> {
                // The drawable is cast straight to VectorDrawable, so a null result or another
                // drawable class throws; toBitmap with no arguments renders at the drawable's
                // intrinsic size.
                val drawable = ContextCompat.getDrawable(target as Context, R.drawable.bg_drink_water)
                (drawable as VectorDrawable).toBitmap()
            }
            3 -> {
                val handler = target as TaskController
                handler.logButtonClick("close")
                // The optional dismissal listener runs before dismiss(); when it is null, no
                // listener is told.
                handler.onDismissed?.invoke()
                handler.dismiss()
                Unit
            }
            else -> {
                val activity = target as MainActivity
                // Clearing this flag marks the A/B onboarding flow as not done, so code that reads
                // it will treat the flow as pending again.
                AppServices.getInstance().getPreferencesHelper(activity).isAbOnboardingFlowDone = false
                val sec = activity.secondaryFragment
                if (sec != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.remove(sec)
                    // commitAllowingStateLoss lets the removal go through even after state was
                    // saved, at the risk of the removal not surviving a restore.
                    fragmentTransaction.commitAllowingStateLoss()
                    // Pending transactions are run at once only while the activity is at least
                    // STARTED and its state is not saved; otherwise the commit stays queued and
                    // the fragment is removed later.
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        !fragmentManager.isStateSaved
                    ) {
                        fragmentManager.executePendingTransactions()
                    }
                }
                activity.secondaryFragment = null
                activity.tryShowConsentDialog()
                val home = activity.homeFragment
                if (home != null) {
                    val mainActivity = home.mainActivity
                    // Permission stays false when the home fragment has no activity attached.
                    var hasPermission = false
                    if (mainActivity != null) {
                        hasPermission = PermissionUtils.hasLocationPermission(mainActivity)
                    }
                    val hasLocationStep = OnboardingVariant.current() == OnboardingVariant.LOCATION_STEP
                    val noLocation = home.hasNoCurrentLocation()
                    // The checks run in order. A variant without the location step always gives
                    // SKIP. With the step and no current location, the result is COMPLETE even if
                    // permission was granted. With a location but no permission, it is SUGGEST,
                    // and only otherwise DETECT.
                    val step = if (!hasLocationStep) LocationStep.SKIP
                    else if (noLocation) LocationStep.COMPLETE
                    else if (!hasPermission) LocationStep.SUGGEST
                    else LocationStep.DETECT
                    // The branch follows the step's ordinal, so which constant reaches which
                    // branch depends on the order in which LocationStep declares its constants.
                    when (step.ordinal) {
                        0 -> Unit
                        1 -> home.finishOnboardingFlow()
                        2 -> {
                            home.skipRequested = true
                            // skipRequested is set even when no activity is attached, but
                            // skipOnboarding is called only when one is.
                            if (mainActivity != null) home.skipOnboarding()
                        }
                        3 -> {
                            home.skipRequested = true
                            val vm = home.viewModel
                            if (vm != null) {
                                // The detection runs in viewModelScope on the view model's own
                                // dispatcher, so clearing the view model cancels it; nothing
                                // launches when the view model is null.
                                vm.viewModelScope.launch(vm.dispatcher) {
                                    vm.startDetectCurrentLocation(true, false)
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }
        }
    }
}
