/*
 * Hands a famous city to the callback as an Address: a stored address with the same name is
 * reused, otherwise a new one is built and saved.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.home.callbacks.LayerSelectCallback
import com.obralix.norterio.models.FamousCity
import kotlinx.coroutines.launch

@Suppress("FunctionName")
fun FamousCity.`SaveFamousCityCoroutine`(viewModel: SearchViewModel, callback: LayerSelectCallback) {
    val address = viewModel.addressRepository.findByName(getAddress_name())
    if (address != null) {
        // A reused address reaches the callback on the IO dispatcher, as a newly saved one does.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) { callback.`invoke`(address) }
    } else {
        val newAddress = buildAddress()
        SearchViewModel.saveAddressAndNotify(viewModel, newAddress) { callback(it) }
    }
}
