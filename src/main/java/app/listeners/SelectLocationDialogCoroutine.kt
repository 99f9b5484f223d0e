/*
 * Opens a multi-select location picker over all saved addresses, preselects the names of the given
 * addresses and reports the chosen Address objects to callback. Names are the only link between
 * picker strings and Address objects, for the list and for the result.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import android.widget.Toast
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import app.permission.AddressChoicePicker
import app.selection.SelectionAdapter

class SelectLocationDialogCoroutine(
    private val fragment: DailyNotificationFragment,
    private val addresses: List<Address>,
    private val addressName: String?,
    private val callback: (List<Address>) -> Unit,
    private val locationListener: SelectionAdapter.OnItemToggledListener
) {

    fun invokeSuspend(x: Any?) {
        val addressList = fragment.addresses
        // Covers both a list that was never loaded and one with no saved addresses.
        if (addressList.isNullOrEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.error_address_empty),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val picker = AddressChoicePicker(
                fragment.getVisibleDuration(),
                fragment.requireActivity(),
                "notification",
                addressName.orEmpty(),
                fragment.addresses!!
            )
            val currentAddresses = fragment.addresses
            val map: LinkedHashMap<String, Address>?
            if (currentAddresses != null) {
                // LinkedHashMap keeps list order; two addresses with the same name collapse to one
                // entry, the later one winning, so the picker lists each name once.
                map = LinkedHashMap()
                for (a in currentAddresses) {
                    map[a.getAddressName()] = a
                }
                picker.setListData(ArrayList(map.keys))
            } else {
                map = null
            }
            fragment.addressMap = map
            picker.binding.layoutExtra.visibility = 8
            val names = addresses.map { it.getAddressName() }
            // Ticked names are mapped back by filtering the full list: with saved Home and Work
            // and only Work ticked, callback gets the Work address, and addresses sharing a ticked
            // name are all returned.
            picker.showSelectionDialog(
                ArrayList(names),
                { selectedItems, _, _ ->
                        val selected = fragment.addresses.orEmpty().filter { a ->
                            selectedItems.contains(a.getAddressName())
                        }
                        callback(selected)
                },
                locationListener
            )
        }
    }
}
