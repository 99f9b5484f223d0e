/*
 * Shows the bad-weather warning address picker. It loads the fragment's address list once, then,
 * on the main thread, builds the picker from it and pre-checks the names of the given addresses.
 * Results flow through AddressMappingCallback, which needs addressMap set here. An empty or
 * missing list shows a toast instead.
 */
package app.weather.warningsettings

import android.view.View
import android.widget.Toast
import app.permission.AddressChoicePicker
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun selectLocation(
    fragment: NotificationBadWeatherWarningFragment,
    addresses: List<Address>,
    callback: AddressSelectionCallback,
    listener: NotificationBadWeatherWarningFragment.LocationItemListener
) {
    // warningList is cached on the fragment, so later calls skip this lookup. It runs on the
    // caller's dispatcher, before the switch to Main.
    if (fragment.warningList == null) {
        fragment.warningList = fragment.mGreenDAOHelper.getAddresses(false)
    }
    withContext(Dispatchers.Main) {
        fragment.warningList?.takeIf { it.isNotEmpty() }?.let { warningList ->
            val choicePicker = AddressChoicePicker(
                addressId = fragment.getVisibleDuration(),
                activity = fragment.requireActivity(),
                screenName = "notificationBadWeatherWarning",
                dialogName = "selectLocation",
                listAddress = warningList
            )

            // The map is keyed by addressName, so a later address with a duplicate name replaces
            // an earlier one. The picker's list data is these distinct names.
            fragment.addressMap = warningList.associateBy { it.addressName }
            fragment.addressMap?.keys?.toList()?.let { choicePicker.setListData(it) }
            choicePicker.binding.layoutExtra.visibility = View.GONE

            // Pre-checked entries are matched by name, so an address whose name is absent from
            // warningList cannot map back to an Address.
            val choiceList = ArrayList(addresses.map { it.addressName })
            val callbackPicker =
                AddressMappingCallback(callback, fragment)


            choicePicker.showSelectionDialog(choiceList, callbackPicker, listener)
        } ?: Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.msg_add_location_first),
            Toast.LENGTH_SHORT
        ).show()
    }
}
