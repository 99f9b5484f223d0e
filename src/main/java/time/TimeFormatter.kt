/*
 * Formats an instant as a clock time at a city's fixed UTC offset. It uses "HH:mm" or "hh:mm a"
 * depending on the preferences helper. The constructor fixes the DateTime once, so formatTime can
 * be called repeatedly.
 */
package time

import android.content.Context
import app.di.AppServices
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class TimeFormatter(
    timeMillis: Long,
    cityTimeZoneOffset: Int
) {
    val dateTime: DateTime

    init {
        // The offset is in milliseconds. For example, 19800000 gives +05:30, so instant 0 prints
        // 05:30 in 24-hour mode.
        val offset = DateTimeZone.forOffsetMillis(cityTimeZoneOffset)
        dateTime = DateTime(timeMillis, offset)
    }

    fun formatTime(context: Context): String {
        val prefs = AppServices.instance.getPreferencesHelper(context)
        val timeFormat =
            if (prefs.isTimeFormat) "HH:mm" else "hh:mm a"

        val parser: DateTimeFormatter = try {
            DateTimeFormat.forPattern(timeFormat)
        } catch (e: Exception) {
            DateTimeFormat.forPattern("MMM dd, yyyy")
        }

        return parser.print(dateTime)
    }

}
