/*
 * Formats chart numbers as whole numbers grouped in thousands, using the number symbols of the
 * primary locale, with an optional suffix. X axis labels never get the suffix, y axis labels get
 * it only above zero, and getFormattedValue always appends it.
 */
package airquality

import app.extensions.getPrimaryLocale
import logging.AppLogger
import android.content.Context
import components.AxisBase
import components.XAxis
import formatter.AxisValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class SuffixValueFormatter @JvmOverloads constructor(context: Context, val suffix: String = "") : AxisValueFormatter() {
    val decimalFormat: DecimalFormat

    init {
        val platformLocales = context.resources.getPrimaryLocale()
        AppLogger.e("locale: " + platformLocales.language)
        // The pattern has no fraction digits, so 1234.0 formats as "1,234" with English symbols.
        decimalFormat = DecimalFormat("###,###,###,###", DecimalFormatSymbols(platformLocales))
    }

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return if (axis is XAxis) {
            decimalFormat.format(value.toDouble())
        } else {
            if (value > 0) {
                decimalFormat.format(value.toDouble()) + suffix
            } else {
                decimalFormat.format(value.toDouble())
            }
        }
    }

    override fun getFormattedValue(value: Float): String {
        return decimalFormat.format(value.toDouble()) + suffix
    }
}
