package app.realtime

import app.weather3.WeatherDataHelper
import app.weatherapi.ForecastListener

/** A cancelled weather wait (timeout or stopped work) detaches its listener from the fetch. */
class WeatherCancelHandler(private val helper: WeatherDataHelper, private val listener: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (listener as? ForecastListener)?.let { helper.removeCallback(it) }
    }
}
