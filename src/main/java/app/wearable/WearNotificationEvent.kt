package app.wearable

import com.gartevia.commons.wearable.notification.WearDeleteNotificationData

enum class WearNotificationEventType { DISMISS_NOTIFICATION }

/** Posted on the event bus when the watch reports notifications: [data] lists the ones dismissed there. */
class WearNotificationEvent(val type: WearNotificationEventType, val data: List<WearDeleteNotificationData>)
