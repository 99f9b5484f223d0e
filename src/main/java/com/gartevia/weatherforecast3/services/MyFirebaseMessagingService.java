/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications. A message with a data
 * payload has its "data" entry parsed as JSON and passed to handleDataMessage, which shows a
 * custom alert notification for type "alert" when notifications and weather alerts are both
 * enabled. Otherwise, if remoteMessage.T() is non-null, its values go to showNotification. Both
 * notification paths post on the channel named by fcm_notification_channel_id, create that channel
 * on Android 8 and later, and open an activity through a one-shot PendingIntent.
 */
package com.gartevia.weatherforecast3.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartevia.weatherforecast3.ui.alert.WeatherAlertActivity;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.wftab.weather.forecast.R;

import core.TokenManager;

import helper.AppUtils;

import java.util.Random;

import org.json.JSONObject;

import preferences.AppSettings;

import logging.AppLogger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessaging";

    public static void showNotification(Context context, String title, String body) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Uses the one-shot flag plus whatever AppUtils.getPendingIntentFlags adds; tapping
            // opens MainActivity on top of the task.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    AppUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));

            // A null or empty title falls back to the app name.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.app_name);
            }

            String channelId = context.getString(R.string.fcm_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .C(R.drawable.ic_cloudy)
                    .f(true)
                    .setSound(defaultSoundUri)
                    .l(pendingIntent)
                    .n(title)
                    .m(body)
                    .setLargeIcon(ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null)));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Weather FCM Message",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 1 means each new plain notification replaces the previous one.
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.b());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.N());

        // Check if message contains a data payload.
        if (remoteMessage.h().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.h());
            try {
                // The payload must hold a "data" entry whose value is a JSON string. A missing
                // entry or malformed JSON throws, and the exception is only printed.
                JSONObject messageJson = new JSONObject((String) remoteMessage.h().get("data"));
                handleDataMessage(MyFirebaseMessagingService.this, messageJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Check if message contains a notification payload.
            if (remoteMessage.T() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.T().a());
                showNotification(this, remoteMessage.T().c(), remoteMessage.T().a());
            }
        }

    }

    public static void handleDataMessage(Context context, JSONObject json) {
        try {
            // The notification setting and the weather-alert setting must both be on; otherwise
            // nothing is shown.
            if (!AppSettings.isNotificationEnabled(context) || !AppSettings.getInstance().isWeatherAlertEnabled()) {
                return;
            }
            // Only type "alert" is handled. A missing headline or description makes getString
            // throw, which is logged, and the whole JSON is passed on for the alert screen.
            if (json.has("type") && TextUtils.equals(json.getString("type"), "alert")) {
                showAlertNotification(context, json.getString("headline"), json.getString("description"), json.toString());
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static void showAlertNotification(Context context, String title, String body, String alertStr) {
        try {
            Intent intent = new Intent(context, WeatherAlertActivity.class);
            intent.putExtra("EXTRA_WEATHER_ALERT", alertStr);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each intent gets a unique action, so getActivity with the same request code 0
            // creates a new PendingIntent carrying this alert's extra instead of reusing an
            // earlier one.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    AppUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));

            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.app_name);
            }

            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_alert_notification);

            String viewFull = context.getString(R.string.lbl_view_full);
            SpannableString content = new SpannableString(viewFull);
            // Underlines the whole "view full" label.
            content.setSpan(new UnderlineSpan(), 0, viewFull.length(), 0);

            contentView.setTextViewText(R.id.tv_title, title);
            contentView.setTextViewText(R.id.tv_message, body);
            contentView.setTextViewText(R.id.tv_view_full, content);

            String channelId = context.getString(R.string.fcm_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .C(R.drawable.ic_warning_white)
                    .f(true)
                    .setSound(defaultSoundUri)
                    .l(pendingIntent)
                    .p(contentView)
                    .setLargeIcon(ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null)));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Weather FCM Message",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // The id is the sum of two draws from 0 to 999, giving a range of 0 to 1998, so alerts
            // usually stack instead of replacing each other; two alerts can still get the same id.
            notificationManager.notify(new Random().nextInt(1000) + new Random().nextInt(1000), notificationBuilder.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the new token string and passes it to TokenManager.updateToken.
     */
    @Override
    public void s(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        TokenManager.updateToken(this, token);
    }
}
