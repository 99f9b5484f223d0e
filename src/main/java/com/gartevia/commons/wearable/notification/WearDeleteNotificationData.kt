package com.gartevia.commons.wearable.notification

/**
 * A notification removed on the phone, sent to the watch so it removes its copy: the notification
 * id, its kind (null when unknown) and its tag. Equal entries collapse in sets.
 */
data class WearDeleteNotificationData(val id: Int, val type: WearNotificationType?, var tag: String? = null) {
    /** Daily, tomorrow and ongoing notifications are removed by id alone. */
    fun resetTag() {
        tag = null
    }
}
