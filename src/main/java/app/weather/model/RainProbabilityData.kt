/*
 * Holds rain probability, precipitation type and intensity, and returns them through the
 * ValueSource getters.
 */
package app.weather.model

import chartdata.PrecipType
data class RainProbabilityData(
    val rainProbability: Float,
    val precipType: PrecipType,
    val precipIntensity: Double
) : ValueSource {
    /**
     * Lets callers pass a Double probability, which is narrowed to Float for storage.
     */
    constructor(rainProbability: Double, precipType: PrecipType, precipIntensity: Double) : this(rainProbability.toFloat(), precipType, precipIntensity)

    override fun getValue(): Float {
        return rainProbability
    }

    override fun getIntensity(): Double {
        return precipIntensity
    }

    override fun getUnit(): PrecipType {
        return precipType
    }
}
