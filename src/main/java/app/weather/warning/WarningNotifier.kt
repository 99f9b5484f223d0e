/*
 * Builds and posts weather-warning notifications and tracks which dismissal tokens are marked as
 * shown. fetchAndShow captures the request in a WarningCallback, then hands one shared message
 * list to a background builder task and a follow-up notify task, so the follow-up sees whatever
 * the builder left in that list. showNotifications turns each non-empty message into a
 * notification with content, action and delete intents, mirrors it to wearables when it has a
 * first message, and posts it. shownIds is process-wide state that unmarkShown, isShown and
 * clearAllAddressShownState read or change.
 */
package app.weather.warning

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import app.di.AppServices
import app.extensions.safeRunOnBackgroundThread
import app.notification2.NotificationCenter
import app.wearable.WearableHelper
import com.google.gson.Gson
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import java.util.Collections
import java.util.LinkedHashSet
import logging.AppLogger
import app.notification.warning.WarningActionButton
import app.notification.warning.WarningActions
import app.utils.PreferenceReader

/**
 * Handles warning message notifications.
 */
@SuppressLint("LogNotTimber")
object WarningNotifier {
    /**
     * Synchronized wrapper over an insertion-ordered set, so single add, remove and contains calls
     * from different threads are each atomic; iterating it still needs a lock on the set itself.
     */
    @JvmField val shownIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * weatherData must be non-null, because the !! on its addressId throws otherwise. With no
     * application instance the method returns without scheduling anything, but only after the
     * test-mode flag has been written.
     */
    @JvmStatic
    fun fetchAndShow(
        scheduleTag: String?,
        data: AqiAllData?,
        weatherData: WeatherEntity?,
        warningLevel: WarningResultHandler?
    ) {
        val callback = WarningCallback(data, warningLevel, scheduleTag)
        // WeatherWarningHelper.isInitialized mirrors the stored enable_weather_warning_test_mode
        // flag, which is false when unset. It is re-read on every call.
        WeatherWarningHelper.isInitialized = PreferenceReader.getBoolean(
            BaseApplication.instance,
            "enable_weather_warning_test_mode", false
        )

        val warningMessages = ArrayList<WarningMessage>()
        val addressId = weatherData!!.addressId
        val applicationContext = BaseApplication.instance
            ?: return
        // Computed on the calling thread and passed unchanged to both tasks, so the builder and
        // the notifier use the same value.
        val needCheckLastValue = WeatherWarningHelper.isWeatherWarningAddress(addressId)

        // The same warningMessages instance goes to both tasks. The notify task is the
        // afterBackgroundTask, so it is the step that follows the builder.
        safeRunOnBackgroundThread(
            app = applicationContext,
            backgroundTask = WarningBuilderTask(
                scheduleTag, applicationContext, addressId, data, weatherData,
                warningMessages, needCheckLastValue
            ),
            afterBackgroundTask = WarningNotifyTask(
                scheduleTag, callback, addressId, warningMessages, needCheckLastValue
            )
        )
    }

    /**
     * Null or blank tokens are ignored. Any other token is dropped from shownIds, so isShown then
     * reports false for it.
     */
    @JvmStatic
    fun unmarkShown(dismissToken: String?) {
        if (dismissToken.isNullOrBlank()) return
        shownIds.remove(dismissToken)
    }

    /**
     * A null or blank token counts as already shown. Any other token is answered by set
     * membership.
     */
    @JvmStatic
    fun isShown(dismissToken: String?): Boolean {
        if (dismissToken.isNullOrBlank()) return true
        return shownIds.contains(dismissToken)
    }

    /**
     * Empties shownIds for every address at once. WarningScheduler.cancelSchedule calls it when
     * warnings are switched off.
     */
    fun clearAllAddressShownState() {
        shownIds.clear()
    }

