/*
 * Lets a ViewModelProvider build LocationsViewModel from the given context, returning it for any
 * requested class through an unchecked cast.
 */
package app.locations

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class LocationsViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationsViewModel(context) as T
}
