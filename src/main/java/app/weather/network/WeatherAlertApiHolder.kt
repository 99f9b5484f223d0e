package app.weather.network

import app.network.ApiServiceFactory

/** The weather-alert service, built on first use. */
object WeatherAlertApiHolder {
    @JvmStatic
    val alertApi: WeatherAlertApi by lazy { ApiServiceFactory(1).invoke() as WeatherAlertApi }
}
