/*
 * Forwards a tap on an address row to the adapter's SearchFragment listener. It ignores any tap
 * that comes within 300 ms of the last click recorded in the shared ClickGuard time.
 */
package app.search

import android.os.SystemClock
import android.view.View
import com.obralix.norterio.models.search.AddressComponent
import helper.ClickGuard as AppUtils

class AddressClickListener(val adapter: AddressAdapter, val addressComponent: AddressComponent) : View.OnClickListener {
    override fun onClick(view: View) {
        // For example, if the last click was at 10,000 ms and this one is at 10,250 ms, the 250 ms
        // gap is under 300, so the tap is dropped.
        if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 300) return
        AppUtils.lastClickTime = SystemClock.elapsedRealtime()

        adapter.listener?.onAddressSelected(addressComponent)
    }
}
