package notification

import androidx.work.Data

/**
 * Describes one daily/tomorrow notification run and converts it into work input data.
 */
class NotificationPayload(
    val typeName: String,
    val triggerAction: String,
    val rescheduleOnComplete: Boolean,
    val targetAddressIds: LongArray?
) {
    /**
     * An unknown typeName makes valueOf throw, and the type falls back to DAILY.
     */
    val type: NotificationType get() = try {
        NotificationType.valueOf(typeName)
    } catch (e: Throwable) {
        NotificationType.DAILY
    }

    fun toWorkData(): Data {
        val map = HashMap<String, Any?>()
        // Null ids leave the entry out entirely instead of storing a null.
        targetAddressIds?.let { map["EXTRA_TARGET_ADDRESS_IDS"] = Data.a(it) }
        map["EXTRA_DAILY_TOMORROW_TYPE"] = typeName
        map["EXTRA_DAILY_TOMORROW_TRIGGER_ACTION"] = triggerAction
        map["EXTRA_RESCHEDULE_ON_COMPLETE"] = rescheduleOnComplete
        val data = Data(map)
        Data.f(data)
        return data
    }
}
