/*
 * Re-locates the device once per job, then redraws the widgets and, when enabled, starts the
 * ongoing notification. onHandleWork runs on the job's worker thread, posts fetchData to the
 * handler made on the main thread, and loops until a loader callback or a failure clears the
 * refreshing flag.
 */
package com.gartevia.weatherforecast3.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import config.AppConfig;

import location.LocationCallback;
import location.LocationLoader;

import settings.AppSettings;

import common.AppChecks;
import logging.AppLogger;

import utils.LocaleHelper;
import utils.ImageUtils2;

@Deprecated
public class UpdateDataService extends JobIntentService {

    private Handler handler = new Handler();

    private Context appContext;
    /**
     * Volatile because fetchData and its callbacks write it off the worker thread while
     * onHandleWork's loop reads it.
     */
    private volatile boolean refreshing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /**
     * Success path: the widgets are redrawn and the ongoing notification is started before the
     * flag is cleared, which ends the job's wait.
     */
    private void finishUpdate() {
        AppLogger.log("");
        ImageUtils2.refreshWidgets(appContext);

        //CHECK ONGOING NOTI
        if (new AppSettings(appContext).isOngoingEnabled()) {
            OnGoingNotificationService.startOngoingNotification(appContext);
        }

        refreshing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (AppChecks.isAllowed(appContext)
                && ImageUtils2.isOnline(appContext)
                && ImageUtils2.hasLocationPermission(appContext)) {

            if (ImageUtils2.hasLocationPermission(appContext)) {
                // Set before posting so the loop below cannot read false before fetchData has
                // started.
                refreshing = true;
                handler.post(() -> fetchData());
            } else {
                refreshing = false;
            }
        }
        // Keep the work alive until the async update finishes
        while (refreshing) {
        }
    }


    /**
     * Any failure, thrown or reported through onError, clears refreshing so onHandleWork can
     * return. finishUpdate is the only path that redraws the widgets.
     */
    private void fetchData() {
        try {
            new LocationLoader(LocaleHelper.wrapContext(this), AppConfig.getInstance().getLanguage(), new LocationCallback() {
                @Override
                public void onError(Exception error) {
                    AppLogger.error(error);
                    refreshing = false;
                }

                @Override
                public void onSuccess(long addressId) {
                    finishUpdate();
                }
            }).start(appContext.getApplicationContext());
        } catch (Exception e) {
            AppLogger.error(e);
            refreshing = false;
        }

    }
}
