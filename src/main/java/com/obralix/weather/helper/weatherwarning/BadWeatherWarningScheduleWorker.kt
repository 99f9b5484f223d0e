/*
 * Runs as a WorkManager coroutine worker that logs a line and then calls
 * WarningScheduler.startPeriodicNow with the application context. It then reports success.
 */
package com.obralix.weather.helper.weatherwarning

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import app.weather.warning.WarningScheduler

class BadWeatherWarningScheduleWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        applicationContext.apply {
            Log.d("WeatherWarning", "StartFromScheduler")
            // Inside apply, this is the application context, so that is what the scheduler
            // receives.
            WarningScheduler.startPeriodicNow(this)
        }
        return ListenableWorker.Result.success()
    }
}
