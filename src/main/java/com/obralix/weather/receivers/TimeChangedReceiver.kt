/*
 * When a broadcast arrives, re-checks the daily notification schedule through NotificationCenter,
 * but only if the daily notification preference is on; a null context falls back to the
 * application instance.
 */
package com.obralix.weather.receivers

import app.notification2.NotificationCenter
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obralix.weather.BaseApplication
import app.di.AppServices

class TimeChangedReceiver : BroadcastReceiver() {


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        val context: Context? = context ?: BaseApplication.instance
        context?.let {
            if (AppServices.instance == null)
                AppServices.instance = AppServices()
            if (AppServices.instance!!.getPreferencesHelper(it).isDailyNotificationEnable) {
                NotificationCenter.checkEnableDailyNotification(it)
            }
        }
    }

}
