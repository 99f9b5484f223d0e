package app.listeners

import com.obralix.norterio.models.Address

/** Hears the address picked in an address picker. */
typealias AddressCallback = (Address) -> Unit
