/*
 * Runs after the device finishes booting and restores background features from saved settings. It
 * marks the session as booted, restarts the ongoing notification with its reminders and the clock
 * update when enabled, then starts news and lock-screen services, gated in restricted mode by a
 * remote start-on-boot switch.
 */
package com.gartevia.weatherforecast3.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.services.OnGoingNotificationService;

import config.AppConfig;

import reminders.ReminderScheduler;

import preferences.AppSettings;

import news.NewsHelper;

import helpers.TimeUpdater;

import session.SessionState;

public class BootCompletedReceiver extends BroadcastReceiver {

    /**
     * Initializes news first, then starts the lock screen only if that setting is enabled.
     */
    private static void startServicesOnBoot(Context context, AppSettings settings) {
        NewsHelper.initialize(context);

        if (settings.isLockScreenEnabled()) {
            BaseApplication.startLockScreen(context);
        }
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) return;

        SessionState.bootCompleted = true;
        AppSettings settings = new AppSettings(context);

        if (settings.isOngoingNotificationEnabled()) {
            OnGoingNotificationService.startOngoingNotification(context);
            ReminderScheduler.scheduleReminders(context);
        }

        if (settings.isTimeClockEnabled()) {
            TimeUpdater.updateTime(context);
        }

        // In restricted mode the boot-time services start only when the config allows it;
        // otherwise they always start.
        if (AppSettings.getInstance().isRestrictedMode(context)) {
            if (AppConfig.getInstance().isStartOnBootEnabled())
                startServicesOnBoot(context, settings);
        } else {
            startServicesOnBoot(context, settings);
        }
    }
}
