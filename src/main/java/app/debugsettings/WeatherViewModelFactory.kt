/*
 * Lets ViewModelProvider build a WeatherViewModel that needs a Context; whatever class is
 * requested, it returns a WeatherViewModel cast to T.
 */
package app.debugsettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WeatherViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return WeatherViewModel(context) as T
    }
}
