/*
 * Runs off the main thread to read the stored weather for the dialog's address. It keeps the
 * entity on the fragment and splits it into the hourly and current holders that WeatherViewUpdater
 * reads.
 */
package app.weather

import logging.AppLogger
import com.obralix.norterio.models.weather.Currently
import com.obralix.norterio.models.weather.DataHour
import kotlin.jvm.internal.Ref

internal class WeatherDataLoader(
    val fragment: ConfirmAddLocationFragment,
    val hourlyHolder: Ref.ObjectRef<List<DataHour>?>,
    val currentlyHolder: Ref.ObjectRef<Currently?>
) : Runnable {
    override fun run() {
        val locationId = fragment.address.id
        val entity = fragment.weatherRepository.getWeatherEntity(locationId.toLong())
        fragment.weatherEntity = entity
        // A missing entity reports failure and leaves both holders empty.
        if (entity == null) {
            fragment.onWeatherLoadFailed(locationId.toLong(), "Get weather info error")
        } else {
            AppLogger.e("Get Weather data success")
            entity?.let {
                hourlyHolder.element = it.hourly.data
                currentlyHolder.element = it.currently
            }
        }
    }
}
