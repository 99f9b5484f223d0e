package app.search

import android.content.Context
import androidx.lifecycle.S_2
import androidx.lifecycle.V_2

class SearchViewModelFactory : V_2.b_2 {

    /**
     * This must be set before a is called, or reading it throws.
     */
    lateinit var context: Context

    override fun <T : S_2> a(modelClass: Class<T>): T {
        return SearchViewModel(context) as T
    }

}
