/*
 * Formats timestamps for notifications, mostly with Joda-Time in a fixed offset given in
 * milliseconds (customDst), reading 12/24-hour and date-pattern preferences through the
 * AppServices preferences helper. Functions that need preferences create AppServices.instance on
 * first use, so they can be called before anything else has set it up. formatWithPattern is the
 * shared core: formatTime, formatDateTime and the Int extension all delegate to it. The remaining
 * helpers use java.util types in the device default zone instead of a custom offset.
 */
package app.notification2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import app.di.AppServices
import app.language.ContextInitializer
import logging.AppLogger
import app.utils.CollectionUtils
import org.joda.time.DateTimeZone
import org.joda.time.MutableDateTime
import org.joda.time.format.DateTimeFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun formatTime(context: Context, customDst: Int): String {
    // Lazily create the shared services instance
    if (AppServices.instance == null) {
        AppServices.instance = AppServices()
    }
    val services = AppServices.instance!!
    val prefs = services.getPreferencesHelper(context)
    // For example, with 24-hour mode on, the full pattern becomes "EEE HH:mm", which prints
    // something like "Mon 14:05".
    val timeFormat = if (prefs.is24HourFormat()) "HH:mm" else "hh:mm a"
    val pattern = "EEE $timeFormat"
    // The current time is formatted in the caller's offset, not in the device zone.
    return formatWithPattern(customDst, System.currentTimeMillis(), pattern)
}

@SuppressLint("SimpleDateFormat")
fun formatDateInZone(context: Context, time: Long, customDst: Int): String {
    return try {
        // Joda rejects offsets outside about ±24 hours by throwing; the outer catch then logs it
        // and returns an empty string.
        val offset = DateTimeZone.forOffsetMillis(customDst)
        val c = MutableDateTime(time, offset)
        var pattern = "MMM dd, yyyy"
        // Only a failure while reading preferences falls back to "MMM dd, yyyy". A bad saved
        // pattern instead fails at print time and yields "".
        try {
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            val services = AppServices.instance!!
            val prefs = services.getPreferencesHelper(context)
            pattern = prefs.dateFormat
        } catch (e: Exception) {
            // keep the default pattern
        }
        DateTimeFormat.forPattern(pattern).print(c)
    } catch (e: Exception) {
        AppLogger.logException(e)
        ""
    }
}

/** [formatWithPattern] with this offset in milliseconds. */
@JvmName("formatWithPatternOf")
fun Int.formatWithPattern(time: Long, pattern: String): String = formatWithPattern(this, time, pattern)

fun formatDateTime(customDst: Int, time: Long, pattern: String): String = formatWithPattern(customDst, time, pattern)

/**
 * Never throws. An unparsable pattern is swapped for "MMM dd, yyyy", and any other failure, such
 * as an out-of-range offset, is logged and gives "".
 */
fun formatWithPattern(customDst: Int, time: Long, pattern: String): String {
    return try {
        val sdf = try {
            DateTimeFormat.forPattern(pattern)
        } catch (e: Exception) {
            DateTimeFormat.forPattern("MMM dd, yyyy")
        }
        val offset = DateTimeZone.forOffsetMillis(customDst)
        val c = MutableDateTime(time, offset)
        sdf.print(c)
    } catch (e: Exception) {
        AppLogger.logException(e)
        ""
    }
}

/**
 * Builds "weekday, date time" in the device default zone. It uses the saved date pattern if there
 * is one, otherwise the system date setting, otherwise the locale's medium date format.
 */
fun formatFullDateTime(context: Context, time: Long): String {
    val sb = StringBuilder()
    val c = MutableDateTime(time)
    c.setZone(DateTimeZone.getDefault())
    // The weekday abbreviation is taken separately so it can be prefixed only when the date text
    // lacks it.
    val day = CollectionUtils.getDateTime(c.millis, "EEE")
    val dateCalendar = MutableDateTime(time)
    dateCalendar.setZone(DateTimeZone.getDefault())
    if (AppServices.instance == null) {
        AppServices.instance = AppServices()
    }
    val services = AppServices.instance!!
    val prefs = services.getPreferencesHelper(context)
    val savedPattern = prefs.dateFormat
    val dateString = if (savedPattern.isEmpty()) {
        // No saved pattern: fall back to the system date format
        val dateFormatInt: java.text.DateFormat = try {
            val dateFormatString = Settings.System.getString(context.contentResolver,
                Settings.System.DATE_FORMAT)
            if (TextUtils.isEmpty(dateFormatString)) {
                DateFormat.getMediumDateFormat(context)
            } else {
                SimpleDateFormat(dateFormatString, ContextInitializer.getLocale(context.resources))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DateFormat.getMediumDateFormat(context)
        }
        val formatted = dateFormatInt.format(dateCalendar.millis)
        // The trim removes spaces and control characters (anything at or below ' ') that some
        // system formats leave at the ends.
        formatted.trim { it <= ' ' }
    } else {
        DateTimeFormat.forPattern(savedPattern).print(dateCalendar)
    }
    // This avoids a doubled weekday when the pattern already shows it. For example, "EEE, MMM dd"
    // gives "Mon, Jan 05", so no "Mon, " is added in front.
    if (!dateString.contains(day, false)) {
        sb.append(day)
        sb.append(", ")
    }
    sb.append(dateString)
    // The same lazy initialisation is repeated before the time preference is read.
    if (AppServices.instance == null) {
        AppServices.instance = AppServices()
    }
    val services2 = AppServices.instance!!
    val prefs2 = services2.getPreferencesHelper(context)
    val timeFormat = if (prefs2.is24HourFormat()) "HH:mm" else "hh:mm a"
    sb.append(" ").append(CollectionUtils.getDateTime(c.millis, timeFormat))
    return sb.toString().trim { it <= ' ' }
}

/**
 * Reduces a known full date pattern to its month and day part, keeping the user's order and
 * separator. For example, "dd.MM.yyyy" becomes "dd.MM". Unknown or unset patterns give "MM/dd".
 */
fun getShortDatePattern(context: Context): String {
    if (AppServices.instance == null) {
        AppServices.instance = AppServices()
    }
    val services = AppServices.instance!!
    val prefs = services.getPreferencesHelper(context)
    val pattern = prefs.dateFormat
    return when (pattern) {
        "MM-dd-yyyy" -> "MM-dd"
        "yyyy.MM.dd" -> "MM.dd"
        "yyyy-MM-dd" -> "MM-dd"
        "dd MMM yyyy" -> "dd MMM"
        "EEE, MMM dd" -> "MMM dd"
        "EEE, dd MMM" -> "dd MMM"
        "MMM dd, yyyy" -> "MMM dd"
        "dd/MM/yyyy" -> "dd/MM"
        "MM.dd.yyyy" -> "MM.dd"
        "dd.MM.yyyy" -> "dd.MM"
        "dd-MM-yyyy" -> "dd-MM"
        else -> "MM/dd"
    }
}

/**
 * The given zone replaces the device zone, while the locale stays the device default.
 */
fun formatInTimeZone(pattern: String, timestamp: Long, timeZone: TimeZone): String {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    sdf.timeZone = timeZone
    return sdf.format(timestamp)
}

/**
 * Uses the device default zone and locale with a fixed 24-hour pattern, ignoring the preferences.
 */
fun formatDateTime(timestamp: Long): String {
    val dateFormat = SimpleDateFormat("EEE, MMM dd yyyy" + " " + "HH:mm", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    return dateFormat.format(calendar.time)
}

/**
 * Changes the calendar in place to midnight of its own day and zone; the date fields are left as
 * they are.
 */
fun truncateToDay(calendar: Calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
}
