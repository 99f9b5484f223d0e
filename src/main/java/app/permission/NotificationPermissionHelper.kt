package app.permission

import android.content.Context
import app.notification2.PermissionUtils

/**
 * Decides whether a screen that just turned a notification on must ask for the notification
 * permission first; the caller then shows its own prompt.
 */
object NotificationPermissionHelper {
    @JvmStatic
    fun needsPermissionDialog(context: Context, screenName: String?, source: String?, onGranted: Any?): Boolean =
        !PermissionUtils.isNotificationPermissionGranted(context)

    @JvmStatic
    fun shouldRequest(context: Context, permissionLauncher: Any?, settingsLauncher: Any?, onGranted: Any?): Boolean =
        !PermissionUtils.isNotificationPermissionGranted(context)
}
