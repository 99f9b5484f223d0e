package app.permission

import androidx.fragment.app.FragmentActivity

/** Second step after [NotificationPermissionHelper]: the prompt shown once notifications are allowed. */
object PermissionDialogHelper {
    @JvmStatic
    fun show(activity: FragmentActivity, screenName: String, openTimestamp: Long, onComplete: (() -> Unit)?) {
        SecondaryPermissionDialog.Launcher.launchDefault(activity, screenName, openTimestamp, onComplete)
    }
}
