/*
 * Foreground service that hosts a LockScreenReceiver registered at runtime for screen on and off
 * broadcasts, keeping it alive while the service runs. On Android O and later it posts a silent
 * ongoing notification, id 114, on its own channel both on creation and on each start command; if
 * that fails the service stops itself. The receiver is unregistered in onDestroy.
 */
package com.gartevia.weatherforecast3.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.gartevia.weatherforecast3.receivers.LockScreenReceiver;
import com.wftab.weather.forecast.R;

import logging.AppLogger;

public class CheckScreenStateService extends Service {
    LockScreenReceiver lockScreenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // register dynamically receiver(can't register in Manifest)
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            lockScreenReceiver = new LockScreenReceiver();
            // A failure here is only logged; the service still goes foreground, just without a
            // receiver.
            registerReceiver(lockScreenReceiver, filter);
        } catch (Exception e) {
            AppLogger.error(e);
        }

        startLockScreenForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLockScreenForeground();
        // Not restarted by the system if it is killed; it runs again only when started explicitly.
        return START_NOT_STICKY;
    }

    private void startLockScreenForeground() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(this, "weather_register_lock_screen_mute_new");
                builder.setOngoing(true)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.txt_lock_screen))
                        .setSmallIcon(R.drawable.ic_lock)
                        .setChannelId("weather_register_lock_screen_mute_new")
                        .setCategory(Notification.CATEGORY_SERVICE);

                // The channel is silent, with no lights, vibration or badge; creating it again
                // with the same id on each start does not add a second channel.
                NotificationChannel channel = new NotificationChannel("weather_register_lock_screen_mute_new", "Weather Register Lock Screen Service.", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Without a notification manager the service never calls startForeground.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                    startForeground(114, builder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Stops on any failure while building or posting the notification.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(lockScreenReceiver);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
