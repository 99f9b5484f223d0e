package app.compat

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user allows this app's notifications (the app-level switch before Android 13). */
class NotificationSettingsChecker(private val context: Context) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
