package app.sunmoon

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A sun event instant ([millis] since the epoch) shown in the location's zone, given as its
 * offset from UTC in milliseconds.
 */
class SunTime(val millis: Long, val offset: Int) {
    val dateTime: DateTime = DateTime(millis, DateTimeZone.forOffsetMillis(offset))
}
