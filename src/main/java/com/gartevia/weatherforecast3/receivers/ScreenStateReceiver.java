/*
 * Handles screen-on and user-present broadcasts, which in restricted mode only pass when the
 * remote screen-on switch is enabled. Each accepted event may start the news foreground service
 * and, when the screen was last turned on more than a minute earlier, enqueues data update work.
 * The last screen-on time is kept in preferences under last_time_screen_on.
 */
package com.gartevia.weatherforecast3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.gartevia.weatherforecast3.services.GetDataNewsService;
import com.gartevia.weatherforecast3.worker.UpdateDataWorker;

import config.AppConfig;

import preferences.AppSettings;

import news.NewsHelper;

import logging.AppLogger;
import utils.DeviceUtils;
import utils.NetworkUtils;
import utils.Prefs;

public class ScreenStateReceiver extends BroadcastReceiver {

    private void handleScreenOn(Context context) {
        startNewsServiceIfNeeded(context);
        checkScreenOnUpdate(context);
    }

    public void checkScreenOnUpdate(Context context) {
        long lastTimeScreenOn = Prefs.getLong(context, "last_time_screen_on", 0L);
        // The new timestamp is written before the comparison, so every screen-on resets the
        // window: at 40 s after the previous one nothing is enqueued, at 90 s work is enqueued,
        // and the default 0 makes the first event always enqueue.
        Prefs.putLong(context, "last_time_screen_on", System.currentTimeMillis());
        if (System.currentTimeMillis() - lastTimeScreenOn > 60 * 1000) {
            AppLogger.debug("LAST_TIME_SCREEN_ON greater than 1 minute");
            UpdateDataWorker.enqueue(context);
            UpdateDataWorker.enqueue(context);
        }
    }

    public void startNewsServiceIfNeeded(Context context) {
        AppLogger.debug("can Show Weather News: " + NewsHelper.canShowWeatherNews(context));
        if (NewsHelper.canShowWeatherNews(context) && DeviceUtils.isOnline(context)) {
            try {
                // Skips the start when the service already runs; any exception from starting it is
                // printed and dropped.
                if (!NetworkUtils.isServiceRunning(context, GetDataNewsService.class)) {
                    ContextCompat.startForegroundService(context, new Intent(context, GetDataNewsService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.debug("action: " + action);

        if (action == null) return;

        if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_USER_PRESENT)) {
            if (AppSettings.getInstance().isRestrictedMode(context)) {
                if (AppConfig.getInstance().isScreenOnEnabled())
                    handleScreenOn(context);
            } else {
                handleScreenOn(context);
            }
        }
    }
}
