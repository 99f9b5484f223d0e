package app.permission

import androidx.fragment.app.FragmentActivity

/**
 * First step of the prompts a screen shows after turning a notification on: asks for the
 * notification permission when it is needed. True when it is granted already, so the caller goes
 * on with [PermissionDialogHelper]; [onGranted] runs after the dialog.
 */
object NotificationPermissionHelper {
    @JvmStatic
    fun needsPermissionDialog(activity: FragmentActivity, screenName: String, openTimestamp: Long, onGranted: (() -> Any)?): Boolean =
        NotificationPermissionDialog.NotificationPermissionLauncher.showDefault(
            activity, screenName, openTimestamp, onGranted?.let { f -> { f(); Unit } }
        )

    @JvmStatic
    fun shouldRequest(activity: FragmentActivity, screenName: String, openTimestamp: Long, onGranted: (() -> Any)?): Boolean =
        needsPermissionDialog(activity, screenName, openTimestamp, onGranted)
}
