package app.onboarding

import androidx.fragment.app.FragmentActivity
import app.notification2.PermissionUtils

/** Allow: opens the location settings; the pager moves on when the user comes back (onResume). */
class GpsDialogPrimaryAction(private val fragment: OnboardingFragment, private val activity: FragmentActivity?) : () -> Unit {
    override fun invoke() {
        fragment.pendingStepAdvance = true
        PermissionUtils.openLocationSettings(activity)
    }
}

/** Later: nothing of its own; GpsDialogListener closes the dialog. */
class GpsDialogDismissAction : () -> Unit {
    override fun invoke() = Unit
}

/** Runs after either button: closes the dialog, and moves the pager on unless a return from the settings is awaited. */
class GpsDialogListener(private val fragment: OnboardingFragment) : () -> Unit {
    override fun invoke() {
        fragment.gpsDialog?.dismiss()
        fragment.gpsDialog = null
        if (!fragment.pendingStepAdvance) fragment.goToStep(2)
    }
}
