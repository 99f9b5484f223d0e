/*
 * Delivers results to the fragments, picked by kind. Kind 0 applies a (query, addresses, mode)
 * search result to SearchFragment, and any other kind refreshes HomeFragment's lock-screen label.
 */
package app.search

import android.text.TextUtils
import app.base.ScreenAnalyticsFragment
import com.obralix.norterio.models.search.AddressComponent
import app.home.HomeFragment
import app.weather3.SearchMode
import kotlin.Triple as SearchResult

class SearchResultsCallback(val form: ScreenAnalyticsFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> run {
            // The Triple import is aliased as SearchResult, so this destructures query, addresses
            // and mode in that order.
            val (query: String, addresses: List<AddressComponent>, mode) = p1 as SearchResult<String, List<AddressComponent>, SearchMode>
            val searchFragment = form as SearchFragment
            // Same stale-result rule as the progress handler: results for a query other than
            // searchText are dropped, unless the query is empty.
            if (searchFragment.searchText != query && query.length > 0) return@run
            // Clears pendingSearch only once a result for the current query is applied.
            searchFragment.pendingSearch = null
            // True only when all four conditions hold. For example, LOCAL mode, query "rome", 3
            // results and lastQuery "rom" give true, while any ADVANCED result gives false.
            searchFragment.scheduleUiUpdate(mode == SearchMode.LOCAL && query.length > 0 && !addresses.isEmpty()
                && !TextUtils.equals(searchFragment.lastQuery, query))
            searchFragment.adapter?.updateAddresses(addresses)
            // The empty view is asked for only when a non-empty query returns nothing. The second
            // flag is true for every mode except ADVANCED.
            if (searchFragment.binding != null) searchFragment.updateEmptyAdView(addresses.isEmpty() && query.length > 0, mode != SearchMode.ADVANCED)
        }
        else -> run {
            // p1 must be a Boolean or this cast throws.
            val refresh = p1 as Boolean
            val hostActivity = form as HomeFragment
            hostActivity.updateLockScreenLabel()
        }
    }
}
