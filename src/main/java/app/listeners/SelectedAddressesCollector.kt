/*
 * Converts the picker's full selection of address names into Address objects through the
 * fragment's addressMap and hands them to the callback. The newly selected and unselected sets are
 * not used.
 */
package app.listeners

import com.obralix.norterio.models.Address
import java.util.LinkedHashSet

internal class SelectedAddressesCollector(
    private val callback: Function1<List<Address>, Unit>,
    private val fragment: DailyTimeDialogFragment
) : Function3<LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>, Unit> {
    override fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        val addresses = listSelectedAddress
            .mapNotNull { addressName -> fragment.addressMap?.get(addressName) }
        callback.invoke(addresses)
    }
}
