/*
 * Runs after a current-location switch change and reports it through selectionCallback, proposing
 * a new home when the home current location is switched off.
 */
package app.locations

import com.obralix.norterio.models.Address

class SelectionUpdater(
    private val adapter: AddressAdapter,
    private val checked: Boolean,
    private val address: Address
) : Runnable {
    
    override fun run() {
        var newHomeId: Long? = null
        val currentId = adapter.preferences.homeAddressId
        val addrs = adapter.addresses
        // With [Current id 5, A id 9], homeId 5 and stored home 5, unchecking gives newHomeId 9,
        // passed on as A.
        if (!checked && address.id == adapter.homeId && address.isCurrentAddress && addrs.size >= 2) {
            val nextId = addrs[1].id
            if (nextId == null || nextId != currentId) {
                newHomeId = addrs[1].id
            }
        }
        adapter.selectionCallback?.invoke(
            address, 
            addrs.find { it.id == newHomeId }, 
            checked
        )
    }
}
