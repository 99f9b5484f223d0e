/*
 * Periodic WorkManager worker that keeps the ongoing notification service running while the user
 * has it enabled. scheduleOngoingWork cancels any queued request and enqueues a 15-minute periodic
 * one under the class's simple name. Each run restarts the service if it is not running, or
 * cancels the work once the setting is off.
 */
package com.gartevia.weatherforecast3.jobs.work_schedule;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.OnGoingNotificationService;

import java.util.concurrent.TimeUnit;

import logging.AppLogger;
import utils.NetworkUtils;

import settings.SettingsManager;

public class OngoingNotificationWork extends Worker {

    public OngoingNotificationWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void cancelOngoingWork(Context context) {
        try {
            // The class's simple name is the unique work name, the same one used when enqueuing.
            WorkManager.getInstance(context).c(OngoingNotificationWork.class.getSimpleName());
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static void scheduleOngoingWork(Context context) {
        // Cancelling first leaves nothing queued when the setting is off; REPLACE below also swaps
        // out any earlier request.
        cancelOngoingWork(context);
        if (SettingsManager.getInstance().isOngoingNotificationEnabled()) {
            try {
                // 15 minutes is the shortest interval WorkManager accepts for periodic work.
                PeriodicWorkRequest autoUpdateWeatherWork = new PeriodicWorkRequest.Builder(OngoingNotificationWork.class, 15, TimeUnit.MINUTES)
                        .build();
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(OngoingNotificationWork.class.getSimpleName(), ExistingPeriodicWorkPolicy.REPLACE, autoUpdateWeatherWork);
            } catch (Exception e) {
                // Scheduling failures are recorded in Crashlytics instead of being thrown to the
                // caller.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppLogger.debug(OngoingNotificationWork.class.getSimpleName());
        Context context = getApplicationContext();
        if (SettingsManager.getInstance().isOngoingNotificationEnabled()) {
            // Checking the service first avoids starting a second copy of one that is already
            // running.
            boolean isMyServiceRunning = NetworkUtils.isServiceRunning(context, OnGoingNotificationService.class);
            if (!isMyServiceRunning) {
                OnGoingNotificationService.startOngoingNotification(context);
            }
        } else {
            /* Cancel the job if the user turned off the ongoing notification */
            OngoingNotificationWork.cancelOngoingWork(context);
        }
        return ListenableWorker.Result.c();
    }
}
