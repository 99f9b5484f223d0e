package app.weather.model

/**
 * Exposes the rain probability as the chart value and the precipitation type as its unit.
 */
data class RainProbabilityData(
    val rainProbability: Float,
    val precipType: PrecipType,
    val precipIntensity: Double
) : ValueSource {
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
