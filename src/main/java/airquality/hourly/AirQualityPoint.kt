package airquality.hourly

import com.obralix.norterio.models.base.Valuable

/**
 * The chart reads the plotted number through Valuable.getValue(), while time and label travel with
 * it for display.
 */
class AirQualityPoint(private val value: Float, val time: String, val label: String?) : Valuable {
    override fun getValue(): Float = value
}
