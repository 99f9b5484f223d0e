package app.config

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Channel badge setting: notifications of the channel show a launcher badge. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelConfigurer {
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }
}
