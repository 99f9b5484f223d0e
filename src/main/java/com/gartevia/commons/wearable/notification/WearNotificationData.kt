package com.gartevia.commons.wearable.notification

/**
 * A phone notification mirrored on the watch, sent as JSON. The place fields (priority, home and
 * current location, lat/lng, offset) are filled when the notification is synced for an address.
 */
data class WearNotificationData(
    var id: Int = 0,
    var lat: Double = 0.0,
    var offset: Int = 0,
    var currentLocation: Boolean = false,
    var homeLocation: Boolean = false,
    var lng: Double = 0.0,
    var title: String? = null,
    var tag: String? = null,
    var content: String? = null,
    var updatedTime: Long = 0L,
    var time: String? = null,
    var type: WearNotificationType? = null,
    var aqiDetail: Any? = null,
    var priority: Int = 0,
    var warningTitles: ArrayList<String>? = null,
    var extraId: String? = null,
) {
    /** Daily, tomorrow and ongoing notifications are matched by id alone. */
    fun resetTag() {
        tag = null
    }

    /** Same notification and text; the post time and place fields are not compared. */
    fun isContentDuplicateOf(other: WearNotificationData): Boolean =
        id == other.id && type == other.type && tag == other.tag && title == other.title &&
            content == other.content && warningTitles == other.warningTitles
}
