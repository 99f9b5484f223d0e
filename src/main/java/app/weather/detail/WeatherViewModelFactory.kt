/*
 * Builds AddressWeatherViewModel from the held context for every requested class and casts it to T
 * without checking, whatever modelClass is.
 */
package app.weather.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WeatherViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddressWeatherViewModel(context) as T
    }

}
