/*
 * Re-arms the app's enabled notification schedules whenever this receiver fires, and on Android 12
 * and later also logs whether exact alarms are allowed. A null context falls back to the
 * application instance. For each of the daily, tomorrow, bad-weather and realtime features, the
 * saved preference is read, and only the enabled ones are passed to NotificationCenter to
 * re-check. AppServices is created lazily before each read, so the receiver works even when
 * nothing else has set it up yet.
 */
package com.obralix.weather.receivers

import app.notification2.NotificationCenter
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.obralix.weather.BaseApplication
import app.di.AppServices

class ExactAlarmPermissionReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        val context: Context? = context ?: BaseApplication.instance
        context?.let {
            // canScheduleExactAlarms exists only from API 31, hence the version guard; the result
            // is only logged, never acted on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val isEnable = if (alarmManager.canScheduleExactAlarms()) "Enable" else "Disable"
                LogUtils.e("ExactAlarmPermissionReceiver - state: $isEnable")
            }

            if (AppServices.instance == null)
                AppServices.instance = AppServices()
            if (AppServices.instance!!.getPreferencesHelper(it).isDailyNotificationEnable) {
                NotificationCenter.checkEnableDailyNotification(it)
            }

            if (AppServices.instance == null)
                AppServices.instance = AppServices()
            if (AppServices.instance!!.getPreferencesHelper(it).isTomorrowNotificationEnable) {
                NotificationCenter.checkEnableTomorrowNotification(it)
            }

            if (AppServices.instance == null)
                AppServices.instance = AppServices()
            if (AppServices.instance!!.getPreferencesHelper(it).isBadWeatherWarningEnable2) {
                NotificationCenter.checkEnableBadWeatherWarningNotification(6, 0L, it, false)
            }

            if (AppServices.instance == null)
                AppServices.instance = AppServices()
            if (AppServices.instance!!.getPreferencesHelper(it).isRealtimeNotificationEnable) {
                NotificationCenter.checkEnableRealtimeNotification(it)
            }
        }
    }
}
