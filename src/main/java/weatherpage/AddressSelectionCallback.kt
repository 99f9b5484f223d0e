/*
 * Dispatches on type. Type 0 hides the HOME_SCREEN_WIDGET section of a WeatherPageFragment, but
 * only if its binding exists and the view is found. Any other type treats p as an Address, records
 * a location-item click and passes the address to a LocationListFragment's navigation callback, if
 * one is set.
 */
package weatherpage

import app.analytics.AnalyticsEvent
import app.base.TrackedFragment
import app.customlayout2.HomeWidgetSection
import app.extensions.setGone
import app.extensions.trackClickEvent
import app.home2.LocationListFragment
import com.obralix.norterio.models.Address

class AddressSelectionCallback(val owner: TrackedFragment, val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p: Any?): Unit {
        when (type) {
            0 -> {
                val fragment = owner as WeatherPageFragment
                if (fragment.mBinding != null) {
                    val mSubViewCreator = fragment.mSubViewCreator
                    val findView = mSubViewCreator.findView("HOME_SCREEN_WIDGET") as HomeWidgetSection?
                    if (findView != null) {
                        findView.setGone()
                    }
                }
            }
            else -> {
                // Both casts throw ClassCastException if owner or p do not match the type given at
                // construction.
                val address = p as Address
                trackClickEvent(AnalyticsEvent.NAVIGATION_LOCATION_ITEM)
                (owner as LocationListFragment).navigationCallback?.onAddressSelected(address)
            }
        }
        return Unit
    }
}
