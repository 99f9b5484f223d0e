/*
 * Shows a picker for choosing one notification address with the given address preselected, or an
 * error toast when no address is given.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import android.widget.Toast
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import app.permission.AddressListPicker

class SelectAddressDialogCoroutine(
    private val callback: WeatherCallback,
    private val addressListener: LocationItemListener,
    private val fragment: DailyNotificationFragment,
    private val address: Address?
) {

    fun invokeSuspend(x: Any?) {
        if (address != null) {
            // Needs fragment.addresses to be non-null, which SelectAddressCoroutine ensures before
            // calling; otherwise the !! throws.
            val dialog = AddressListPicker(
                fragment.getVisibleDuration(),
                fragment.requireActivity(),
                "notification",
                "ongoingSelectLocation",
                fragment.addresses!!
            )
            val names = fragment.addresses!!.map { it.addressName }
            // Replaces whatever the adapter shows with the address names, in list order.
            dialog.adapter?.visibleItems?.apply { clear(); addAll(names) }
            dialog.binding.layoutExtra.visibility = 8
            // The chosen Address passes through ForwardingCallback kind 0, which hands it to
            // callback.invoke.
            dialog.showDialog(address, { ForwardingCallback(callback, 0)(it) }, addressListener)
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.error_address_empty),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
