package app.search

import androidx.lifecycle.lifecycleScope
import com.obralix.norterio.models.Address
import kotlinx.coroutines.launch

/**
 * Runs after the confirm dialog has added the address: logs the addition and hands the address
 * back as the search result.
 */
class ActionCallback(
    private val fragment: SearchFragment,
    private val isSuggestedCity: Boolean,
    private val address: Address
) : () -> Unit {
    override fun invoke() {
        fragment.logAddedLocation(isSuggestedCity)
        fragment.lifecycleScope.launch { fragment.addAddressAfterDelay(address) }
    }
}
