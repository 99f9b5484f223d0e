package app.state

import app.image.WeatherStateCodes

/** Weather state codes from weather icon names (see WeatherStateCodes). */
object StateCode {
    @JvmStatic
    fun parse(state: String?): Int = WeatherStateCodes.toStateCode(state)
}
