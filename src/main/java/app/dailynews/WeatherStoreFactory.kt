/*
 * Builds a new WeatherViewModelFactory from the fragment's context on each invocation, so the
 * fragment must be attached.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import app.debugsettings.WeatherViewModelFactory

class WeatherStoreFactory(private val fragment: WeatherNewsFragment) : () -> WeatherViewModelFactory {
    override fun invoke(): WeatherViewModelFactory {
        return WeatherViewModelFactory(fragment.requireContext())
    }
}
