/*
 * Starts, restarts and stops the weather-warning worker through WorkManager. Scheduling always
 * goes through enqueueWork, which queues one unique job named
 * bad_weather_warning_notification_worker. cancelSchedule cancels that job. startOne first wipes
 * the stored warning state and posted warnings for the given ids and then schedules.
 * cancelSchedule also clears the shown-token set and all stored state.
 */
package app.weather.warning

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import java.util.ArrayList
import java.util.UUID
import logging.AppLogger
import app.notification2.checkLocationAccess

object WarningScheduler {
    /**
     * Addresses with a null id are dropped, and a null list sends no ids at all. REPLACE cancels
     * any pending or running job of the same name before queueing this one.
     */
    fun scheduleForAddresses(context: Context?, rescheduleOnComplete: Boolean, addressList: ArrayList<Address>?) {
        context?.applicationContext?.let {
            enqueueWork(
                it,
                WarningRequest(addressIds = addressList?.mapNotNull { address -> address.id?.toLong() }
                    ?.toLongArray(),
                    rescheduleOnComplete = rescheduleOnComplete), ExistingWorkPolicy.REPLACE
            )
        }
    }

    /**
     * A null arrayIdLong makes WarningStateStore clear the whole preference file and clears every
     * warning notification. rescheduleOnComplete is the inverse of scheduleForAllAddress, so with
     * the default true the request carries rescheduleOnComplete = false.
     */
    fun startOne(
        context: Context,
        arrayIdLong: List<Long>?,
        addressList: ArrayList<Address>? = null,
        scheduleForAllAddress: Boolean = true
    ) {
        val shouldClear = false
        Log.d("WeatherWarning", "startOne: clearPrevLogBefore=$shouldClear")
        WarningStateStore.clearAllState(context, arrayIdLong)
        WeatherWarningHelper.clearAllWarningNotifications(arrayIdLong)
        scheduleForAddresses(
            context = context,
            rescheduleOnComplete = !scheduleForAllAddress,
            addressList = addressList
        )
    }

    /** startOne for the ids of listAddress; initData stands for scheduleForAllAddress. */
    @JvmName("startOneForAddresses")
    fun startOne(application: Context, listWeather: List<Any?>, listAddress: ArrayList<Address>, initData: Boolean) =
        startOne(context = application, arrayIdLong = listAddress.mapNotNull { it.id }, addressList = listAddress, scheduleForAllAddress = initData)

    /**
     * KEEP leaves an already queued or running job in place, so repeated calls do not restart it.
     * The request has no ids, and its token is generated in enqueueWork.
     */
    fun startPeriodicNow(
        context: Context?,
    ) {
        if (context?.applicationContext == null) return
        val applicationContext = context.applicationContext
        Log.d("WeatherWarning", "startPeriodicNow")
        enqueueWork(
            context = applicationContext,
            request = WarningRequest(rescheduleOnComplete = true), existingWorkPolicy = ExistingWorkPolicy.KEEP
        )
    }

    /**
     * Cancels both unique work names, the second inside its own try so that a failure there is
     * only logged. It then drops the shown tokens, all stored state and all warning notifications
     * before calling checkLocationAccess.
     */
    fun cancelSchedule(context: Context?) {
        if (context?.applicationContext == null) return
        val applicationContext = context.applicationContext
        WorkManager.getInstance(applicationContext).cancelUniqueWork("bad_weather_warning_notification_worker")
        AppLogger.debug("cancelScheduleBadWeatherWarningNotification")

        val appCtx = applicationContext.applicationContext
        try {
            WorkManager.getInstance(appCtx.applicationContext).cancelUniqueWork("bad_weather_warning_scheduler_work")
        } catch (e: Exception) {
            Log.e("NotificationCenter", "Failed to cancel bad_weather_warning_scheduler_work", e)
        }
        WarningNotifier.clearAllAddressShownState()

        WarningStateStore.clearAllState(applicationContext, null)
        WeatherWarningHelper.clearAllWarningNotifications(null)
        checkLocationAccess(applicationContext)
    }

    fun enqueueWork(
        context: Context,
        request: WarningRequest,
        existingWorkPolicy: ExistingWorkPolicy
    ) {
        try {
            // Generate requestToken if not present
            val finalRequest = if (request.requestToken.isNullOrBlank()) {
                // copy keeps the other fields, so only the blank token is replaced, by a random
                // UUID.
                request.copy(requestToken = UUID.randomUUID().toString())
            } else {
                request
            }

            // The tag equals the unique work name, so the job can be looked up either way.
            val work = OneTimeWorkRequest.Builder(BadWeatherWarningNotificationWorker::class.java)
                .setInputData(finalRequest.toWorkData())
                .addTag("bad_weather_warning_notification_worker")
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork("bad_weather_warning_notification_worker", existingWorkPolicy, work)
        } catch (e: Exception) {
            // Any exception while building or enqueueing is logged here and not passed to the
            // caller.
            AppLogger.logException(e)
        }
    }

}
