/*
 * Builds and posts the daily weather notification for a DailyNotificationService. The open members
 * let a subclass change the enabled check, the daily flag, the id and the builder.
 * showNotification checks the setting and the runtime permission, then runs WarningBuilderTask and
 * WarningNotifyTask in the background on one shared warning list and hands them a
 * NotificationSuccessCallback. That callback builds the notification through buildNotification,
 * which calls NotificationFactory.buildNotificationPair, and then posts it with
 * NotificationFactory.postNotification. Notification ids are the address id plus 2000 for daily or
 * 3000 for tomorrow, and ids below 3000 are read as daily.
 */
package app.notification

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.AppLogger
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils.canUseFullScreenIntent2
import app.notification2.formatWithPattern
import app.notification2.PermissionUtils.isNotificationPermissionGranted as hasNotificationPermission
import app.notification2.timeFormat
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.google.gson.Gson
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.models.NotificationData
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.weather.services.DailyNotificationService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices
import app.helper.RemoteConfigHelper
import app.helper.TextToSpeechHelper
import app.wearable.WearNotificationBuilder
import app.utils.PreferenceReader
import app.utils.ToastUtils
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningNotifyTask
import app.extensions.safeRunOnBackgroundThread
import app.language.ContextInitializer
import app.icons.WeatherIconMapper
import app.widget.WeatherNotification
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * Wraps a DailyNotificationService, whose preferences, coroutine scope and Context are used
 * throughout; the open members are the points a subclass overrides.
 */
open class DailyNotificationWrapper(val service: DailyNotificationService) {

    /**
     * Reads the daily-notification switch from the service's preferences; when it is false,
     * showNotification posts nothing and goes to the failure report.
     */
    open fun isNotificationEnabled(): Boolean {
        return service.preferencesHelper.isDailyNotificationEnable
    }

    /**
     * Sent to postNotification as isDailyNotification, where it picks the +2000 id offset, the
     * daily channel, the daily full-screen remote flag and the daily full-screen activity; the
     * callback also uses it for the wear type and warning titles.
     */
    open fun isDailyNotification(): Boolean {
        return true
    }

    open fun getNotificationId(): Int {
        return 102
    }

    /**
     * The default path passes isTextNotify false, so the pair carries the first DataDay and the
     * NotificationData is saved to preferences.
     */
    open fun buildNotification(
        weatherEntity: WeatherEntity,
        listWeatherWarning: ArrayList<WarningMessage>,
        data: AqiAllData?,
        address: Address
    ): Pair<NotificationCompat.Builder?, DataDay?> {
        return NotificationFactory.buildNotificationPair(
            context = service,
            weatherEntity = weatherEntity,
            listWeatherWarning = listWeatherWarning,
            data = data,
            address = address,
            isTextNotify = false
        )
    }

