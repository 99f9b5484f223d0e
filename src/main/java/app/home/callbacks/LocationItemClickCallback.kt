package app.home.callbacks

import com.obralix.norterio.models.Address

/** Kind 1: a tap on a location card hands its address to [target], an (Address) -> Unit callback. */
class LocationItemClickCallback(private val target: Any, private val kind: Int) : (Address) -> Unit {
    override fun invoke(address: Address) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(address)
    }
}
