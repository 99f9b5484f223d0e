/*
 * Builds notification channels with the importance first, although the NotificationChannel
 * constructor takes the id first.
 */
package app.channels

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds a notification channel (API 26+). */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    @JvmStatic
    fun create(importance: Int, id: String, name: CharSequence): NotificationChannel =
        NotificationChannel(id, name, importance)
}
