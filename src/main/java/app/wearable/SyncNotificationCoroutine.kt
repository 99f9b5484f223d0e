/*
 * Fills a watch notification with location details and batches it for sending. It finds the
 * address by id, decides whether it is the home location, then sets priority, home and
 * current-location flags, coordinates and UTC offset on the data. An ongoing notification equal to
 * the one already stored on the application instance is dropped. The rest are queued in the shared
 * pendingNotifications list under lock, and either a 500 ms timer that drains the list is
 * (re)started, or the whole batch is sent at once when its JSON payload reaches the size limit.
 */
package app.wearable

import com.blankj.utilcode.util.GsonUtils
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.TimeZone

fun WearableHelper.syncNotificationCoroutine(
    addressId: Long,
    onlyHomeLocation: Boolean,
    notificationData: WearNotificationData,
    force: Boolean
) {
    val addresses = addressRepository.getAddresses(false)
    // An unknown address id ends the call with nothing queued.
    var address = addresses.firstOrNull { it.id == addressId } ?: return

    var homeId = preferences.homeAddressId
    // With no stored home id (-1), the first address counts as home; e.g. addresses [7, 9] with
    // addressId 7 gives true.
    val isHomeLocation = if (homeId == -1L) {
        addresses.firstOrNull()?.id == addressId
    } else {
        homeId == addressId
    }

    if (onlyHomeLocation && !isHomeLocation) {
        return
    }

    // An ongoing notification always gets 2, even away from home; otherwise home gets 1 and other
    // locations -1.
    val priority = when {
        notificationData.type == WearNotificationType.ONGOING -> 2
        !isHomeLocation -> -1
        else -> 1
    }
    notificationData.priority = priority

    notificationData.homeLocation = isHomeLocation
    notificationData.currentLocation = address.isCurrentAddress()
    notificationData.lat = address.latitude
    notificationData.lng = address.longitude

    // Uses the device's default time zone raw offset, which leaves out daylight saving, when the
    // address has no weather offset.
    notificationData.offset = address.weatherEntity?.offsetMillis
        ?: TimeZone.getDefault().rawOffset

    // The ongoing data is stored on the application before the queue's duplicate check runs.
    if (notificationData.type == WearNotificationType.ONGOING) {
        if (BaseApplication.getInstance()?.wearNotificationData == notificationData) return
        BaseApplication.getInstance()?.wearNotificationData = notificationData
    }

    // lock guards pendingNotifications, which the delayed job below also drains.
    synchronized(lock) {
        for (existData in pendingNotifications) {
            // A content duplicate already queued is dropped without touching the timer.
            if (existData.isContentDuplicateOf(notificationData)) {
                return
            }
        }

        pendingNotifications.add(notificationData)

        val json = GsonUtils.toJson(pendingNotifications)
        val payloadSize = json.toByteArray(Charsets.UTF_8).size

        // Send the batch at once when its payload grows too large
        if (payloadSize >= 102400) {
            // Cancelling stops the pending timer from draining a list that is being sent here.
            notificationJob?.cancel()

            val notificationsToSend = ArrayList(pendingNotifications)
            pendingNotifications.clear()

            notificationScope.launch {
                sendShowNotifications(force, notificationsToSend)
            }
        } else {
            // Each add that does not overflow restarts the timer, so a burst of calls is sent as
            // one batch 500 ms after the last add.
            notificationJob?.cancel()

            // Wait briefly so that further notifications join the same batch
            notificationJob = notificationScope.launch {
                delay(500L)

                // Draining under the same lock means adds made while sending go into the next
                // batch.
                val notificationsToSend = synchronized(lock) {
                    val tempList = pendingNotifications.toList()
                    pendingNotifications.clear()
                    tempList
                }

                // The list can be empty if a size-triggered send already took everything.
                if (notificationsToSend.isNotEmpty()) {
                    sendShowNotifications(force, notificationsToSend)
                }
            }
        }
    }
}
