/*
 * Turns the picker's three sets of selected names into Address lists through the fragment's
 * addressMap, then passes them to AddressSelectionCallback.
 */
package app.weather.warningsettings

import com.obralix.norterio.models.Address
import kotlin.Function3

internal class AddressMappingCallback(
    private val callback: AddressSelectionCallback,
    private val fragment: NotificationBadWeatherWarningFragment
) : Function3<LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>, Unit> {
    override fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        // Names missing from addressMap are dropped, and a null map gives three empty lists. Each
        // list keeps its set's insertion order.
        callback.invoke(
            listSelectedAddress.mapNotNull { fragment.addressMap?.get(it) },
            listNewSelectedAddress.mapNotNull { fragment.addressMap?.get(it) },
            listUnselectedAddress.mapNotNull { fragment.addressMap?.get(it) }
        )
    }
}
