package app.listeners

import app.notify.RealtimeNotifier
import logging.AppLogger
import com.obralix.norterio.models.Address
import app.realtime.MetricType
import app.realtime.RealtimeWorkScheduler
import app.realtime.resetStates
import java.util.ArrayList

/**
 * Applies a changed address selection for realtime notifications:
 * stores the selected ids, updates the location text, removes the
 * notifications of unselected addresses, resets their states and
 * schedules the newly selected addresses.
 */
class AddressSelectionCallback(
    val fragment: RealtimeNotificationFragment
) : Function3<List<Address>, List<Address>, List<Address>, Unit> {
    override fun invoke(
        selectedAddress: List<Address>,
        newSelectedAddress: List<Address>,
        unselectedAddress: List<Address>
    ) {
        val d = fragment
        val f = selectedAddress
        // List equality compares contents in order, so a reordered selection counts as a change.
        if (f == d.selectedAddresses) {
            AppLogger.log("Same addresses, skip")
        } else {
            // The ids are stored before the in-memory selection changes.
            d.preferencesHelper.setRealtimeNotificationAddressIds(f.map { it.id })
            d.selectedAddresses = f
            d.updateLocationText(f)

            val removedIds = unselectedAddress.map { it.id }
            val context = d.appContext
            // Notifications of removed addresses are deleted for every metric type, then their
            // states are reset. Only newly selected addresses are scheduled.
            MetricType.entries.forEach { metricType ->
                RealtimeNotifier(context).deleteNotifications(removedIds, metricType)
            }
            resetStates(d.appContext, removedIds)
            RealtimeWorkScheduler.scheduleForAddresses(d.appContext, ArrayList(newSelectedAddress))
        }
    }
}
