package com.obralix.weather.app.refresh

import weatherpage.WeatherPageViewModel

/** Delayed work of the today page; kind 2: the 15-minute refresh of the page's weather data. */
class DelayedFinishTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A null address makes the view model request the address it already holds.
            2 -> (target as WeatherPageViewModel).fetchWeatherData(null)
        }
    }
}
