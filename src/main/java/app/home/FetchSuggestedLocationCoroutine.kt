/*
 * Requests weather for a suggested address only when the repository holds no saved address with
 * its id, so stored addresses are never fetched here.
 */
package app.home

import com.obralix.norterio.models.Address

fun fetchSuggestedLocationCoroutine(
    viewModel: HomeSingleViewModel,
    suggestedLocationAddress: Address
) {
    val savedAddress = viewModel.addressRepository.findById(suggestedLocationAddress.id)
    if (savedAddress == null) {
        viewModel.weatherFetcher.fetch(
            suggestedLocationAddress.latitude,
            suggestedLocationAddress.longitude,
            suggestedLocationAddress.id
        )
    }
}
