/*
 * Draws the data left by WeatherDataLoader: first the current conditions with the background, then
 * the hourly list. Each part runs only when its holder is filled. Both parts assume the fragment
 * still has its weather entity, and the hourly part also needs an attached activity.
 */
package app.weather

import app.extensions.setGone
import app.extensions.setVisible
import app.image.WeatherStateCodes
import app.notification2.formatWithPattern
import app.ui.binding.CurrentWeatherBinding
import com.obralix.norterio.models.weather.Currently
import com.obralix.norterio.models.weather.DataHour
import kotlin.jvm.internal.Ref

internal class WeatherViewUpdater(
    val currentlyHolder: Ref.ObjectRef<Currently?>,
    val hourlyHolder: Ref.ObjectRef<List<DataHour>?>,
    val binding: CurrentWeatherBinding,
    val fragment: ConfirmAddLocationFragment
) : Runnable {
    override fun run() {
        // Current weather data
        currentlyHolder.element?.let {
            binding.currentlyView.weatherWarningView.setGone()
            binding.currentlyView.setVisible()

            binding.currentlyView.showCurrentWeather(it, fragment.weatherEntity!!.dataDay)

            // load background weather
            val icon: String = it.icon
            val offsetMillis = fragment.weatherEntity!!.offsetMillis
            fragment.binding?.let { fragmentBinding ->
                val hour = formatWithPattern(offsetMillis, System.currentTimeMillis(), "HH").toInt()
                val weatherState = WeatherStateCodes.adjustWeatherState(hour, icon, false)
                fragmentBinding.backgroundView.setWeatherStatus(weatherState)
            }

            // The hourly view is made visible only here, when current data exists.
            binding.hourlyView.setVisible()
        }
        // Hourly weather data
        hourlyHolder.element?.let {
            binding.hourlyView.bindData(it, fragment.weatherEntity!!.offsetMillis, fragment.currentActivity!!.lifecycle)
        }
    }

}
