package app.notification2

import android.app.NotificationChannel
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi

/** Sets the audio attributes of a channel, keeping its sound. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelAudio {
    @JvmStatic
    fun setAudioAttributes(channel: NotificationChannel, attributes: AudioAttributes) {
        channel.setSound(channel.sound, attributes)
    }
}
