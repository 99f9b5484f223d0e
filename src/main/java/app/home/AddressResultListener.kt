/*
 * Handles a fragment result about addresses for HomeFragment. It moves the pager to its first page
 * and tells the view model either that the list changed or which address to focus. It then reloads
 * current weather when current location is on and a default current-location address exists.
 */
package app.home

import android.os.Bundle
import com.obralix.norterio.models.Address

class AddressResultListener(val owner: HomeFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // A result without an id reads as -1; only positive ids focus an address or reset the side
        // menu.
        val addressId = result.getLong("address_id", -1L)
        var isCompleted = false
        val isCurrentLocationChange = result.containsKey("current_location_state_changed")
        if (result.containsKey("address_list_changed")) {
            isCompleted = true
        }
        val fragment = owner
        // A list or current-location change wins over a bare id: {address_list_changed,
        // address_id=5} calls onAddressListChanged(5), while {address_id=5} alone calls
        // focusAddressById(5). With neither key and no id, nothing here refreshes the list.
        if (isCurrentLocationChange || isCompleted) {
            fragment.scrollToFirstPage()
            fragment.viewModel?.onAddressListChanged(addressId)
        } else if (addressId > 0L) {
            fragment.scrollToFirstPage()
            fragment.viewModel?.focusAddressById(addressId)
        }
        if (addressId > 0L) {
            val mainActivity = fragment.mainActivity
            if (mainActivity != null) {
                mainActivity.sideMenuFragment?.navigatedAway = false
            }
        }
        val helper = fragment.preferencesHelper
        val isCurrentLoc = helper != null && helper.isCurrentLocationEnable
        if (isCurrentLoc) {
            val vm = fragment.viewModel
            val addrs = vm?.addressesLiveData?.value as List<Address?>?
            var resolved: Address? = null
            if (addrs != null) {
                for (address in addrs as Iterable<Address?>) {
                    // A null element in the list makes the !! throw.
                    if (address!!.isDefaultCurrentLocation) {
                        resolved = address
                        break
                    }
                }
                // Weather reloads only when some address is flagged as the default current
                // location; the matching address itself is not passed on.
                resolved?.let { fragment.loadCurrentWeather(false) }
            }
        }
    }
}
