/*
 * Loads the saved addresses on the IO dispatcher if the fragment has not cached them yet. Then, on
 * the main thread, it shows a toast when there are none, or else opens an address picker. The
 * picker lists the names from indicatorMap and receives the names of the given addresses. Choices
 * come back through AddressSelectionCallback2, which maps the names back through the same
 * indicatorMap.
 */
package app.listeners

import app.permission.AddressChoicePicker
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun RealtimeNotificationFragment.selectLocation(
    addresses: List<Address>,
    onSelected: AddressSelectionCallback,
    onDismiss: ItemLocationCheckListener
) {
    lifecycleScope.launch(Dispatchers.IO) {
        if (addressIds == null) {
            // The result is cached in addressIds, so later calls skip the load; an empty result is
            // cached too, and with it the toast appears again on every call.
            addressIds = adHelper.getAddresses(false)
        }
        // The picker is built and shown on the main thread
        withContext(Dispatchers.Main) {
            if (addressIds.isNullOrEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.there_are_no_saved_address), Toast.LENGTH_SHORT).show()
            }else{
                val activity = requireActivity()
                val picker = AddressChoicePicker(visibleDuration, activity, "realtimeNotification", "selectLocation", addressIds!!)
                addressIds?.let {
                    // The map is keyed by addressName, so addresses that share a name collapse to
                    // the last one and appear once in the picker.
                    indicatorMap = it.associateBy({ it.addressName }, { it })
                    picker.setListData(indicatorMap!!.keys.toList())
                } ?: kotlin.run { indicatorMap = null  }
                picker.binding.layoutExtra.visibility = View.GONE
                picker.showSelectionDialog(ArrayList(addresses.map { it.addressName }),
                    AddressSelectionCallback2(onSelected, this@selectLocation),
                    onDismiss
                )
            }
        }
    }
}
