/*
 * Keeps each scheduled notification armed or cancelled according to current preferences and
 * permission, and builds the shared channel and sound settings. The daily and tomorrow checks pass
 * a slot time or null to arm, which cancels first and then picks an exact alarm or delayed
 * one-time work. The realtime and bad-weather checks enqueue unique one-time work whose delay
 * counts from the last run. Channels come in _sound and _silent variants, chosen by
 * getChannelIdFor and built by createNotificationChannel.
 */
package app.notification2

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.realtime.RealtimeWorkScheduler
import app.weather.warning.WarningScheduler
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.TimeModel
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationScheduleWorker
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningScheduleWorker
import com.obralix.weather.services.DailyNotificationService
import com.obralix.weather.services.TomorrowNotificationService
import logging.AppLogger
import notification.NotificationPayload
import notification.NotificationType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Arms the daily (morning and afternoon), tomorrow, realtime and bad-weather-warning work, and
 * holds the channel/sound settings shared by the notifications. The daily and tomorrow slots use
 * an exact alarm that starts their service when exact alarms are allowed, and otherwise a
 * delayed DailyTomorrowNotificationWorker; each run re-arms through checkEnable*.
 */
object NotificationCenter {
    /**
     * Slot action strings become the intent action, the PendingIntent request code via hashCode
     * and part of the unique work name, so each slot is armed and cancelled apart from the others.
     */
    private const val MORNING = "MORNING_DAILY_NOTIFICATION"
    private const val AFTERNOON = "AFTERNOON_DAILY_NOTIFICATION"
    private const val TOMORROW = "TOMORROW_NOTIFICATION"
    private const val REALTIME_INTERVAL_MS = 15 * 60 * 1000L

    @JvmStatic
    fun checkEnableDailyNotification(context: Context) {
        // Daily is on only with both the preference and the notification permission; otherwise
        // both slots are armed with null, which just cancels them.
        val on = PreferencesHelper(context).isDailyNotificationEnable &&
            PermissionUtils.isNotificationPermissionGranted(context)
        for (action in arrayOf(MORNING, AFTERNOON)) {
            arm(context, NotificationType.DAILY, action, if (on) getDailyNotificationTime(context, action) else null)
        }
    }

    @JvmStatic
    fun checkEnableTomorrowNotification(context: Context) {
        val prefs = PreferencesHelper(context)
        val on = prefs.isTomorrowNotificationEnable && PermissionUtils.isNotificationPermissionGranted(context)
        // Only the hour and minute of the stored millis are used, read in the device's current
        // zone; a missing key falls back to the fixed default instant.
        arm(context, NotificationType.TOMORROW, TOMORROW,
            if (on) timeOf(prefs.preferences.getLong("pref_tomorrow_notification_time", 1691586000000L)) else null)
    }

    /** The stored slot time (only hour and minute count); 07:00 and 17:00 when never set. */
    @JvmStatic
    fun getDailyNotificationTime(context: Context, action: String): TimeModel {
        val morning = action == MORNING
        val key = if (morning) "PREF_DAILY_NOTIFICATION_MORNING_TIME" else "PREF_DAILY_NOTIFICATION_AFTERNOON_TIME"
        val prefs = PreferencesHelper(context)
        // hasKey, not a sentinel value, decides whether the default applies, so any stored millis,
        // including 0, is honoured.
        return if (prefs.hasKey(key)) timeOf(prefs.preferences.getLong(key, 0L))
        else TimeModel(if (morning) 7 else 17, 0, 0)
    }

    /** Today's date and the slot, e.g. "24/05/2024 07:00": one push per slot and day. */
    @JvmStatic
    fun formatScheduleTimeString(model: TimeModel): String {
        // Locale.ENGLISH keeps digits and separators fixed on any device locale; the date is the
        // day of the call, not of the slot's next trigger.
        val day = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        return String.format(Locale.ENGLISH, "%s %02d:%02d", day, model.hours, model.minutes)
    }