    @SuppressLint("MissingPermission")
    fun showNotification(address: Address, weatherEntity: WeatherEntity, data: AqiAllData?) {
        // Both the preference and the notification permission must hold; otherwise control falls
        // through to the failure report below.
        if (isNotificationEnabled() && hasNotificationPermission(service)) {
            // The work is launched in the service's coroutine scope, so showNotification returns
            // at once and the posting happens later.
            service.serviceScope.launch {
                val successCallback = NotificationSuccessCallback(weatherEntity, this@DailyNotificationWrapper, data, address)
                // The warning test mode is read again from preferences on every call, default
                // false, before any warning is built.
                WeatherWarningHelper.isTestMode = PreferenceReader.getBoolean(
                    BaseApplication.instance,
                    "enable_weather_warning_test_mode",
                    false
                )
                // Both tasks get this same list instance, so it is how warnings pass from one task
                // to the other and on to the callback.
                val listWeatherWarning = ArrayList<WarningMessage>()
                val addressId = weatherEntity.addressId
                val application = BaseApplication.instance
                // With no application instance nothing is scheduled, and no notification is
                // posted.
                if (application != null) {
                    val isWarningEnabled = WeatherWarningHelper.isWarningEnabled(addressId)
                    // Load weather warnings first; successCallback then builds and posts the notification
                    safeRunOnBackgroundThread(
                        application,
                        WarningBuilderTask(null, application, addressId, data, weatherEntity, listWeatherWarning, isWarningEnabled),
                        WarningNotifyTask(null, successCallback, addressId, listWeatherWarning, isWarningEnabled)
                    )
                }
            }
            return
        }
        // The message is set only when the permission is missing; if only the setting is off, the
        // message is empty.
        val message = if (!hasNotificationPermission(service)) service.getString(2131821138) else ""
        // Let the service report the failure itself when it can, otherwise show a toast
        val method = service.javaClass.methods.firstOrNull {
            // Looks up by reflection a public method named pushNotificationFailed that takes
            // exactly one String on the service's runtime class.
            it.name == "pushNotificationFailed" && it.parameterTypes.contentEquals(arrayOf(String::class.java))
        }
        if (method != null) {
            // Called even when the message is empty; any exception from the invocation is
            // swallowed by runCatching.
            runCatching { method.invoke(service, message) }
        } else if (message.isNotEmpty()) {
            // Cancels the toast saved by the previous call so that only the newest message stays
            // on screen; errors while cancelling are ignored.
            ToastUtils.toast?.let {
                try {
                    it.cancel()
                } catch (e: Exception) {
                }
            }
            try {
                // The new toast is saved back into ToastUtils.toast so that the next call can
                // cancel it; it is centred and moved 230 pixels down.
                ToastUtils.toast = Toast.makeText(service, message, Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER, 0, 230)
                }
                ToastUtils.toast?.show()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    // ============================================================
    // NOTIFICATION FACTORY (public & reusable)
    // ============================================================
    object NotificationFactory {

        /**
         * Tạo notification builder.
         *
         * Trả về builder và DataDay của ngày đầu tiên (null khi là text notification)
         */
        fun buildNotificationPair(
            context: Context,
            weatherEntity: WeatherEntity,
            listWeatherWarning: ArrayList<WarningMessage>,
            data: AqiAllData?,
            address: Address,
            isTextNotify: Boolean = false,
            isRebuildNewNotification: Boolean = false
        ): Pair<NotificationCompat.Builder?, DataDay?> {
            // currently can be null here, and in that case the small icon falls back to
            // weather_w0d.
            val currently = weatherEntity.currentlyObjectOrFromDatabaseIfNull
            val currentTime = System.currentTimeMillis()
            // The local hour at the location comes from applying offsetMillis to now and
            // formatting it as HH, so 14:30 local time gives 14; the mapper combines this hour
            // with the condition code.
            val hour = weatherEntity.offsetMillis.formatWithPattern(currentTime, "HH").toInt()

            ContextInitializer.initialize(context)
            val icon = if (currently != null)
                WeatherIconMapper.getWeatherIcon(hour, currently.icon)
            else
                R.drawable.weather_w0d
            // The channel id is taken from the daily base key together with isTextNotify.
            val channelId = NotificationCenter.getChannelIdFor(
                context,
                "daily_notification_channel_id",
                isTextNotify
            )
            val builder = NotificationCompat.Builder(context, channelId)

            val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
            // The address id plus 2000, so address 7 gives 2007; this id keys the views and the
            // saved NotificationData and is the request code of the content PendingIntent.
            val notificationId = address.id.toInt() + 2000

            // DEFINE VIEWS
            val smallViews = WeatherNotification(context, notificationId, address, weatherEntity, null, listWeatherWarning, false, preferencesHelper, weatherEntity.offsetMillis, BaseApplication.instance?.timeFormat ?: "hh:mm", false, isRebuildNewNotification).build()
            val bigViews = WeatherNotification(context, notificationId, address, weatherEntity, data?.aqiDetail, listWeatherWarning, true, preferencesHelper, weatherEntity.offsetMillis, BaseApplication.instance?.timeFormat ?: "hh:mm", false, isRebuildNewNotification).build()

            builder.apply {
                setDefaults(-1)
                setCustomContentView(smallViews)
                setCustomBigContentView(bigViews)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setSmallIcon(icon)
                setAutoCancel(true)

                val addressId = address.id
                val isCurrentAddress = address.isCurrentAddress
                // With the 2000 offset, an id of 2007 is below 3000 and gives NOTIFY_DAILY.
                val extraOpenFrom = if (notificationId < 3000)
                    "NOTIFY_DAILY" else "NOTIFY_TOMORROW"

                val intent = Intent(context, MainActivity::class.java).apply {
                    // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
                    // stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    // address_id is added only for positive ids, but the action always holds the
                    // id, which keeps each address's intent distinct when pending intents are
                    // matched.
                    if (addressId > 0) putExtra("address_id", addressId)
                    action = "address_" + addressId
                    putExtra("extra_open_from", extraOpenFrom)
                    putExtra("extra_is_current_address", isCurrentAddress)
                    putExtra("EXTRA_NOTIFICATION_ID", notificationId)

                    val notifyType =
                        if (notificationId < 3000)
                            WearNotificationType.DAILY
                        else
                            WearNotificationType.TOMORROW

                    val notifyAddressId: String? =
                        if (addressId > 0)
                            addressId.toString()
                        else
                            null

                    // WearDeleteNotificationData holds the id, the type, and the address id or
                    // null, and is carried as JSON under extra_notification_delete_data.
                    val extras = Bundle().apply {
                        val data = WearDeleteNotificationData(
                            notificationId,
                            notifyType,
                            notifyAddressId
                        )
                        putString(
                            "extra_notification_delete_data",
                            Gson().toJson(data, WearDeleteNotificationData::class.java)
                        )
                    }

                    putExtras(extras)
                }

                // The request code is notificationId, and FLAG_UPDATE_CURRENT replaces the extras
                // of a matching pending intent; from Android 12 on, a mutability flag is required,
                // and here it is MUTABLE.
                val pendingIntent = PendingIntent.getActivity(
                    context, notificationId, intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
                setContentIntent(pendingIntent)
            }
            // These common settings run after the builder's own setup, so any field set in both
            // places ends up with their value.
            NotificationCenter.applyCommonSettings(context, builder)
            // Text notifications get text styling and return a null DataDay; custom-view
            // notifications save their data and return the first day.
            if (isTextNotify) {
                NotificationCenter.applyTextNotification(context, builder, true)
            } else {
                // The first daily entry, or null when the list is null or empty.
                val dataDay = weatherEntity.daily.data?.firstOrNull()

                AppServices.instance.getPreferencesHelper(context).apply {
                    // Saves this notification's inputs in preferences under the same id the views
                    // were built with.
                    setNotificationData(
                        notificationId,
                        NotificationData(address, weatherEntity, dataDay, listWeatherWarning, data)
                    )
                }
                return Pair(builder, dataDay)
            }
            return Pair(builder, null)
        }

        // ============================================================
        // POST NOTIFICATION (public, reusable)
        // ============================================================

        /**
         * Post notification to system
         *
         * Trả về (notificationId, textToSpeech, textToDisplay)
         */
        @SuppressLint("MissingPermission")
        fun postNotification(
            context: Context,
            notificationBuilder: NotificationCompat.Builder?,
            dataDay: DataDay?,
            address: Address,
            data: AqiAllData?,
            weatherEntity: WeatherEntity,
            isDailyNotification: Boolean,
            isTextNotification: Boolean = false,
            currentTimeInMillis: String? = null,
            listWeatherWarning: ArrayList<WarningMessage>? = null
        ): Triple<Int, String, String> {
            // A null builder posts nothing and returns id -1 with empty texts, and the callback
            // still forwards these.
            if (notificationBuilder == null) {
                AppLogger.e("Notification builder is null")
                return Triple(-1, "", "")
            }
            // Daily adds 2000 and any other kind adds 3000, so address 7 gives 2007 or 3007; for
            // daily this is the same id buildNotificationPair used.
            val notificationId = address.id.toInt().let {
                if (isDailyNotification) {
                    it.plus(2000)
                } else {
                    it.plus(3000)
                }
            }

            // Stops text-to-speech that belongs to this id before the notification is replaced;
            // this is skipped for text notifications.
            if (!isTextNotification) TextToSpeechHelper.getInstance().stopIfNotificationMatches(
                context, notificationId
            )

            val notifyType =
                if (notificationId < 3000)
                    WearNotificationType.DAILY
                else
                    WearNotificationType.TOMORROW

            // Unlike in buildNotificationPair, the address id in this delete data is null; these
            // extras are attached to both the full-screen intent and the delete intent.
            val extras = Bundle().apply {
                val data = WearDeleteNotificationData(
                    notificationId,
                    notifyType,
                    null
                )
                putString(
                    "extra_notification_delete_data",
                    Gson().toJson(data, WearDeleteNotificationData::class.java)
                )
            }
            // [START] UPDATE FULL SCREEN
            val isFullScreenEnabled =
                if (isDailyNotification)
                    RemoteConfigHelper.getInstance().isDailyNotifyFullScreenEnabled
                else
                    RemoteConfigHelper.getInstance().isTomorrowNotifyFullScreenEnabled
            // Full-screen display needs this kind's remote-config switch and a true
            // canUseFullScreenIntent2; otherwise, when a time string is given, a BigTextStyle with
            // that text is attached.
            if (isFullScreenEnabled && canUseFullScreenIntent2(context)) {
                notificationBuilder.setPriority(2)
                val fullscreenIntent = NotificationFullScreenActivity.createIntent(
                    context,
                    notificationId,
                    address,
                    dataDay,
                    if (isDailyNotification) {
                        NotificationFullScreenActivity::class.java
                    } else {
                        TomorrowNotificationFullScreenActivity::class.java
                    },
                    extras
                )
                val pendingIntent = PendingIntent.getActivity(
                    context, notificationId, fullscreenIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Records in preferences that this id was posted with a full-screen intent.
                AppServices.instance.getPreferencesHelper(context).setIsOpenFullScreenOfNotification(
                    notificationId, true
                )
                // The true argument marks the full-screen intent as high priority.
                notificationBuilder.setFullScreenIntent(pendingIntent, true)
                notificationBuilder.setVisibility(1)
                notificationBuilder.setCategory("call")
            } else if (currentTimeInMillis != null) {
                val textStyle = NotificationCompat.BigTextStyle()
                textStyle.bigText(currentTimeInMillis)
                textStyle.setBuilder(notificationBuilder)
            }

            val cancelIntent = Intent(context, NotificationCancelReceiver::class.java).apply {
                putExtras(extras)
                putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            }
            // The delete intent goes to NotificationCancelReceiver with the same request code; it
            // is immutable, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one for
            // this id.
            val cancelPendingIntent = PendingIntent.getBroadcast(
                context,
                notificationId,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.setDeleteIntent(cancelPendingIntent)
            // [END] UPDATE FULL SCREEN

            val notificationTitle = if (isDailyNotification)
                "Weather Daily Notification" else "Weather Tomorrow Notification"
            notificationBuilder.apply {
                // This is set after the full-screen branch, so it is the style the posted
                // notification carries.
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setSubText(notificationTitle)
            }

            // The first text becomes the content title and the second the content text; both are
            // also returned for the watch.
            val (textToSpeech, textToDisplay) = WearNotificationBuilder.buildNotificationTexts(
                context,
                address,
                dataDay,
                data,
                weatherEntity,
                if (notificationId < 3000)
                    WearNotificationType.DAILY
                else
                    WearNotificationType.TOMORROW,
                listWeatherWarning
            )
            notificationBuilder.setContentTitle(textToSpeech.orEmpty())
            notificationBuilder.setContentText(textToDisplay.orEmpty())

            // [START] NOTIFICATION CHANNEL
            NotificationCenter.createNotificationChannel(
                context,
                if (isDailyNotification) {
                    // The channel is created just before posting, keyed by the daily or tomorrow
                    // base id together with isTextNotification.
                    NotificationCenter.getChannelIdFor(context, "daily_notification_channel_id", isTextNotification)
                } else NotificationCenter.getChannelIdFor(context, "tomorrow_notification_channel_id", isTextNotification),
                notificationTitle
            )
            // [END] NOTIFICATION CHANNEL

            val notification = notificationBuilder.build()
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // Posted with a null tag, so a later post with the same id replaces this notification;
            // wakeScreenIfNotInteractive is called after that.
            notificationManagerCompat.notify(null, notificationId, notification)
            NotificationCenter.wakeScreenIfNotInteractive(context)
            // Null texts are returned as empty strings.
            return Triple(notificationId, textToSpeech.orEmpty(), textToDisplay.orEmpty())
        }
    }
}
