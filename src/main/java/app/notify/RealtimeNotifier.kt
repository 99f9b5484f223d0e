/*
 * Clears realtime weather notifications from the phone and from a paired wearable. It builds on
 * BaseNotification, which gets this module's channel, group and notification id constants.
 * deleteNotifications cancels each local notification by tag and by the metric type's id. It then
 * passes the same tag to deleteNotificationForType, which sends one or more wearable delete
 * requests through the cache service.
 */
package app.notify

import android.content.Context
import app.analytics.NotificationType
import app.di.AppServices
import app.notification.BaseNotification
import app.realtime.MetricType
import app.utils.PreferenceReader
import androidx.core.app.NotificationManagerCompat
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import java.util.TimeZone

class RealtimeNotifier(private val mContext: Context) : BaseNotification(mContext, MODULE_NAME, CHANNEL_ID, NOTIFICATION_GROUP, NOTIFICATION_ID) {

    companion object {
        const val MODULE_NAME = "Realtime Notification"
        const val CHANNEL_ID = "channel_realtime_notification"
        const val NOTIFICATION_GROUP = "realtime_notification"
        const val NOTIFICATION_ID = 42124

        /**
         * Does nothing when the services container has no cache service, because of the safe call.
         */
        fun deleteWearNotification(notificationId: Int, tag: String) {
            AppServices.getServices().let {
                it.cacheService?.deleteNotificationOnWear(
                    WearDeleteNotificationData(notificationId, WearNotificationType.REALTIME, tag)
                )
            }
        }
    }

    override val context get() = mContext
    override val notificationType get() = NotificationType.NOTIFY_REALTIME_NOTIFICATION
    override val channelPrefix get() = MODULE_NAME
    override val notificationId get() = NOTIFICATION_ID

    val notificationGroup = NOTIFICATION_GROUP

    var timeOffset = TimeZone.getDefault().rawOffset

    /**
     * Clears only the wearable copy; the phone's notification is left as it is.
     */
    fun removeNotificationState(tag: String, type: MetricType) = deleteNotificationForType(tag, type)

    fun createMainPendingIntent(locId: Long) = buildPendingIntent(locId)

    private fun deleteNotificationForType(tag: String, type: MetricType) {
        // With the test flag on, rain probability uses four variant ids (variant * 10 + base id)
        if (type == MetricType.RAIN_PROBABILITY && PreferenceReader.getBoolean(mContext, "test_notification_enable", false)) {
            // Example: a base id of 7 yields wearable ids 17, 27, 37 and 47.
            intArrayOf(1, 2, 3, 4).forEach { variant ->
                deleteWearNotification(variant * 10 + type.notificationId, tag)
            }
        } else {
            deleteWearNotification(type.notificationId, tag)
        }
    }

    /**
     * A null list does nothing. Each Long id becomes the string tag, so a phone notification is
     * removed only if it was posted with that tag and the type's notification id.
     */
    fun deleteNotifications(ids: List<Long>?, type: MetricType) {
        ids?.forEach {
            val id = it.toString()
            NotificationManagerCompat.from(mContext).cancel(id, type.notificationId)
            deleteNotificationForType(id, type)
        }
    }
}
