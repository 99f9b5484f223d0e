/*
 * Turns the three sets of address names reported by an address picker into address objects, looked
 * up in the fragment's indicatorMap, and passes them to the selection callback.
 */
package app.listeners

import java.util.LinkedHashSet

internal class AddressSelectionCallback2(
    private val onSelectionChanged: AddressSelectionCallback,
    private val fragment: RealtimeNotificationFragment
) : Function3<LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>, Unit> {
    override fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        // Names with no entry in indicatorMap are dropped, and every name is dropped while the map
        // is null, so each list can be shorter than its set.
        val allSelected = listSelectedAddress.mapNotNull { fragment.indicatorMap?.get(it) }
        val deselected = listUnselectedAddress.mapNotNull { fragment.indicatorMap?.get(it) }
        val added = listNewSelectedAddress.mapNotNull { fragment.indicatorMap?.get(it) }
        // The callback takes the added list before the deselected one, the reverse of the order in
        // which the sets arrive.
        onSelectionChanged(allSelected, added, deselected)
    }
}
