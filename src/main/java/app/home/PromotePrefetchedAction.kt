/*
 * Promotes the repository's selected address when it has a non-empty name: it switches current
 * location on, clears the selection, reloads all addresses and updates the location status, in
 * that order. Without such an address it runs the fallback in the view model's scope context.
 */
package app.home

import kotlinx.coroutines.withContext

class PromotePrefetchedAction(val viewModel: HomeSingleViewModel, val fallbackCallback: AdWrapper) {

    suspend fun run() {
        val address = viewModel.addressRepository.selectedAddress
        if (address != null && !address.addressName.isNullOrEmpty()) {
            viewModel.preferences.isCurrentLocationEnable = true
            viewModel.addressRepository.clearSelection()
            viewModel.loadAllAddresses(true)
            viewModel.updateLocationStatus()
        } else {
            withContext(viewModel.scope) { fallbackCallback.invoke() }
        }
    }
}
