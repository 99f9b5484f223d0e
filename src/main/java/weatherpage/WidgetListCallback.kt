/*
 * Type 0 refreshes a WeatherPageFragment's location icon; any other type loads an address list
 * into a ManageLocationFragment.
 */
package weatherpage

import app.base.ScreenAnalyticsFragment
import app.extensions.setVisibleOrGone
import app.locations.ManageLocationFragment
import com.obralix.norterio.models.Address

class WidgetListCallback(val owner: ScreenAnalyticsFragment, val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p: Any?): Unit {
        when (type) {
            0 -> {
                (owner as WeatherPageFragment).updateLocationIcon()
            }
            else -> {
                val list = p as ArrayList<Address>
                val manageLocationFragment = owner as ManageLocationFragment
                manageLocationFragment.setAddresses(list)
                // Empty text shows only with more than one address and title text only with none;
                // editing ends once at most one remains. Example: a one-address list hides both
                // and finishes editing.
                manageLocationFragment.binding?.emptyText
                    ?.setVisibleOrGone(list.size > 1)
                manageLocationFragment.binding?.titleText
                    ?.setVisibleOrGone(list.isEmpty())
                if (list.size <= 1) {
                    manageLocationFragment.finishEditing()
                }
            }
        }
        return Unit
    }
}
