package app.resources

import app.image.WeatherStateCodes

/** Background keys: the weather state code of an icon name at an hour (see WeatherStateCodes.adjustWeatherState). */
object ResourceKeys {
    @JvmStatic
    fun keyFor(hour: Int, state: String?, nightTime: Boolean): Int = WeatherStateCodes.adjustWeatherState(hour, state, nightTime)
}
