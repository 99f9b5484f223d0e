/*
 * Builds a WeatherPageViewModel from the stored context, whatever modelClass is passed, using an
 * unchecked cast to T.
 */
package weatherpage

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WeatherPageViewModelFactory(var context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WeatherPageViewModel(context) as T
    }

}
