/*
 * Saves, for each phone number, the last notification shown for it as Gson JSON in a private
 * SharedPreferences file, and reads it back. The prefs are looked up once, when the object is
 * first used; if the application context was null then, every read returns null and every save is
 * dropped.
 */
package app.helper

import android.content.Context
import android.util.Log
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.LastShowPhoneCallNotificationInfo
import com.google.gson.Gson as JsonParser

object LastShowPhoneCallHelper {
    private val store = PrefsHolder().apply {
        prefs = BaseApplication.appContext?.getSharedPreferences(
            "last_show_phone_call_pref",
            Context.MODE_PRIVATE
        )
    }

    /** The info saved for this number, or null when none was saved or prefs are missing. */
    fun getLastShowNotification(number: Long): LastShowPhoneCallNotificationInfo? =
        store.prefs?.getString(number.toString(), null)?.let { JsonParser().fromJson(it, LastShowPhoneCallNotificationInfo::class.java) }

    fun saveLastShowNotification(
        number: Long,
        notificationId: Long,
        receivedTime: Long,
        showingStatus: Boolean,
        summary: String
    ) {
        val item = LastShowPhoneCallNotificationInfo(
            notificationId,
            receivedTime,
            showingStatus,
            summary
        )
        val jsonData = JsonParser().toJson(item, LastShowPhoneCallNotificationInfo::class.java)
        Log.i("PhoneCallNotification", "Save info for address $number -> $jsonData")
        // The number's decimal string is the key, so a new save replaces the earlier entry for
        // that number; apply writes asynchronously.
        store.prefs?.edit()?.putString(number.toString(), jsonData)?.apply()
    }
}
