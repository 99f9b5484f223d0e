/*
 * Runs as a WorkManager coroutine worker that enqueues a new RealtimeWorkRequest through
 * RealtimeWorkScheduler with ExistingWorkPolicy.KEEP. It does this only when getValidContext
 * returns a context, and it reports success either way.
 */
package com.obralix.weather.helper.realtimenotification

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy

import app.realtime.RealtimeWorkRequest
import app.realtime.RealtimeWorkScheduler

class RealtimeNotificationScheduleWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        // When this is null, nothing is enqueued and the run still ends in success.
        val context = RealtimeWorkScheduler.getValidContext(applicationContext)
        if (context != null) {
            Log.d("RealtimeNotification", "startFromScheduler")
            RealtimeWorkScheduler.enqueueWork(context, RealtimeWorkRequest(), ExistingWorkPolicy.KEEP)
        }
        // Returning success means WorkManager does not retry this run, even if nothing was
        // enqueued.
        return ListenableWorker.Result.success()
    }
}
