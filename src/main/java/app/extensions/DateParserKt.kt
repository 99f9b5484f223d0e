/*
 * Parses timestamps with literal .000 milliseconds and a zone offset into a US-locale Calendar;
 * other shapes throw.
 */
package app.extensions

import org.joda.time.format.DateTimeFormat
import java.util.Calendar
import java.util.Locale

fun String.parseIsoDate(): Calendar {
    val iso = "yyyy-MM-dd'T'HH:mm:ss.000Z"
    return DateTimeFormat.forPattern(iso).parseDateTime(this).toCalendar(Locale.US)
}
