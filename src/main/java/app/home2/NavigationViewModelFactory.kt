/*
 * Builds a NavigationMenuLocationViewModel with the stored Context, whatever modelClass is
 * requested.
 */
package app.home2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NavigationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NavigationMenuLocationViewModel(context) as T
    }
}
