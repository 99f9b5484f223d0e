/*
 * Reacts to screen on and off broadcasts by keeping the lock-screen service running while the
 * setting is on, and stopping it otherwise.
 */
package com.gartevia.weatherforecast3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartevia.weatherforecast3.services.LockScreenService;

import preferences.AppSettings;

import logging.AppLogger;

public class LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Any other action, or a null one, is ignored.
        if (!(TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)
                || TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF))) {
            return;
        }
        AppSettings settings = new AppSettings(context);
        // A disabled setting stops the service here, so turning the option off takes effect at the
        // next screen change.
        if (!settings.isLockScreenEnabled()) {
            LockScreenService.stop(context);
            return;
        }
        String action = intent.getAction();
        AppLogger.debug("action: " + action);
        if (!TextUtils.isEmpty(action)) {
            LockScreenService.start(context);
        }
    }
}
