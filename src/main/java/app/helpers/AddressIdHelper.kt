package app.helpers

import com.obralix.norterio.models.Address

object AddressIdHelper {
    /**
     * The id of a saved address. [expression] names the read in the error thrown for an address
     * that has no id yet.
     */
    @JvmStatic
    fun getId(address: Address, expression: String): Long =
        address.id ?: throw NullPointerException("$expression must not be null")
}
