/*
 * Groups the string keys for radar layers; TEMPERATURE maps to "temp" and HUMIDITY to "rh".
 */
package com.obralix.weather.data.models.radar

object RadarLayerType {
    const val RAIN = "rain";
    const val CLOUDS = "clouds";
    const val WAVES = "waves";
    const val PRESSURE = "pressure";
    const val WIND = "wind";
    const val TEMPERATURE = "temp";
    const val HUMIDITY = "rh";
    const val CURRENTS = "currents";
}
