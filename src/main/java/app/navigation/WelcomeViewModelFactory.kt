/*
 * Creates WelcomeViewModel with the supplied context.
 */
package app.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WelcomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class gets a WelcomeViewModel, cast unchecked.
        @Suppress("UNCHECKED_CAST")
        return WelcomeViewModel(context) as T
    }
}