    private fun timeOf(millis: Long): TimeModel {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return TimeModel(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], 0)
    }

    /** Cancels the slot's alarm and work, then, with a time, arms it at the next such moment. */
    private fun arm(context: Context, type: NotificationType, action: String, time: TimeModel?) {
        val appContext = context.applicationContext
        val service = if (type == NotificationType.TOMORROW) TomorrowNotificationService::class.java
        else DailyNotificationService::class.java
        val intent = Intent(appContext, service).setAction(action)
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val workManager = WorkManager.getInstance(appContext)
        val tag = if (type == NotificationType.TOMORROW) "tomorrow_notification_worker" else "daily_notification_worker"
        val workName = "${tag}_$action"
        try {
            // The PendingIntent is rebuilt with the same component, action and request code.
            // Extras take no part in matching, so this finds the alarm armed earlier even though
            // that alarm carried a trigger extra.
            alarmManager.cancel(servicePendingIntent(appContext, action, intent))
            workManager.cancelUniqueWork(workName)
            if (time == null) return
            val trigger = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, time.hours)
                set(Calendar.MINUTE, time.minutes)
                set(Calendar.SECOND, time.seconds)
                set(Calendar.MILLISECOND, 0)
                // A time already reached today moves to tomorrow: at 08:30 a 07:00 slot fires
                // tomorrow at 07:00, while at 06:59 it fires today. DAY_OF_YEAR rolls over the end
                // of a year.
                if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
            }.timeInMillis
            if (PermissionUtils.canScheduleExactAlarms(appContext)) {
                intent.putExtra("extra_expected_trigger_millis", trigger)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger,
                    servicePendingIntent(appContext, action, intent))
            } else {
                // Without exact-alarm access the slot runs as one-time work delayed until the
                // trigger; WorkManager may start it later than asked.
                val request = OneTimeWorkRequest.Builder(DailyTomorrowNotificationWorker::class.java)
                    .setInitialDelay(trigger - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .setInputData(NotificationPayload(type.name, action, true, null).toWorkData())
                    .addTag(tag)
                    .build()
                // REPLACE under the per-slot name keeps at most one pending request per slot.
                workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown to the caller.
            AppLogger.logException(e)
        }
    }

    private fun servicePendingIntent(context: Context, action: String, intent: Intent): PendingIntent {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // From Android 8 a start from the background needs a foreground-service PendingIntent.
            // The request code action.hashCode() keeps morning, afternoon and tomorrow apart.
            PendingIntent.getForegroundService(context, action.hashCode(), intent, flags)
        else PendingIntent.getService(context, action.hashCode(), intent, flags)
    }

    /** Runs the realtime check every 15 minutes, counted from the last check, while enabled. */
    @JvmStatic
    fun checkEnableRealtimeNotification(context: Context) {
        val appContext = context.applicationContext
        val workManager = WorkManager.getInstance(appContext)
        // With no valid context both realtime work names are cancelled and nothing is enqueued.
        if (RealtimeWorkScheduler.getValidContext(appContext) == null) {
            workManager.cancelUniqueWork("realtime_notification_scheduler_work")
            workManager.cancelUniqueWork("realtime_notification_worker")
            return
        }
        val last = PreferencesHelper(appContext).preferences.getLong("PREF_LAST_TIME_CHECK_REALTIME_NOTIFICATION", 0L)
        // The delay is the time left until 15 minutes after the last check, kept within 0 to 15
        // minutes. A check 10 minutes ago gives 5, a stamp of 0 (never checked) gives 0, and a
        // stamp in the future gives 15.
        val delay = (last + REALTIME_INTERVAL_MS - System.currentTimeMillis()).coerceIn(0L, REALTIME_INTERVAL_MS)
        val request = OneTimeWorkRequest.Builder(RealtimeNotificationScheduleWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniqueWork("realtime_notification_scheduler_work", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * While the warning is on: with [startNow] the check runs at once, otherwise the next one runs
     * [hours] after [lastUpdated] (or from now when 0; a pending one is then kept). Off cancels all.
     */
    @JvmStatic
    fun schedule(hours: Int, lastUpdated: Long, context: Context, startNow: Boolean) =
        checkEnableBadWeatherWarningNotification(hours, lastUpdated, context, startNow)

    @JvmStatic
    fun checkEnableBadWeatherWarningNotification(hours: Int, lastUpdated: Long, context: Context, startNow: Boolean) {
        val appContext = context.applicationContext
        if (!PreferencesHelper(appContext).isBadWeatherWarningEnable2) {
            WarningScheduler.cancelSchedule(appContext)
            return
        }
        if (startNow) {
            // startNow hands off to WarningScheduler and skips the one-time work below.
            WarningScheduler.startPeriodicNow(appContext)
            return
        }
        val interval = TimeUnit.HOURS.toMillis(hours.toLong())
        // Example with hours 6: an update 2 hours ago gives a 4-hour delay, and one 7 hours ago
        // gives 0. With no lastUpdated the full 6 hours is used. Hours 0 makes every delay 0.
        val delay = if (lastUpdated > 0) (lastUpdated + interval - System.currentTimeMillis()).coerceIn(0L, interval)
        else interval
        val request = OneTimeWorkRequest.Builder(BadWeatherWarningScheduleWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        // With a lastUpdated the new delay replaces any pending run. Without one, KEEP leaves a
        // pending run untouched, so repeated calls do not push it back.
        WorkManager.getInstance(appContext).enqueueUniqueWork("bad_weather_warning_scheduler_work",
            if (lastUpdated > 0) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request)
    }

    // ------------------------------ channels and sound ------------------------------

    /** Sound is on when the user enabled it, from 06:01 to 21:59 (as BaseNotification). */
    private fun isSoundEnabled(context: Context): Boolean {
        val now = Calendar.getInstance()
        val hour = now[Calendar.HOUR_OF_DAY]
        return hour in 6..21 && (hour != 6 || now[Calendar.MINUTE] != 0) &&
            PreferencesHelper(context).preferences.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false)
    }

    private fun soundUri(context: Context): Uri =
        Uri.parse("android.resources://" + context.packageName + "/" + R.raw.notification_sound)

    /** A channel keeps its sound once created, so the sound and silent variants get their own ids. */
    @JvmStatic
    fun getChannelIdFor(context: Context, channelId: String, silent: Boolean): String =
        if (!silent && isSoundEnabled(context)) "${channelId}_sound" else "${channelId}_silent"

    @JvmStatic
    fun createNotificationChannel(context: Context, channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing id returns early, without updating its name or settings.
        if (manager.getNotificationChannel(channelId) != null) return
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        // Only ids ending in _sound get the bundled sound; any other id, even one with neither
        // suffix, is created silent.
        if (channelId.endsWith("_sound")) {
            channel.setSound(soundUri(context), AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        } else {
            channel.setSound(null, null)
        }
        manager.createNotificationChannel(channel)
    }

    /** Before Android 8 the sound is set on each notification instead of on its channel. */
    @JvmStatic
    fun applyLegacyNotificationSound(context: Context, builder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) applyNotificationSound(context, builder, isSoundEnabled(context))
    }

    @JvmStatic
    fun applyNotificationSound(context: Context, builder: NotificationCompat.Builder, sound: Boolean) {
        // A false flag marks the notification silent rather than just leaving its sound unset.
        if (sound) builder.setSound(soundUri(context)) else builder.setSilent(true)
    }

    @JvmStatic
    fun applyCommonSettings(context: Context, builder: NotificationCompat.Builder) {
        // Priority only affects Android 7 and below; from 8 the channel's IMPORTANCE_HIGH takes
        // that role. VISIBILITY_PUBLIC shows the full content on the lock screen.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setShowWhen(true)
        applyLegacyNotificationSound(context, builder)
    }

    @JvmStatic
    fun applyTextNotification(context: Context, builder: NotificationCompat.Builder, silent: Boolean) {
        // Only the silent flag changes; no sound is set here.
        builder.setSilent(silent)
    }

    /** Turns the screen on for a few seconds so a new notification is seen. */
    @JvmStatic
    fun wakeScreenIfNotInteractive(context: Context) {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!powerManager.isInteractive) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on. The timed acquire releases the lock
                // after 3 seconds, so no release call is needed.
                @Suppress("DEPRECATION")
                powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "weather:notification"
                ).acquire(3000L)
            }
        } catch (e: Exception) {
            // Failures, such as a SecurityException without the WAKE_LOCK permission, are logged
            // and not rethrown.
            AppLogger.logException(e)
        }
    }
}
