/*
 * Makes the clicked address the home and redraws every row.
 */
package app.locations

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import com.obralix.norterio.models.Address

class SetHomeClickListener(private val adapter: AddressAdapter, private val address: Address) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.homeChanged = true
        // Setting savedHomeId too lets bindHomeIcon and setEditMode keep this pick for the rest of
        // the edit session.
        adapter.homeId = address.id!!
        adapter.savedHomeId = address.id!!
        trackClickEvent(AnalyticsEvent.MANAGE_LOCATION_SET_HOME_LOCATION)
        adapter.notifyDataSetChanged()
    }
}
