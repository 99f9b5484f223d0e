/*
 * Reacts to a radio selection in the location list by logging an itemLocation button click on the
 * notification fragment.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import app.analytics.AnalyticsEvent
import app.selection.RadioAdapter

class LocationItemListener(private val fragment: DailyNotificationFragment) :
    RadioAdapter.OnRadioSelectedListener {

    override fun onSelected(item: String) {
        val event = AnalyticsEvent.NOTIFICATION_ONGOING_ON

        fragment.logButtonClick("itemLocation", "")
    }
}
