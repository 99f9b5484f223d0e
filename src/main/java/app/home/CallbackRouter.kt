/*
 * Routes one callback by kind. Kind 0 passes an Int weather state to a HomeFragment, hiding its
 * content first when no weather entity is loaded yet. Any other kind writes an Address's short
 * name into a DetailBinding's toolbar title.
 */
package app.home

import app.ui.binding.DetailBinding
import com.obralix.norterio.models.Address

class CallbackRouter(
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null state throws at the !! below, and a target of the wrong type for its kind
                // throws ClassCastException.
                val state = arg as Int?
                val fragment = target as HomeFragment
                if (fragment.weatherEntity == null) {
                    fragment.hideContent()
                }
                fragment.handleWeatherState(state!!)
            }

            else -> {
                val address = arg as Address?
                val detailBinding = target as DetailBinding
                detailBinding.toolbarBinding.locationTitle.text = address?.shortName
            }
        }
    }
}
