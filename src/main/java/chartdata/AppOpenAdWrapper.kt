package chartdata

import com.obralix.weather.helper.weatherwarning.RainProbabilityLevel

/**
 * One item of the rain probability curve: the probability (a fraction, 0.45 for 45%) with the
 * curve heights around it (as in [CurveData]), the precipitation type and the amount.
 */
class AppOpenAdWrapper(
    val value: Float,
    val precipType: PrecipType,
    val rainPrecipitation: Double,
    val currentY: Float = value,
    val previousY: Float = value,
    val nextY: Float = value,
    val leftControl: CurvePoint = CurvePoint(value, value),
    val rightControl: CurvePoint = CurvePoint(value, value)
) {
    val precipitation: Double get() = rainPrecipitation
    val probabilityLevel: RainProbabilityLevel get() = RainProbabilityLevel.fromPercent((value * 100).toInt())
}
