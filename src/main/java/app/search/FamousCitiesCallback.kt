/*
 * A callback whose behaviour depends on kind. Kind 0 gives a famous-city list to SearchFragment
 * and sets whether its suggestions are visible. Any other kind stores a position on the first page
 * of the HomeFragment pager.
 */
package app.search

import app.base.ScreenAnalyticsFragment
import com.obralix.norterio.models.FamousCity
import app.home.HomeFragment

class FamousCitiesCallback(val form: ScreenAnalyticsFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> run {
            val cities = p1 as List<FamousCity>?
            val searchFragment = form as SearchFragment
            if (cities != null) {
                // A null or empty list leaves the adapter's earlier cities in place, and so does a
                // missing adapter.
                if (searchFragment.locationAdapter != null
                        && !cities.isEmpty()) {
                            searchFragment.locationAdapter!!.updateCities(cities)
                        }
            }
            // Suggestions are visible only when the list is non-null and non-empty.
            searchFragment.updateSuggestionsVisibility(cities != null && !cities.isEmpty())
        }
        else -> run {
            val position = p1 as Int?
            val homeFragment = form as HomeFragment
            // If the pager adapter or its first fragment is null, the safe calls skip the
            // assignment.
            homeFragment.pagerAdapter?.firstFragment()?.addressPosition = position!!
        }
    }
}
