package app.home2

import com.obralix.norterio.models.Address

/** The drawer, told which saved location the user picked in its list. */
interface LocationNavigationCallback {
    fun onAddressSelected(address: Address)
}
