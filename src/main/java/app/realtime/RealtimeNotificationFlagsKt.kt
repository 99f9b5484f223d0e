/*
 * Decides, per address and metric, whether a realtime notification may be shown again, using the
 * "weather_realtime_notification_flag" preferences. saveFlag writes two entries: under flagKey, an
 * expiry time three hours ahead, and under lastValueKey, the value that was notified. shouldNotify
 * reads both entries. resetState and resetStates clear them through removeKeys. The key built by
 * typeSuffix is removed alongside the other two but is never written here.
 */
package app.realtime

import android.content.Context
import android.content.SharedPreferences
import logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * For address 12 and AIR_QUALITY this gives "air_quality_12".
 */
fun typeSuffix(addressId: Long, type: MetricType): String {
    return type.name.lowercase(Locale.US) + "_" + addressId
}

/**
 * Takes a full flag key, so "realtime_12_air_quality" becomes
 * "realtime_realtime_12_air_quality_last_value".
 */
fun lastValueKey(flagKey: String): String {
    return "realtime_" + flagKey + "_last_value"
}

fun getPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences("weather_realtime_notification_flag", Context.MODE_PRIVATE)
}

/**
 * For address 12 and AIR_QUALITY this gives "realtime_12_air_quality", whose value is the expiry
 * time in millis.
 */
fun flagKey(addressId: Long, type: MetricType): String {
    return "realtime_" + addressId + "_" + type.name.lowercase(Locale.US)
}

fun shouldNotify(
    context: Context,
    type: MetricType,
    addressId: Long,
    lastValue: Number,
): Boolean {
    val key = flagKey(addressId, type)
    val prefs = getPreferences(context)
    // With no flag, the metric was never saved or has been reset, so notifying is always allowed.
    val hasFlag = prefs.contains(key)
    if (hasFlag) {
        val lastValueStr = prefs.getString(lastValueKey(key), null)
        // The value is parsed through its text, so an Int 40 becomes 40.0f; text that is not a
        // float makes toFloat throw.
        val currentValueFloat = lastValue.toString().toFloat()
        // A missing or empty stored value skips the comparison and falls through to the expiry
        // check.
        if (!lastValueStr.isNullOrEmpty()) {
            val lastValueFloat = lastValueStr.toFloat()
            // Visibility counts as worse when it drops, every other metric when it rises
            if (type == MetricType.VISIBILITY) {
                // For example, a stored visibility of 10 and a current reading of 8 returns true.
                if (currentValueFloat < lastValueFloat) return true
            } else {
                // For example, a stored value of 80 and a current value of 95 returns true; equal
                // values fall through.
                if (currentValueFloat > lastValueFloat) return true
            }
        }
        // Otherwise notify again only once the stored flag has expired
        val expirationTime = prefs.getLong(key, -1L)
        // For example, after a save at time T with expiry at T+3h, a reading that is no worse
        // returns false until T+3h has passed.
        return System.currentTimeMillis() > expirationTime
    } else {
        return true
    }
}

fun resetState(context: Context, addressId: Long, type: MetricType) {
    AppLogger.d("Reset ${type.name} state")

    val editor = getPreferences(context).edit()
    val key = flagKey(addressId, type)

    // The three removals are batched in the editor, and apply commits them asynchronously.
    editor.removeKeys(key, addressId, type)
    editor.apply()
}

fun resetStates(context: Context, addressIds: List<Number>) {
    AppLogger.d("Reset $addressIds state")

    val editor = getPreferences(context).edit()
    // One editor clears every metric for every listed id; an empty list changes nothing.
    MetricType.entries.forEach { metricType ->
        addressIds.forEach { addressId ->
            val typeId = addressId.toLong()
            val key = flagKey(typeId, metricType)
            editor.removeKeys(key, typeId, metricType)
        }
    }
    editor.apply()
}

fun saveFlag(context: Context, message: RealtimeMessage) {
    // When the message has no address, nothing is saved.
    message.address?.let { _addr ->
        val addressId = _addr.id.toLong()
        val metricType = message.type
        val currentValue = message.value

        // The flag lasts three hours from now; for example, a save at 10:00 expires at 13:00.
        val flagDurationMillis = TimeUnit.HOURS.toMillis(3L)
        val expirationTimestamp = System.currentTimeMillis() + flagDurationMillis

        val metricName = metricType.name
        // This uses the default time zone and locale, and the result appears only in the log line.
        val expirationTimeStr = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).run {
            val cal = Calendar.getInstance()
            cal.timeInMillis = expirationTimestamp
            format(cal.time)
        }
        AppLogger.i("Save flag for $metricName state. AddressId = $addressId.\nExpire time: $expirationTimeStr")

        getPreferences(context).run {
            edit().also { editor ->
                val key = flagKey(addressId, metricType)
                editor.putLong(key, expirationTimestamp).apply()
                // The value is stored as toString text, which shouldNotify later parses back with
                // toFloat.
                editor.putString(lastValueKey(key), currentValue.toString()).apply()
            }
        }
    }
}

fun SharedPreferences.Editor.removeKeys(
    key: String,
    addressId: Long,
    metricType: MetricType,
) {
    // This removes the expiry flag, its last-value entry and the typeSuffix key for the same
    // address and metric.
    remove(key)
    remove(lastValueKey(key))
    remove(typeSuffix(addressId, metricType))
}
