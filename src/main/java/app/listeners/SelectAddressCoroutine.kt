/*
 * Makes sure the fragment's address list is loaded, then shows the single-address picker on the
 * main thread.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import com.obralix.norterio.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectAddressCoroutine(
    private val callback: WeatherCallback,
    private val addressListener: LocationItemListener,
    private val fragment: DailyNotificationFragment,
    private val address: Address?
) {

    suspend fun invokeSuspend(o: Any?) {
        // Loads from the database once and caches the list on the fragment; the dialog step
        // dereferences fragment.addresses with !!, so this must run first.
        if (fragment.addresses == null) {
            fragment.addresses = fragment.mGreenDAOHelper.loadAddresses(false)
        }
        withContext(Dispatchers.Main) {
            SelectAddressDialogCoroutine(callback, addressListener, fragment, address)
                .invokeSuspend(null)
        }
    }
}
