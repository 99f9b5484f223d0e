/*
 * Holds the settings of one daily or tomorrow notification run and round-trips them through
 * WorkManager input Data, so toWorkData and fromInputData must use the same keys.
 */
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
     * A name that is not a NotificationType constant falls back to DAILY instead of throwing.
     */
    val type: NotificationType get() = try {
        NotificationType.valueOf(typeName)
    } catch (e: Throwable) {
        NotificationType.DAILY
    }

    fun toWorkData(): Data {
        val builder = Data.Builder()
        targetAddressIds?.let { builder.putLongArray("EXTRA_TARGET_ADDRESS_IDS", it) }
        builder.putString("EXTRA_DAILY_TOMORROW_TYPE", typeName)
        builder.putString("EXTRA_DAILY_TOMORROW_TRIGGER_ACTION", triggerAction)
        builder.putBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", rescheduleOnComplete)
        return builder.build()
    }

    companion object {
        /**
         * Missing entries default to DAILY, an empty trigger action, rescheduling on, and null
         * target ids; a null array is never written, so it reads back as null.
         */
        fun fromInputData(data: Data) = NotificationPayload(
            data.getString("EXTRA_DAILY_TOMORROW_TYPE") ?: NotificationType.DAILY.name,
            data.getString("EXTRA_DAILY_TOMORROW_TRIGGER_ACTION").orEmpty(),
            data.getBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", true),
            data.getLongArray("EXTRA_TARGET_ADDRESS_IDS")
        )
    }
}
