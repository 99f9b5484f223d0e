/*
 * A handler picked by kind. Kind 0 applies a search-progress (state, query) pair to
 * SearchFragment, kind 1 opens the language dialog for a country, and any other kind appends a
 * permission to a list.
 */
package app.search

import android.view.View
import app.language.LanguagePicker

class PairHandler(val form: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> run {
            val pair = p1 as Pair<*, *>
            // The first element can be any Number, and it is converted to Int.
            val state = (pair.first as Number).toInt()
            val query = pair.second as String
            val searchFragment = form as SearchFragment
            // Drops updates for an older query. For example, with searchText "par", a pair for
            // "pa" is ignored, but an empty query is always applied.
            if (query != searchFragment.searchText && query.length > 0) return@run
            val binding = searchFragment.binding
            if (binding != null) {
                val progressView = binding.progressView
                // Any state other than 2 resets the pending UI update and the empty/ad view, then
                // shows the progress view. State 2 hides the progress view only.
                if (state != 2) {
                    searchFragment.scheduleUiUpdate(false)
                    searchFragment.updateEmptyAdView(false, false)
                }
                progressView.visibility = if (state == 2) View.GONE else View.VISIBLE
            }
        }
        1 -> run {
            val country = p1 as String
            val fragment = form as LanguagePicker
            fragment.showLanguageDialog(country)
        }
        else -> run {
            val permission = p1 as String
            val permissions = form as ArrayList<String>
            // The permission is appended to the list passed in as form.
            permissions.add(permission)
        }
    }
}
