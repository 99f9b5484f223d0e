/*
 * Refreshes the displayed time through TimeUpdater whenever a time broadcast arrives, but only
 * while the time clock setting is enabled.
 */
package com.gartevia.weatherforecast3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import preferences.AppSettings;

import helpers.TimeUpdater;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSettings settings = AppSettings.getInstance();
        if (settings.isTimeClockEnabled()) {
            TimeUpdater.updateTime(context);
        }
    }
}
