/*
 * Shows the y value of the highlighted chart entry in a marker text view and places the marker
 * centred just above the touched point.
 */
package airquality

import com.obralix.weather.R

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import components.MarkerView
import data.Entry
import formatter.AxisValueFormatter
import highlight.Highlight
import utils.MPPointF

/**
 * Marker view showing the value of the highlighted entry.
 */
@SuppressLint("ViewConstructor")
class ChartMarkerView(context: Context?, xAxisValueFormatter: AxisValueFormatter) : MarkerView(context) {
    val valueText: TextView

    init {
        valueText = findViewById(R.id.tv_marker)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val fValue = e.y.toString()
        // Strips ".0" and ",0" so whole values read without decimals, e.g. 12.0 shows as 12.
        valueText.text = fValue.replace(".0", "").replace(",0", "")
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
