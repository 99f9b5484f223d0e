package com.obralix.weather.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.helper.SendUserInfoTask
import java.util.concurrent.TimeUnit

/**
 * Periodic work that sends the FCM token and current location to the weather-alert server
 * (SendUserInfoTask throttles the sends to one an hour). Cancelled by name when alerts go off.
 */
class FreqSendFcmInfoWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        SendUserInfoTask(applicationContext).sendUserInfoToServer()
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "frequency_send_fcm_data_to_server"

        @JvmStatic
        fun schedule(context: Context) {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = PeriodicWorkRequest.Builder(FreqSendFcmInfoWork::class.java, 1, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
            androidx.work.WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
