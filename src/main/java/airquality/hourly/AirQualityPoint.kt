package airquality.hourly

import com.obralix.norterio.models.base.Valuable

/**
 * The chart reads the plotted number through Valuable.getValue(), while label and date travel with
 * it for display. An hourly point's label is its ISO time, read as [time].
 */
class AirQualityPoint(private val value: Float, val label: String, val date: String?) : Valuable {
    val time: String get() = label
    override fun getValue(): Float = value
}
