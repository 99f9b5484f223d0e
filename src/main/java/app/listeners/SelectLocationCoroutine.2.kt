/*
 * Loads and caches the fragment's saved addresses if needed, then switches to the main dispatcher
 * to open the multi-location picker with the given preselection and callbacks.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import com.obralix.norterio.models.Address
import app.selection.SelectionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectLocationCoroutine(
    private val fragment: DailyNotificationFragment,
    private val addresses: List<Address>,
    private val addressName: String?,
    private val callback: (List<Address>) -> Unit,
    private val locationListener: SelectionAdapter.OnItemToggledListener
) {

    suspend fun invokeSuspend(y: Any?) {
        // Skipped when the list is already loaded, so later opens reuse the cached list.
        if (fragment.addresses == null) {
            fragment.addresses = fragment.mGreenDAOHelper.loadAddresses(false)
        }
        // Dialog and view work has to run on Android's main thread.
        withContext(Dispatchers.Main) {
            SelectLocationDialogCoroutine(
                fragment,
                addresses,
                addressName,
                callback,
                locationListener
            ).invokeSuspend(null)
        }
    }
}
