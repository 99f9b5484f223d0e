package app.locations

import com.obralix.norterio.models.Address

/** The saved-list order, as the address repository queries it: current location first, then by priority, creation and id. */
class AddressPriorityComparator : Comparator<Address> {
    override fun compare(a: Address, b: Address): Int =
        compareValuesBy(a, b, { !it.isCurrentAddress() }, { it.priority }, { it.created }, { it.id })
}
