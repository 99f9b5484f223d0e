package app.permission

import androidx.fragment.app.FragmentActivity

/**
 * The prompt that follows the notification permission: the full-screen intent permission the daily
 * notifications need. onComplete runs at once when no prompt is shown.
 */
object SecondaryPermissionDialog {
    object Launcher {
        @JvmStatic
        fun launchDefault(activity: FragmentActivity, screenName: String, openTimestamp: Long, onComplete: (() -> Unit)?) {
            val prompt = FullscreenNotificationPrompt(activity, true, screenName, openTimestamp, null)
            if (FullscreenNotificationPrompt.showFullscreenPermissionDialog(prompt, null)) {
                onComplete?.invoke()
            }
        }
    }
}
