package ads.config

import O.q_2
import O.s_2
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

/**
 * Posts a notification opening TextToSpeechGuideActivity. delayMillis only chooses between the
 * daily and tomorrow settings.
 */
class TtsGuideNotificationTask(val context: TextToSpeechService, val delayMillis: Int) : Runnable {

    override fun run() {
        val intent = Intent(context, TextToSpeechGuideActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there. Older releases take FLAG_UPDATE_CURRENT alone.
        val pending = PendingIntent.getActivity(
            context,
            123446,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // For example, 2999 selects the daily channel, remote-config flag and name, while 3000
        // selects the tomorrow ones.
        val isDailyNotify = delayMillis < 3000 // dưới 3s là daily, còn lại là tomorrow
        val channelId = if (isDailyNotify) NotificationCenter.getChannelIdFor(context, "daily_notification_channel_id", false)
        else NotificationCenter.getChannelIdFor(context, "tomorrow_notification_channel_id", false)

        val builder = q_2(context, channelId)
        builder.z.icon = R.drawable.ic_notification_toh
        builder.e(context.getString(R.string.how_to_enable_text_to_speech))
        builder.d(context.getString(R.string.enable_the_text_to_speech_and_download_the_default_language))
        builder.k = Notification.PRIORITY_MAX
        builder.g = pending
        builder.o = "1"
        builder.c(true)
        val channelName: String
        val isFullScreenEnable: Boolean
        if (isDailyNotify) {
            isFullScreenEnable = RemoteConfigHelper.getInstance().isDailyNotifyFullScreenEnabled()
            channelName = "Weather Daily Notification"
        } else {
            isFullScreenEnable = RemoteConfigHelper.getInstance().isTomorrowNotifyFullScreenEnabled()
            channelName = "Weather Tomorrow Notification"
        }

        // The full-screen extras are added only when remote config enables them for this kind and
        // the permission check passes.
        if (isFullScreenEnable && PermissionUtils.canUseFullScreenIntent2(
                context
            )
        ) {
            builder.k = Notification.PRIORITY_MAX
            val fullScreenPendingIntent = PendingIntent.getActivity(
                context,
                123446,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.h = fullScreenPendingIntent
            builder.g(Notification.FLAG_HIGH_PRIORITY, true)
            builder.t = 1
            builder.q = "call"
        }
        builder.j(s_2())
        builder.n = channelName
        NotificationCenter.createNotificationChannel(context, channelId, channelName)
        val noti = builder.a()
        // Cancelling first makes this a fresh post rather than an in-place update of an earlier
        // notification with the same id.
        NotificationManagerCompat.from(context).cancel(null, 123446)
        NotificationManagerCompat.from(context).notify(null, 123446, noti)
    }
}
