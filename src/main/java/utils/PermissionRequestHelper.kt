package utils

/**
 * Special permissions asked for one after another, each on its settings screen (full-screen
 * notifications, exact alarms, battery optimisation): [requestNext] asks for the next through [ask].
 */
class PermissionRequestHelper(private val queue: MutableList<RequestType>, private val ask: (RequestType) -> Unit) {
    enum class RequestType { FULL_SCREEN_NOTIFICATION_PERMISSION, EXTRACT_ALARM, IGNORE_BATTERY_OPTIMIZE }

    var currentRequest: RequestType? = null
        private set

    fun requestNext() {
        currentRequest = queue.removeFirstOrNull()
        currentRequest?.let(ask)
    }
}