    /**
     * Only the first list is posted, one notification per message. allWarningMessages is passed to
     * both intent builders alongside the single message. An empty first list only logs and
     * returns.
     */
    fun showNotifications(
        warningMessagesShowNotification: ArrayList<WarningMessage>,
        allWarningMessages: ArrayList<WarningMessage>
    ) {
        if (warningMessagesShowNotification.isEmpty()) {
            Log.e("WeatherWarningHelper", "No warning message for show")
            return
        }
        val addressId = warningMessagesShowNotification.firstOrNull()?.addressId
        Log.e("WeatherWarningHelper", "Start show warning message notification for address $addressId")
        val context = BaseApplication.instance ?: return
        // Each message is handled on its own. Empty text skips the message, and an exception is
        // logged before the loop moves on to the next one.
        warningMessagesShowNotification.forEach { msg ->
            if (msg.message.isEmpty()) return@forEach
            // Each type maps to one fixed id that serves as the PendingIntent request code and as
            // the id given to postNotification. The when must cover every WarningType, so adding a
            // type will not compile until it gets an id here.
            val messageId = when (msg.messageType) {
                WarningType.RAIN_PROBABILITY -> 11104
                WarningType.UV -> 11102
                WarningType.AQI_INDEX -> 11105
            }

            val addrId = msg.addressId
            val actions = WarningActions(context)
            try {
                val key = WeatherWarningHelper.getAddressIdString(addrId)
                // The current time in milliseconds, as text. It becomes the wearable dismissal id
                // and the time field of the wear notification.
                val dismissToken = System.currentTimeMillis().toString()
                AppLogger.info("Show notification: ${msg.messageType.name} | Address id: $addrId} | dismissableId: $dismissToken")

                // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
                // there. Older versions use FLAG_UPDATE_CURRENT alone.
                val resultIntent = PendingIntent.getActivity(
                    context, messageId,
                    WeatherWarningHelper.createWarningIntent(context, messageId, addrId, msg, allWarningMessages),
                    if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
                val alertButtonIntent = WeatherWarningHelper.createWarningPendingIntent(
                    context, key, messageId, addrId, msg, allWarningMessages
                )
                // Resolves the id of the warning messaging channel. The channel itself is created
                // just before posting.
                val channelId = NotificationCenter.getChannelIdFor(

                    context,
                    "Weather Warning Messaging",
                    false
                )
                val title = msg.titleWithAddressName
                val message2 = msg.firstMessage

                // Auto-cancel removes the notification when it is tapped. Both custom views share
                // the same alert pending intent: the expanded one is built with true and the
                // collapsed one with false.
                val builder = NotificationCompat.Builder(context, channelId).apply {
                    setColor(Color.WHITE)
                    setAutoCancel(true)
                    extend(NotificationCompat.WearableExtender().setDismissalId(dismissToken))
                    setCustomBigContentView(WarningActionButton(context, true, msg, alertButtonIntent).build())
                    setCustomContentView(WarningActionButton(context, false, msg, alertButtonIntent).build())
                    setPriority(actions.priority)
                    setContentIntent(resultIntent)
                    // The delete broadcast goes to NotificationCancelReceiver and carries
                    // WearDeleteNotificationData (id, type, key) as JSON under
                    // extra_notification_delete_data. The intent has only a component, so two
                    // deletes with the same messageId match and FLAG_UPDATE_CURRENT rewrites the
                    // extras. For example, a second UV warning (11102) leaves both delete intents
                    // carrying the second key.
                    setDeleteIntent(
                        PendingIntent.getBroadcast(
                            context, messageId, Intent(context, NotificationCancelReceiver::class.java).apply {
                                val notificationType = WearNotificationType.BAD_WEATHER_WARNING
                                val wearDeleteNotificationData = WearDeleteNotificationData(
                                    messageId, notificationType, key
                                )
                                putExtras(Bundle().apply {
                                    putString(
                                        "extra_notification_delete_data",
                                        Gson().toJson(
                                            wearDeleteNotificationData,
                                            WearDeleteNotificationData::class.java
                                        )
                                    )
                                })
                            },
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
                // Title and text are set, and the wear copy sent, only when firstMessage is
                // non-null. A null leaves only the custom views. The wear copy is also skipped
                // when no cache service exists.
                if (message2 != null) {
                    BaseApplication.instance
                    builder.setContentTitle(title)
                    builder.setContentText(message2)
                    AppServices.instance.cacheService?.let { cache ->
                        WearableHelper.sendWearNotification(
                            cache,
                            addressId = addrId,
                            data = WearNotificationData(
                                type = WearNotificationType.BAD_WEATHER_WARNING,
                                tag = key,
                                id = messageId,
                                title = title,
                                content = message2,
                                time = dismissToken,
                                warningTitles = arrayListOf(title)
                            )
                        )


                    }
                }
                // The sound is applied before build, since build takes its values from the builder
                // at that moment.
                NotificationCenter.applyLegacyNotificationSound(context, builder)

                builder.setSmallIcon(2131231332)
                val notification = builder.build()
                // The channel is created before posting, because on API 26 and later a
                // notification for a channel that does not exist is not shown.
                NotificationCenter.createNotificationChannel(
                    context,
                    channelId,
                    "weather_warning_messaging"
                )
                actions.postNotification(
                    key, messageId, notification
                )
                // Runs after every posted message, not once per batch.
                NotificationCenter.wakeScreenIfNotInteractive(context)
            } catch (ex: Exception) {
                AppLogger.logException(ex)
            }
        }
    }
}
