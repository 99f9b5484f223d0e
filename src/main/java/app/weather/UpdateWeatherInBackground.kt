package app.weather

import android.content.Context
import app.weather3.WeatherDataHelper
import app.weatherapi.ForecastListener
import com.obralix.norterio.models.Address

/**
 * Loads the weather of [address] and reports to [listener]; stored data that is still fresh is
 * reused unless [onForecast] asks for a new forecast.
 */
fun Context.updateWeatherInBackground(listener: ForecastListener, address: Address, onForecast: Boolean = false) {
    WeatherDataHelper(this, listener).fetchWeather(address.latitude, address.longitude, address.id ?: -1L, false, onForecast)
}
