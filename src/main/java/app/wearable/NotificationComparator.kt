package app.wearable

import com.gartevia.commons.wearable.notification.WearNotificationData

/** Orders the notifications sent to the watch: higher priority first (ongoing, then home), newest first within one. */
class NotificationComparator : Comparator<WearNotificationData> {
    override fun compare(a: WearNotificationData, b: WearNotificationData): Int =
        compareValuesBy(b, a, { it.priority }, { it.updatedTime })
}
