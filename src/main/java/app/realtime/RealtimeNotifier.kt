/*
 * Posts and clears realtime weather notifications for saved addresses. showNotification builds the
 * text, two custom layouts and the tap and delete intents, posts under a tag equal to the address
 * id, and mirrors the alert to a wearable. For sunrise and sunset it then records today's date, so
 * NotificationFlags holds those alerts back until the next day. onAddressReplaced moves scheduling
 * to the new address and clears the notifications and state left on the old one.
 */
package app.realtime

import logging.AppLogger
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson as JsonParser
import app.notification2.NotificationCenter
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.AppServices
import app.notify.WeatherRemoteViews
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.norterio.models.Address
import app.utils.PreferenceReader
import org.joda.time.format.DateTimeFormat
import java.util.Locale

object RealtimeNotifier {

    /**
     * Returns true when the id is in the stored realtime list. Otherwise it resolves the stored
     * ids to addresses and matches on their ids, and it returns false when there is no application
     * instance.
     */
    fun isAddressTracked(addressId: Long): Boolean {
        val preferences = AppServices.instance.preferencesHelper
        val addressIds = preferences?.realtimeNotificationAddressIds
        if (addressIds?.contains(addressId) == true) {
            return true
        }
        val application = BaseApplication.instance ?: return false
        return WeatherUtils.getAddressesById(application, addressIds)
            ?.any { it.id == addressId } == true
    }

    fun onAddressReplaced(context: Context, address: Address?, oldAddressId: Long?) {
        // Nothing changes when there is no new address or its id equals the old one.
        if (address == null || address.id == oldAddressId) {
            return
        }
        if (isAddressTracked(address.id)) {
            RealtimeWorkScheduler.scheduleForAddresses(context, arrayListOf(address))
        }
        // cancel every realtime notification posted for the old address
        val notifier = app.notify.RealtimeNotifier(context)
        for (addressId in arrayListOf(oldAddressId)) {
            val id = addressId!!
            // Each metric type has a fixed notification id and is posted with the address id as
            // tag, so cancelling every type under the old tag removes that address's
            // notifications.
            for (type in MetricType.entries) {
                val tag = id.toString()
                NotificationManagerCompat.from(notifier.context).cancel(tag, type.notificationId)
                notifier.removeNotificationState(tag, type)
            }
        }
        RealtimeCleaner.clearAddressRuntimeState(context, listOf(oldAddressId))
    }

    @SuppressLint("MissingPermission")
    fun showNotification(context: Context, message: RealtimeMessage) {
        val type = message.type
        val baseNotificationId = type.notificationId
        // With the test preference on, rain probability alerts add ten times the variant to the
        // id. For example, variant 3 adds 30, so each variant shows as its own notification.
        val useTestVariantId = type == MetricType.RAIN_PROBABILITY &&
            PreferenceReader.getBoolean(context, "test_notification_enable", false)
        val notificationId = if (useTestVariantId) {
            baseNotificationId + (10 * message.variant)
        } else {
            baseNotificationId
        }
        val notifier = app.notify.RealtimeNotifier(context)

        val addressId = message.address?.id ?: -1L
        val addressTag = message.address?.id?.toString()

        val mainIntent = WeatherUtils.createMainIntentDefault(
            context,
            0L,
            "NOTIFY_REALTIME_NOTIFICATION",
            0,
            10
        ).apply {
            // A distinct action on each call keeps the intent from matching an earlier one, so a
            // new PendingIntent is created rather than an existing one being reused.
            action = System.currentTimeMillis().toString()
            putExtra("address_id", addressId)
            putExtra("notification_type", type.name)
        }
        val wearDeleteNotificationType = WearNotificationType.REALTIME
        val bundle = Bundle()
        // The tap intent carries the same serialized id, type and tag as the delete intent built
        // below.
        val wearNotificationData = WearDeleteNotificationData(notificationId, wearDeleteNotificationType, addressTag)
        bundle.putString(
            "extra_notification_delete_data",
            JsonParser().toJson(wearNotificationData, WearDeleteNotificationData::class.java)
        )
        mainIntent.putExtras(bundle)

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            mainIntent,
            WeatherUtils.getNotificationPendingFlags()
        )
        AppLogger.info("Show notification: ${type.name} | Address id:" + message.address?.id + " | Tag: " + message.address?.addressName)

