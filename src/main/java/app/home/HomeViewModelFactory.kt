package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {
    /**
     * Must be set before create runs; a HomeSingleViewModel is returned whatever modelClass asks for.
     */
    lateinit var context : Context
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return HomeSingleViewModel(context) as T
    }
}
