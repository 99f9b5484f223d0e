package app.extensions

import app.time.CalendarFactory
import app.time.format.DateParsers
import java.util.Calendar
import java.util.Locale

fun String.parseIsoDate(): Calendar? {
    // The milliseconds must be literally .000; the result uses Locale.US.
    val iso = "yyyy-MM-dd'T'HH:mm:ss.000Z"
    return CalendarFactory(DateParsers.forPattern(iso).parse(this)).toCalendar(Locale.US)
}
