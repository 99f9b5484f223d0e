/*
 * Reacts to screen-off, screen-on and unlock broadcasts by starting background services and
 * queuing realtime work. Screen off restarts the lock screen service if it is enabled, refreshes
 * any text-to-speech notification icon and stops speech. Screen on restarts the lock screen
 * service and may start the weather news service. Screen on, user present and user unlocked all
 * enqueue the same realtime air-quality request, so a single unlock can reach that branch more
 * than once.
 */
package com.obralix.weather.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.services.WeatherNewsService
import app.di.AppServices
import app.helper.TextToSpeechHelper
import app.helper.WeatherNewsScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.notification.pushUpdateIconTextToSpeech
import app.realtime.RealtimeWorkRequest
import app.realtime.RealtimeWorkScheduler
import app.utils.CollectionUtils

class ScreenStateReceiver: BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        val action = intent?.getAction()
        Log.w("ScreenStateReceiver", "onReceive - action: $action")
        if (action == null) {
            return
        }
        if (Intent.ACTION_SCREEN_OFF == action) {
            startLockScreenService(context)
            if (AppServices.instance == null) AppServices.instance = AppServices()
            val notificationId =
                AppServices.instance!!.getPreferencesHelper(context).textToSpeechNotificationId
            // Only a positive stored id leads to an icon update; the update runs on an IO
            // coroutine so the receiver returns without waiting for it.
            if (notificationId > 0) {
                GlobalScope.launch(Dispatchers.IO) { pushUpdateIconTextToSpeech(context, notificationId, false) }
            }
            TextToSpeechHelper.getInstance().stop(context)
        }
        if (Intent.ACTION_SCREEN_ON == action) {
            startLockScreenService(context)
            if (WeatherNewsScheduler.shouldShowNewsToday(context) && !CollectionUtils.isServiceRunning(
                    context,
                    WeatherNewsService::class.java
                )
            ) {
                AppLogger.log("WeatherNewsService.start(context)")
                WeatherNewsService.start(context)
            }
        }

        if (Intent.ACTION_SCREEN_ON == action
            || Intent.ACTION_USER_PRESENT == action
            || Intent.ACTION_USER_UNLOCKED == action) {
            AppLogger.log("checkAndShowRealtimeNotification.start(context)")
            val validContext = RealtimeWorkScheduler.getValidContext(context)
            if (validContext != null) {
                Log.d("RealtimeNotification", "startOnPhoneUnlocked")
                // KEEP is WorkManager's policy of keeping existing pending unique work instead of
                // replacing it, which stops the successive broadcasts of one unlock from stacking
                // requests.
                RealtimeWorkScheduler.enqueueWork(
                    validContext,
                    RealtimeWorkRequest(onPhoneUnlocked = true, typeName = "AIR_QUALITY"),
                    ExistingWorkPolicy.KEEP
                )
            }
        }
    }

    companion object {

        /**
         * Starts LockScreenService only when the preference enables it and it is not already
         * running; both screen branches share this check.
         */
        fun startLockScreenService(context: Context) {
            if (AppServices.instance == null) AppServices.instance = AppServices()
            val isLockScreenEnabled =
                AppServices.instance!!.getPreferencesHelper(context).isLockScreenEnable
            if (isLockScreenEnabled && !CollectionUtils.isServiceRunning(context, LockScreenService::class.java)) {
                AppLogger.log("LockScreenService.start(context)")
                LockScreenService.start(context)
            }
        }
    }
}
