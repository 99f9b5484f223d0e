/*
 * Allows a notification once per day. A preference stores the day it was last sent as dd/MM/yyyy
 * text, and a push is allowed whenever that text differs from today's. Keys join a prefix and an
 * address id.
 */
package app.realtime

import logging.AppLogger
import android.content.Context
import app.utils.PreferenceReader
import org.joda.time.format.DateTimeFormat
import java.util.Locale

object NotificationFlags {

    fun shouldPushToday(context: Context, key: String): Boolean {
        val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.ENGLISH)
        val today = dateFormat.print(System.currentTimeMillis())
        val stored = PreferenceReader.getString(context, key, null)
        AppLogger.debug("$key\n---\nflagToday: $today\nflagStored: $stored\n---can push: ${stored != today}")
        // A missing preference reads as null, which never equals today, so the first check for any
        // key allows a push.
        return stored != today
    }

    fun buildFlagKey(addressId: Long, prefix: String): String {
        return "${prefix}_$addressId"
    }

    fun canShowToday(context: Context, key: String): Boolean = shouldPushToday(context, key)

    fun keyFor(addressId: Long, prefix: String): String = buildFlagKey(addressId, prefix)

}
