/*
 * Loads and publishes stored addresses, then focuses the address matching addrId, or the saved one
 * when no match exists. A lone default current-location entry is left unfocused. Default cities
 * are inserted last in every case.
 */
package app.home

fun initCoroutine(viewModel: HomeSingleViewModel, addrId: Long) {
    val addrs = viewModel.addressRepository.loadAddresses(false)!!
    viewModel.publishAddresses(addrs)
    when {
        addrs.size == 1 && addrs.first().isDefaultCurrentLocation -> Unit

        addrId > 0 && addrs.isNotEmpty() -> {
            val address = addrs.firstOrNull { it.id == addrId }
            if (address == null) {
                viewModel.focusSavedAddress()
            } else {
                viewModel.focusAddress(address)
            }
        }
    }
    viewModel.insertDefaultCities()
}
