package notification

import android.content.Context
import app.realtime.MetricType
import app.realtime.resetState

/** Realtime-notification state of addresses: removing an address clears its stored flag for a metric. */
class RealtimeNotificationScheduler(private val context: Context) {
    fun removeAddresses(addressIds: List<Number>, type: MetricType) {
        for (id in addressIds) resetState(context, id.toLong(), type)
    }
}
