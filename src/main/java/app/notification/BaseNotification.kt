/*
 * Creates Android notification channels, builds the intent that opens the main screen from a
 * notification, and posts notifications. Subclasses supply the context, channel prefix,
 * notification id and type. createChannel also needs the instance to be a ChannelNotification,
 * because it takes the channel id, name and app context from there. For important notifications,
 * resolveChannelId swaps the id for a sound or silent variant, chosen by time of day and a
 * preference. postNotification posts only when notification permission is granted.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.analytics.NotificationType
import app.channels.ChannelFactory
import app.channels.ChannelRegistrar
import app.compat.ChannelHelper
import app.config.ChannelConfigurer
import app.di.AppServices
import logging.AppLogger
import app.sound.ChannelSoundHelper
import app.notification2.ChannelAudio
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import java.util.Calendar
import java.util.TimeZone

abstract class BaseNotification(
    context: Context,
    mChannelId: String,
    mChannelName: String,
    notificationGroup: String,
    importance: Int,
) {

    /**
     * Resolved on first access through the shared AppServices instance, which is created and
     * stored first if it is still null.
     */
    val preferences by lazy {
        (AppServices.instance ?: AppServices().also { AppServices.instance = it }).getPreferencesHelper(this.context)
    }

    /**
     * Raw offset of the default time zone in milliseconds, read once at construction; it leaves
     * out daylight saving time.
     */
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    var notification: Notification? = null

    // /////////////////////////////////////////// Channel //////////////////////////////////////////////
    abstract val context: Context
    /**
     * Prefix for the two important channel ids: prefix "daily" gives "daily_important_high_sound"
     * or "daily_important_high_silent".
     */
    abstract val channelPrefix: String
    /**
     * Also used as the PendingIntent request code in buildPendingIntent.
     */
    abstract val notificationId: Int
    abstract val notificationType: NotificationType?

    fun createChannel(important: Boolean) {
        // The channel id, name and context come from the ChannelNotification subclass.
        val channelNotification = this as ChannelNotification
        var mChannelId = channelNotification.mChannelId
        // Important channels are replaced by the time-dependent sound or silent id; ids for
        // channels that are not important pass through unchanged.
        mChannelId = resolveChannelId(mChannelId, important)

        // Notification channels exist only from Android 8.0, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = channelNotification.appContext
            val notificationManager = NotificationManagerCompat.from(context)
            val userVisibleName: CharSequence = channelNotification.mChannelName

            var mChannel = notificationManager.getNotificationChannel(mChannelId)
            // An existing channel is left untouched, because Android keeps a channel's sound,
            // vibration and importance once it is created; different settings need a new id.
            if (mChannel == null) {
                ChannelHelper.prepare()
                val notificationImportance =
                    if (important) NotificationManagerCompat.IMPORTANCE_HIGH else NotificationManagerCompat.IMPORTANCE_DEFAULT
                mChannel =
                    ChannelFactory.create(notificationImportance, mChannelId, userVisibleName)
                // The sound variant skips the ringtone audio setup below and turns vibration on;
                // every other channel gets that audio setup and has vibration off.
                val isPushHigh = mChannelId.endsWith("important_high_sound")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isPushHigh) {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                    ChannelSoundHelper.setup(mChannel)
                    ChannelAudio.setAudioAttributes(mChannel, audioAttributes)
                }

                mChannel.enableVibration(isPushHigh)
                ChannelRegistrar.register(mChannel)
                ChannelConfigurer.configure(mChannel)

                // The channel is created through the platform NotificationManager; if that service
                // is null, the channel is never created with the system.
                val notificationService = context
                    .getSystemService(Context.NOTIFICATION_SERVICE)
                if (notificationService != null) {
                    (notificationService as NotificationManager).createNotificationChannel(mChannel)
                }
            }
        }
    }

    // Important notifications get the sound channel between 06:01 and 21:59 when sound notifications are enabled.
    fun resolveChannelId(channelId: String, important: Boolean): String {
        var id = channelId
        if (important) {
            val context = context
            val calendar = Calendar.getInstance()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minutes = calendar[Calendar.MINUTE]
            // For example, 06:00 gives false, 06:01 and 21:59 give true, and 22:00 gives false
            // because hour 22 is outside 6..21.
            val isSoundOn = hour in 6..21 && (hour != 6 || minutes != 0)
            // The preference is read only inside the window and is false when unset.
            val enableSoundNotification = if (isSoundOn) {
                (AppServices.instance
                    ?: AppServices().also { AppServices.instance = it }).getPreferencesHelper(context)
                    .sharedPreferences.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false)
            } else {
                false
            }
            id = if (enableSoundNotification) {
                "${channelPrefix}_important_high_sound"
            } else {
                "${channelPrefix}_important_high_silent"
            }
        }
        return id
    }

    // ////////////////////////////////////// Intent ///////////////////////////////////////////////
    fun createPendingIntent(data: Bundle?, requestCode: Int, locId: Long): PendingIntent? {
        val context = context
        val notificationType = notificationType
        // The main-screen intent carries the location id and the notification type's name, or null
        // when no type is set; any given extras are added on top.
        val notificationIntent =
            WeatherUtils.createMainIntent(context, locId, notificationType?.name)
        data?.let { notificationIntent.putExtras(it) }

        // Different request codes keep otherwise equal intents from resolving to the same
        // PendingIntent.
        return PendingIntent.getActivity(
            this.context,
            requestCode,
            notificationIntent,
            WeatherUtils.getNotificationPendingFlags()
        )
    }

    /**
     * Uses notificationId as the request code, so each notification id gets its own intent; the
     * location id is -1 when none is given.
     */
    fun buildPendingIntent(locId: Long = -1L): PendingIntent? {
        return createPendingIntent(null, notificationId, locId)
    }

    // ///////////////////////////////// notificationBuilder ///////////////////////////////
    fun postNotification(tag: String?, id: Int, notification: Notification?) {
        // Without notification permission nothing is posted and an error is logged; a null
        // notification is ignored without a log.
        if (PermissionUtils.hasNotificationPermission(context)) {
            notification?.let { notify ->
                val context = context
                val notificationManager = NotificationManagerCompat.from(context)

                // Tag and id together identify the notification, so posting again with the same
                // pair replaces the shown one.
                notificationManager.notify(tag, id, notify)
                NotificationCenter.wakeScreenIfNotInteractive(this.context)
            }
        } else {
            AppLogger.e("Ungranted notification push permissions")
        }
    }
}
