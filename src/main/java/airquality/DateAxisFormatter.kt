/*
 * Turns float axis positions into weekday-and-time labels taken from realValues and blanks all but
 * every second position. The result depends on lastIndex, so labels come out right only when the
 * axis asks for positions in ascending order starting at 0, which resets the counter.
 */
package airquality

import app.language.ContextInitializer
import com.blankj.utilcode.util.TimeUtils
import formatter.AxisValueFormatter
import android.content.Context
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Formats axis indices as dates, labelling only every [labelStep]-th entry.
 */
class DateAxisFormatter(context: Context, val realValues: ArrayList<Long>) : AxisValueFormatter() {
    var lastIndex = 0
    val labelStep = 2
    var dateFormat = SimpleDateFormat("EE HH:mm", Locale.US)

    init {
        val loc = ContextInitializer.getLocale(context.resources)
        dateFormat = SimpleDateFormat("EE HH:mm", loc)
    }

    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        if (index == 0) {
            lastIndex = 0
        }
        if (index >= realValues.size) {
            return ""
        }
        val longValue = realValues[index]
        // For calls 0,1,2,3,4: position 0 labels and sets lastIndex to 2, 1 is blank, 2 labels and
        // sets 4, 3 is blank, and 4 labels.
        return if (index <= 0 || index == lastIndex) {
            lastIndex += labelStep
            TimeUtils.getString(longValue, dateFormat, 0L, 1)
        } else {
            ""
        }
    }
}
