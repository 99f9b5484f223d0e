package app.sound

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** A channel that does not play the sound channel's ringtone starts with no sound. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelSoundHelper {
    @JvmStatic
    fun setup(channel: NotificationChannel) {
        channel.setSound(null, null)
    }
}
