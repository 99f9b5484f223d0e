/*
 * WorkManager worker that triggers the daily weather notification at one of three fixed hours: 8,
 * 12 or 18. scheduleNextWork replaces any work queued under the unique name. It uses a one-time
 * request delayed exactly to the slot when the slot is 1 to 14 minutes away, and otherwise a
 * 15-minute periodic request that keeps polling. Each doWork run recomputes the gap to the slot,
 * enqueues the notification when the gap is zero and the stored flag differs, and then
 * reschedules; when the setting is off, it cancels the work instead.
 */
package com.gartevia.weatherforecast3.jobs.work_schedule;

import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.DailyNotificationService;

import java.util.concurrent.TimeUnit;

import logging.AppLogger;
import utils.NetworkUtils;
import utils.Prefs;

import settings.SettingsManager;

import org.joda.time.DateTime;

public class DailyNotificationScheduleWork extends Worker {
    /**
     * Unique work name shared by the enqueue and cancel calls, so each new schedule replaces the
     * previous one.
     */
    public static final String workName = DailyNotificationScheduleWork.class.getSimpleName();
    private Context context;

    public DailyNotificationScheduleWork(Context context, WorkerParameters params) {
        super(context, params);
        // doWork falls back to the application context if this is null.
        this.context = context;
    }

    public static void cancelScheduledWork(Context context) {
        try {
            // Errors while cancelling are logged so that scheduling can still go ahead.
            WorkManager.getInstance(context).c(workName);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Rounds the current hour up when the minute is past 1, then maps it to a slot: 9–12 become
     * 12, 13–18 become 18, and anything else (0–8 and 19–24) becomes 8. Examples: 11:50 rounds to
     * 12 and gives slot 12; 12:00 stays 12 and gives slot 12; 18:05 rounds to 19 and gives slot 8.
     */
    public static int getNextNotificationHour() {
        int scheduleTime = DateTime.now().getHourOfDay();
        if (DateTime.now().getMinuteOfHour() > 1)
            scheduleTime++;

        if (scheduleTime > 8 && scheduleTime <= 12) {
            scheduleTime = 12;
        } else if (scheduleTime > 12 && scheduleTime <= 18) {
            scheduleTime = 18;
        } else {
            scheduleTime = 8;
        }
        return scheduleTime;
    }

    public static void scheduleNextWork(Context context) {
        // Cancelling first means nothing stays scheduled when daily notifications are disabled.
        cancelScheduledWork(context);

        if (SettingsManager.getInstance().isDailyNotificationEnabled()) {
            int currentTime = DateTime.now().getHourOfDay();
            int currentMinute = DateTime.now().getMinuteOfHour();
            int scheduleTime = getNextNotificationHour();

            // Converting hours to minutes makes difTime the gap in minutes from now to the slot.
            // It is negative after 18:01, because the 8 o'clock slot is treated as today's; for
            // example, 19:30 gives 480 - 1170.
            scheduleTime *= 60;
            currentTime *= 60;

            int difTime = currentTime + currentMinute;
            difTime = scheduleTime - difTime;
            try {
                // Polling is used when the slot is behind the clock, 15 or more minutes away, or
                // exactly now; only a slot 1 to 14 minutes ahead gets a one-time request. Example:
                // at 10:00 the slot is 12 and difTime = 720 - 600 = 120, so polling is used; at
                // 11:50 difTime = 720 - 710 = 10, so a one-time request is built with .k(10,
                // MINUTES).
                if (currentTime + currentMinute > scheduleTime || Math.abs(difTime) >= 15 || difTime == 0) {
                    // 15 minutes is the shortest interval WorkManager allows for periodic work.
                    PeriodicWorkRequest dailyWork = new PeriodicWorkRequest.Builder(DailyNotificationScheduleWork.class, 15, TimeUnit.MINUTES)
                            .k(60, TimeUnit.MILLISECONDS)
                            .build();

                    WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, dailyWork);
                    LogUtils.e(workName + " - PeriodicWorkRequest\n"
                            + "difTime: " + difTime + "\n"
                            + "currentTime: " + currentTime / 60 + ":" + currentMinute + "\n"
                            + "scheduleTimes: " + scheduleTime / 60);
                } else {
                    OneTimeWorkRequest oneTimeWork = new OneTimeWorkRequest.Builder(DailyNotificationScheduleWork.class)
                            .k(Math.abs(difTime), TimeUnit.MINUTES)
                            .build();

                    WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, oneTimeWork);
                    LogUtils.e(workName + "OneTimeWorkRequest - delay minutes: " + Math.abs(difTime) + "\n"
                            + "difTime: " + difTime + "\n"
                            + "currentTime: " + currentTime / 60 + ":" + currentMinute + "\n"
                            + "scheduleTimes: " + scheduleTime / 60);
                }
            } catch (Exception e) {
                // Enqueue failures go to Crashlytics instead of propagating to the caller.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppLogger.debug(workName);
        if (context == null) {
            context = getApplicationContext();
        }

        if (SettingsManager.getInstance().isDailyNotificationEnabled()) {
            int currentTime = DateTime.now().getHourOfDay();
            int currentMinute = DateTime.now().getMinuteOfHour();

            int scheduleTime = getNextNotificationHour();
            scheduleTime *= 60;
            currentTime *= 60;

            int difTime = currentTime + currentMinute;
            difTime = scheduleTime - difTime;

            // difTime is zero only at minute 0 of hour 8, 12 or 18, because any later minute
            // either rounds the hour forward or makes the gap negative.
            if (difTime == 0) {
                // Key made of the dd/MM/yyyy date plus the current hour; when the stored flag
                // equals it, no second notification is enqueued for the same slot.
                final String currentDate = NetworkUtils.formatTime(System.currentTimeMillis(), "dd/MM/yyyy") + " " + currentTime / 60;
                Intent notificationIntent = new Intent();
                // HOUR_OF_DAY passes the slot hour (8, 12 or 18) to the notification service.
                notificationIntent.putExtra("HOUR_OF_DAY", scheduleTime / 60);

                if (!Prefs.getString(context, "com.wftab.weather.forecast.DAILY_NOTIFICATION_FLAG", "").equals(currentDate)) {
                    AppLogger.debug("DailyNotificationService.enqueueWork");
                    DailyNotificationService.enqueueDailyNotification(context, notificationIntent);
                }
                // After the slot fires, scheduling starts over so the next slot is targeted.
                DailyNotificationScheduleWork.scheduleNextWork(context);
            } else if (Math.abs(difTime) < 15 && currentTime < scheduleTime) {
                DailyNotificationScheduleWork.scheduleNextWork(context);
            }
        } else {
            // With the setting off, the worker cancels its own unique work.
            cancelScheduledWork(context);
        }
        return ListenableWorker.Result.c();
    }
}
