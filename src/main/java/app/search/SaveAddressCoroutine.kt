/*
 * Turns this search component into an Address and saves it through the view model's shared save
 * routine.
 */
package app.search

import app.listeners.ListCallback
import com.obralix.norterio.models.search.AddressComponent

@Suppress("FunctionName")
fun AddressComponent.`SaveAddressCoroutine`(viewModel: SearchViewModel, callback: ListCallback) {
    val address = buildAddress()
    SearchViewModel.saveAddressAndNotify(viewModel, address, callback)
}
