/*
 * Turns Firebase Cloud Messaging pushes into local weather-alert notifications and reacts when the
 * registration token changes. onMessageReceived sends a data message's "data" entry, parsed as
 * JSON, to AlertNotifications.showAlertFromData. That method checks two preference flags and the
 * payload type before showWeatherAlert builds and posts the alert and forwards it to a wearable. A
 * notification-only message is posted directly under ID 1, and both paths open the main screen
 * through createAlertPendingIntent. onNewToken stores the token under "fcm_token" and, when it
 * differs from the stored one, starts an upload of user info on the IO dispatcher.
 */
package com.obralix.weather.services

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import logging.AppLogger

import kotlinx.coroutines.Dispatchers

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.notification2.NotificationCenter
import app.notification2.WeatherUtils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log


import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.R
import com.obralix.weather.receivers.NotificationCancelReceiver

import app.di.AppServices
import app.helper.SendUserInfoTask
import app.wearable.WearableHelper

import app.utils.PreferenceReader

import json.JsonConverter

import org.json.JSONObject

@SuppressLint("MissingPermission")
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Stateless helpers that take the service as their Context, so the notification and preference
     * calls run against it.
     */
    object AlertNotifications {
        fun createAlertPendingIntent(
            service: MyFirebaseMessagingService,
            dataJson: String?,
            bundle: Bundle?,
        ): PendingIntent {
            // When dataJson is null, the intent gets no action and no extras, which is how the
            // notification-only path in onMessageReceived uses it.
            val intent = WeatherUtils.createMainIntentDefault(service, 0L, "ALERT", 0, 10)
            if (dataJson != null) {
                // Intent.filterEquals compares actions, so a fresh millisecond action keeps this
                // PendingIntent from matching an earlier one that has the same request code.
                intent.action = System.currentTimeMillis().toString()
                intent.putExtra("EXTRA_WEATHER_ALERT", dataJson)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }
            // Both alert paths share request code 1003, so the action set above is what tells
            // their PendingIntents apart.
            return PendingIntent.getActivity(
                service,
                1003,
                intent,
                WeatherUtils.getNotificationPendingFlags(),
            )
        }

        @SuppressLint("LogNotTimber")
        fun showWeatherAlert(
            service: MyFirebaseMessagingService,
            title: String,
            content: String,
            dataJson: String,
        ) {
            // Any failure while building, posting or forwarding is caught and printed here, so it
            // never reaches showAlertFromData.
            try {
                // ID 2 matches the ID passed to notify below and to the wearable payload, so a
                // dismissal can be tied back to this alert.
                val deleteNotificationData =
                    WearDeleteNotificationData(
                        2,
                        WearNotificationType.SERVER_WEATHER_ALERT,
                        null,
                    )
                // The same bundle goes into the tap intent through createAlertPendingIntent and
                // into the delete broadcast below.
                val extraDelete = Bundle()
                extraDelete.putString(
                    "extra_notification_delete_data",
                    JsonConverter().toJson(deleteNotificationData, WearDeleteNotificationData::class.java),
                )

                // One timestamp serves as the group key and as the wearable time, so each alert
                // gets its own group.
                val currentTime = System.currentTimeMillis().toString()
                val pi = createAlertPendingIntent(service, dataJson, extraDelete)
                // bigText caps the text length itself.
                val bigTextStyle = NotificationCompat.BigTextStyle().bigText(content)
                val channelId = NotificationCenter.getChannelIdFor(service, CHANNEL_ID, false)
                val notifyBuilder =
                    NotificationCompat.Builder(service, channelId)
                        .setColor(Color.WHITE)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setStyle(bigTextStyle)
                notifyBuilder.setContentIntent(pi)
                notifyBuilder.setGroup(currentTime)
                // Add delete intent if user dismisses this notification
                val deleteIntent = Intent(service, NotificationCancelReceiver::class.java)
                deleteIntent.putExtras(extraDelete)
                // With FLAG_UPDATE_CURRENT and request code 2, a later alert replaces the extras
                // of the pending broadcast left by an earlier one.
                val cancelIntent =
                    PendingIntent.getBroadcast(
                        service,
                        2,
                        deleteIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                notifyBuilder.setDeleteIntent(cancelIntent)
                NotificationCenter.applyLegacyNotificationSound(service, notifyBuilder)
                // Small icon of the alert notification
                notifyBuilder.setSmallIcon(2131231332)
                val notification =
                    notifyBuilder.build()
                // The channel is created before notify because, from Android 8.0, a notification
                // posted to a missing channel is not shown.
                NotificationCenter.createNotificationChannel(service, channelId, CHANNEL_ID)
                val notificationPoster = NotificationManagerCompat.from(service)
                // A null tag with the fixed ID 2 makes a new server alert replace the previous one
                // instead of stacking.
                notificationPoster.notify(null, 2, notification)
                // Wake screen if not interactive
                NotificationCenter.wakeScreenIfNotInteractive(service)
                // The shared AppServices instance is created on first use, since this can run
                // before anything else has set it.
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                val wearableHelper = AppServices.instance!!.cacheService
                // Forwarding to the wearable is skipped when cacheService is null; the phone
                // notification has already been posted.
                if (wearableHelper != null) {
                    WearableHelper.sendWearNotification(
                        wearableHelper,
                        0L,
                        WearNotificationData(
                            id = 2,
                            title = title,
                            content = content,
                            time = currentTime,
                            type = WearNotificationType.SERVER_WEATHER_ALERT,
                        ),
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * getString throws when a key is missing, and that exception, like any other here, is
         * logged through AppLogger rather than rethrown.
         */
        fun showAlertFromData(
            context: MyFirebaseMessagingService,
            dataObject: JSONObject,
        ) {
            try {
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                val alert = AppServices.instance!!
                val preferencesHelper = alert.getPreferencesHelper(context)
                // Nothing is shown unless both the weather-alert and current-location preferences
                // are on.
                if (!preferencesHelper.isWeatherAlertEnable || !preferencesHelper.isCurrentLocationEnable) return
                // For example, {"type":"alert","headline":"","description":"Storm"} passes this
                // check and gets the lb_weather_alert title with "Storm" as its text.
                if (dataObject.has(KEY_TYPE) && TextUtils.equals(dataObject.getString(KEY_TYPE), "alert")) {
                    var title = dataObject.getString(KEY_HEADER_LINE)
                    var descriptionContent = dataObject.getString(KEY_DESCRIPTION)

                    if (title.isEmpty()) {
                        title = context.getString(R.string.lb_weather_alert)
                    }
                    if (descriptionContent.isEmpty()) {
                        descriptionContent = context.getString(R.string.lb_weather_alert_more)
                    }
                    // The whole payload is serialized again and reaches the activity as
                    // EXTRA_WEATHER_ALERT.
                    showWeatherAlert(context, title, descriptionContent, dataObject.toString())
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "From: " + remoteMessage.from)
        // A data payload takes precedence, and the notification block runs only when the data map
        // is empty. Data without a "data" key produces nothing.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            try {
                val json = remoteMessage.data["data"]
                if (json != null) {
                    // A malformed JSON string makes the JSONObject constructor throw, which the
                    // catch below prints.
                    AlertNotifications.showAlertFromData(this, JSONObject(json))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
            val body = remoteMessage.notification!!.body
            if (body != null) {
                // A missing title falls back to lb_weather_alert when the builder is set up.
                var title = remoteMessage.notification!!.title
                try {
                    val alertPendingIntent =
                        AlertNotifications.createAlertPendingIntent(this, null, null)
                    val bigTextStyle = NotificationCompat.BigTextStyle().bigText(body)
                    val channelId = NotificationCenter.getChannelIdFor(this, CHANNEL_ID, false)
                    val notificationBuilder =
                        NotificationCompat.Builder(this, channelId)
                            .setContentTitle(title ?: getString(R.string.lb_weather_alert))
                            .setAutoCancel(true)
                            .setContentText(body)
                            .setStyle(bigTextStyle)
                    notificationBuilder.setContentIntent(alertPendingIntent)
                    notificationBuilder.setSmallIcon(R.drawable.ic_stat_weather_alert)
                    val notification = notificationBuilder.build()
                    NotificationCenter.createNotificationChannel(this, channelId, CHANNEL_ID)
                    val notificationPoster = NotificationManagerCompat.from(this)
                    // ID 1 differs from the server alert's ID 2, so both kinds can be shown at
                    // once. This path sets no delete intent and sends nothing to a wearable.
                    notificationPoster.notify(null, 1, notification)
                    // Wake screen if not interactive
                    NotificationCenter.wakeScreenIfNotInteractive(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called when the FCM registration token is updated, including when it is first generated.
     */
    @SuppressLint("LogNotTimber")
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e(TAG, "Refreshed token")

        // Lưu giữ token cũ
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val appServices = AppServices.instance!!
        // The old token must be read before the put below; reversed, the comparison would always
        // see equal values. A missing entry reads as the default.
        val oldToken =
            appServices.getPreferencesHelper(
                applicationContext,
            ).preferences.getString("fcm_token", "") ?: ""
        // Save new pushToken
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val appServices2 = AppServices.instance!!
        appServices2.getPreferencesHelper(applicationContext).putString("fcm_token", token)
        // Token mới khác token cũ
        if (oldToken != token) {
            PreferenceReader.putLong(applicationContext, "LAST_TIME_SEND_DATA", 0L)
            // GlobalScope is not tied to the service, so onNewToken returns without waiting and
            // the upload is not cancelled when the service is destroyed.
            GlobalScope.launch(Dispatchers.IO) {
                SendUserInfoTask(applicationContext).sendUserInfoToServer()
            }
        }
    }

    /**
     * CHANNEL_ID is passed to getChannelIdFor and createNotificationChannel on both posting paths,
     * and the key constants name the fields showAlertFromData reads.
     */
    companion object {
        private const val TAG = "FirebaseMessaging"
        const val CHANNEL_ID = "Firebase Messaging"

        // Keys of the alert JSON payload
        private const val KEY_TYPE = "type"
        private const val KEY_HEADER_LINE = "headline"
        private const val KEY_DESCRIPTION = "description"
    }
}
