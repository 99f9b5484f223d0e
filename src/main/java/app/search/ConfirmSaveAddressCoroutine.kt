/*
 * Confirms a chosen search result as the saved address, localizes its units, announces the change
 * on the global EventBus, and then runs the caller's callback.
 */
package app.search

import com.obralix.norterio.models.Address
import org.greenrobot.eventbus.EventBus
import app.events.EventMessage
import app.events.EventType
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.notification2.UnitLocalizer
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
suspend fun SearchViewModel.`ConfirmSaveAddressCoroutine`(
    searchResult: Address,
    callback: OnAddressSaved
) {
    // The stored address with this id is confirmed (made active) before either event is posted.
    addressRepository.saveAddress(searchResult.id)
    UnitLocalizer.localizeUnits(appContext, searchResult)
    val id = searchResult.id.toLong()
    val addressListEvent = WeatherMessageEvent(WeatherEventType.ADDRESS_LIST_CHANGED)
    addressListEvent.addressId = id
    // The list-changed event is posted before the confirm event, so handlers of both see the list
    // update first.
    EventBus.getDefault().post(addressListEvent)
    EventBus.getDefault().post(EventMessage(EventType.CONFIRM_SAVE_NEW_ADDRESS, searchResult))
    // The callback runs only after both posts, on the IO dispatcher.
    withContext(ioDispatcher) { callback.`invoke`() }
}
