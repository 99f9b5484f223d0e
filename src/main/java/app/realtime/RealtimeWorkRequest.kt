/*
 * Carries the options for one realtime worker run and flattens them into WorkManager input data.
 * getType turns the stored name back into a MetricType and gives null for a missing or unknown
 * name, because runCatching absorbs the valueOf exception.
 */
package app.realtime

import android.annotation.SuppressLint
import android.util.Log
import androidx.work.Data

data class RealtimeWorkRequest(
        val rescheduleOnComplete: Boolean = true,
        val onPhoneUnlocked: Boolean = false,
        val typeName: String? = null,
        val targetAddressIds: LongArray? = null,
) {
    fun getType(): MetricType? = typeName?.let { runCatching { MetricType.valueOf(it) }.getOrNull() }

    @SuppressLint("LogNotTimber")
    fun toWorkData(): Data {
        Log.d("RealtimeNotification", "toWorkData typeName=$typeName, onPhoneUnlocked = $onPhoneUnlocked")
        val builder = Data.Builder()
        // Address ids are written only when present, but the type name is written even when it is
        // null.
        targetAddressIds?.let { builder.putLongArray("EXTRA_TARGET_ADDRESS_IDS", it) }
        builder.putBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", rescheduleOnComplete)
        builder.putBoolean("EXTRA_ON_PHONE_UNLOCKED", onPhoneUnlocked)
        builder.putString("EXTRA_REALTIME_TYPE", typeName)
        return builder.build()
    }
}
