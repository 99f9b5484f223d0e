package app.notification.warning

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification2.PermissionUtils

/** Posting of weather warning notifications: high priority, one per address key and warning type. */
class WarningActions(private val context: Context) {
    val priority: Int = NotificationCompat.PRIORITY_HIGH

    /** Nothing is posted without the notification permission. */
    @SuppressLint("MissingPermission")
    fun postNotification(tag: String?, id: Int, notification: Notification) {
        if (!PermissionUtils.isNotificationPermissionGranted(context)) return
        NotificationManagerCompat.from(context).notify(tag, id, notification)
    }
}