        try {
            // A missing address skips posting, but the sunrise or sunset flag is still written,
            // with -1 as the id in its key.
            if (message.address == null) {
                AppLogger.error("Address is null")
            } else {
                // Ordinal 2 translates the current weather summary, falling back to partly cloudy.
                // Ordinals other than 1 and 2 give an empty string, so getText uses the string
                // without a format argument.
                val typeLocalized: String = when (type.ordinal) {
                    1 -> 1.toString()
                    2 -> WeatherFormatter.translateSummary(notifier.context, message.weather?.currently?.summary ?: message.weather?.currently?.summary ?: "partly cloudy")

                    else -> ""
                }

                val text = message.getText(notifier.context, typeLocalized)
                val title: String = message.address.addressName
                val titleNotification = "" + title
                val channelId = NotificationCenter.getChannelIdFor(notifier.context, "Realtime Notification", false)
                NotificationCenter.createNotificationChannel(notifier.context, channelId, "channel_realtime_notification")

                // The weather's offset, when present, is stored on the notifier. The offset passed
                // to both layouts therefore comes from the weather, or otherwise from the
                // notifier's previous value.
                message.weather?.let { notifier.timeOffset = it.getOffsetMillis() }

                var postNotificationId = type.notificationId
                if (type == MetricType.RAIN_PROBABILITY && PreferenceReader.getBoolean(notifier.context, "test_notification_enable", false)) {
                    postNotificationId += (10 * message.variant)
                }

                // add intent for deleting the notification
                val bundle2 = Bundle()
                val wearDeleteNotificationData = WearDeleteNotificationData(postNotificationId, wearDeleteNotificationType, addressTag)
                bundle2.putString(
                    "extra_notification_delete_data",
                    JsonParser().toJson(wearDeleteNotificationData, WearDeleteNotificationData::class.java)
                )

                val whenTime = System.currentTimeMillis().toString()

                val offset = message.weather?.getOffsetMillis() ?: notifier.timeOffset

                val addressId2 = message.address.id
                // These view-details extras carry the same id and tag that are used to post the
                // notification.
                val extraBundle = Bundle().apply {
                    putBoolean("is_from_view_details", true)
                    putInt("EXTRA_NOTIFICATION_ID", postNotificationId)
                    addressTag?.let { putString("EXTRA_NOTIFICATION_TAG", it) }
                }

                val pendingIntentNotify = notifier.createPendingIntent(extraBundle, postNotificationId, addressId2)
                val builder = NotificationCompat.Builder(notifier.context, channelId)

                builder.setPriority(Notification.PRIORITY_LOW)
                // The collapsed and expanded layouts are built from the same message, offset and
                // intent, and differ only in the boolean passed in.
                builder.setCustomContentView(WeatherRemoteViews(notifier.context, true, offset, message, pendingIntentNotify).build())
                builder.setCustomBigContentView(WeatherRemoteViews(notifier.context, false, offset, message, pendingIntentNotify).build())

                builder.setContentIntent(pendingIntent ?: notifier.createMainPendingIntent(message.address.id))

                builder.setGroup(notifier.notificationGroup)
                builder.setAutoCancel(true)

                // The post time serves as the wearable dismissal id and matches the time string
                // sent in the wear data.
                builder.extend(NotificationCompat.WearableExtender().setDismissalId(whenTime))

                NotificationCenter.applyLegacyNotificationSound(notifier.context, builder)

                builder.setSmallIcon(type.notificationIconRes)
                // Dismissing the notification broadcasts the serialized delete data to
                // NotificationCancelReceiver. The request code equals the notification id, and
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
                builder.setDeleteIntent(PendingIntent.getBroadcast(
                    notifier.context,
                    postNotificationId,
                    Intent(notifier.context, NotificationCancelReceiver::class.java).apply { putExtras(bundle2) },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))

                notifier.notification = builder.build()
                // One type posted for two addresses gives two notifications, while repeating a
                // type for one address replaces the earlier one.
                notifier.postNotification(addressTag, postNotificationId, notifier.notification)

                val wearableHelper = AppServices.instance.cacheService
                wearableHelper?.sendWearNotification(
                    addressId = message.address.id,
                    WearNotificationData(
                        id = postNotificationId,
                        title = titleNotification,
                        content = text,
                        time = whenTime,
                        type = wearDeleteNotificationType,
                        tag = addressTag,
                        extraId = type.name,
                    )
                )
            }
        } catch (e: Exception) {
            // Failures while building or posting are only logged, so the sunrise and sunset flags
            // below are written even when nothing was shown.
            AppLogger.exception(e)
        }

        // Storing today's date makes NotificationFlags.shouldPushToday return false for this key
        // until the date changes. For example, address 42 uses
        // FLAG_SHOW_REALTIME_SUNRISE_NOTIFICATION_42.
        when (type) {
            MetricType.SUNRISE -> {
                val flagNotify = NotificationFlags.buildFlagKey(addressId, "FLAG_SHOW_REALTIME_SUNRISE_NOTIFICATION")
                val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.ENGLISH)
                val flagToday = dateFormat.print(System.currentTimeMillis())
                PreferenceReader.setString(context, flagNotify, flagToday)
            }

            MetricType.SUNSET -> {
                val flagNotify = NotificationFlags.buildFlagKey(addressId, "FLAG_SHOW_REALTIME_SUNSET_NOTIFICATION")
                val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.ENGLISH)
                val flagToday = dateFormat.print(System.currentTimeMillis())
                PreferenceReader.setString(context, flagNotify, flagToday)
            }

            else -> {}
        }
    }
}
