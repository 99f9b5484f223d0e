/*
 * Builds and posts a notification that opens TextToSpeechGuideActivity. Its channel, subtext and
 * full-screen option depend on whether delayMillis marks it as daily or tomorrow. It always uses
 * id 123446, which TextToSpeechStateHandler cancels when playback state changes.
 */
package ads.config

import androidx.core.app.NotificationCompat
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.helper.RemoteConfigHelper
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import com.obralix.weather.R
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity

class TtsGuideNotificationTask(val context: TextToSpeechService, val delayMillis: Int) : Runnable {

    override fun run() {
        val intent = Intent(context, TextToSpeechGuideActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From API 31 (S) on, a PendingIntent needs an explicit mutability flag, so FLAG_MUTABLE
        // is added there. Older versions use only FLAG_UPDATE_CURRENT.
        val pending = PendingIntent.getActivity(
            context,
            123446,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // For example, a delayMillis of 2000 selects the daily channel, while 3000 or more selects
        // the tomorrow channel.
        val isDailyNotify = delayMillis < 3000 // dưới 3s là daily, còn lại là tomorrow
        val channelId = if (isDailyNotify) NotificationCenter.getChannelIdFor(context, "daily_notification_channel_id", false)
        else NotificationCenter.getChannelIdFor(context, "tomorrow_notification_channel_id", false)

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_notification_toh)
        builder.setContentTitle(context.getString(R.string.how_to_enable_text_to_speech))
        builder.setContentText(context.getString(R.string.enable_the_text_to_speech_and_download_the_default_language))
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setContentIntent(pending)
        builder.setGroup("1")
        builder.setAutoCancel(true)
        val channelName: String
        val isFullScreenEnable: Boolean
        if (isDailyNotify) {
            // Each notification type has its own remote flag for full-screen display, and the
            // permission check must also pass.
            isFullScreenEnable = RemoteConfigHelper.getInstance().isDailyNotifyFullScreenEnabled
            channelName = "Weather Daily Notification"
        } else {
            isFullScreenEnable = RemoteConfigHelper.getInstance().isTomorrowNotifyFullScreenEnabled
            channelName = "Weather Tomorrow Notification"
        }

        if (isFullScreenEnable && PermissionUtils.canUseFullScreenIntent2(
                context
            )
        ) {
            builder.setPriority(Notification.PRIORITY_MAX)
            // This full-screen PendingIntent shares request code 123446 with the content intent,
            // but it is immutable.
            val fullScreenPendingIntent = PendingIntent.getActivity(
                context,
                123446,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.setFullScreenIntent(fullScreenPendingIntent, true)
            // Visibility 1 is VISIBILITY_PUBLIC, and "call" is the call category. Together they
            // let the full-screen notification show its content on the lock screen.
            builder.setVisibility(1)
            builder.setCategory("call")
        }
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setSubText(channelName)
        // The channel is created before notify, so posting on API 26 and later has a channel to
        // use.
        NotificationCenter.createNotificationChannel(context, channelId, channelName)
        val noti = builder.build()
        // Cancelling first removes any earlier copy under the same id before the new one is shown.
        NotificationManagerCompat.from(context).cancel(null, 123446)
        NotificationManagerCompat.from(context).notify(null, 123446, noti)
    }
}
