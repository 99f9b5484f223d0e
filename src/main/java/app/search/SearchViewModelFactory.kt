/*
 * Creates a SearchViewModel whatever class is requested; context must be set before create is
 * called, or the lateinit access throws.
 */
package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory : ViewModelProvider.Factory {

    lateinit var context: Context

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchViewModel(context) as T
    }

}
