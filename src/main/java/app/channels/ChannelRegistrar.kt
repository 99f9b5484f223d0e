package app.channels

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Last channel settings before the channel is handed to the NotificationManager: no lights. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelRegistrar {
    @JvmStatic
    fun register(channel: NotificationChannel) {
        channel.enableLights(false)
    }
}
