package app.weather.model

import chartdata.PrecipType

/** A chart value with its intensity and its unit (the precipitation type). */
interface ValueSource {
    fun getValue(): Float
    fun getIntensity(): Double
    fun getUnit(): PrecipType
}
