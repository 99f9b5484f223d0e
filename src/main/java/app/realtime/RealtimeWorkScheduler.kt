/*
 * Queues the realtime notification worker through WorkManager, but only when realtime
 * notifications are enabled and notification permission is granted. Each scheduling call builds a
 * RealtimeWorkRequest that reschedules on completion. It is enqueued as unique work with REPLACE,
 * so a newer request supersedes any pending one.
 */
package app.realtime

import logging.AppLogger
import app.notification2.PermissionUtils
import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import app.di.AppServices
import androidx.work.WorkManager
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.norterio.models.Address
import java.util.Collections

object RealtimeWorkScheduler {

    fun getValidContext(context: Context?): Context? {
        // Returns the application context, or returns null to stop scheduling silently when the
        // context is absent or the setting or permission is missing.
        val safeContext = context?.applicationContext ?: return null
        val prefs = AppServices.instance.getPreferencesHelper(safeContext)
        if (!prefs.isRealtimeNotificationEnable || !PermissionUtils.isNotificationPermissionGranted(safeContext)) {
            return null
        }
        return safeContext
    }

    fun scheduleRealtime(
        context: Context?,
        type: MetricType? = null,
        addresses: ArrayList<Address>? = null,
    ) {
        val safeContext = getValidContext(context) ?: return

        val request = RealtimeWorkRequest(
            rescheduleOnComplete = true,
            typeName = type?.name,
            targetAddressIds = addresses?.mapNotNull { it.id }?.toLongArray()
        )

        Log.d("RealtimeNotification", "start, onPhoneUnlocked = ${request.onPhoneUnlocked}, rescheduleOnComplete = ${request.rescheduleOnComplete}, type = $type, targetListAddress = ${addresses?.size}")
        enqueueWork(safeContext, request, ExistingWorkPolicy.REPLACE)
    }

    fun schedule(context: Context?) = scheduleRealtime(context)

    fun scheduleForAddresses(context: Context?, addressIds: ArrayList<Address>) {
        // An empty list returns early, so this method never queues a run without target ids.
        if (addressIds.isEmpty()) return
        scheduleRealtime(context, null, addressIds)
    }

    fun enqueueWork(
        context: Context,
        request: RealtimeWorkRequest,
        policy: ExistingWorkPolicy,
    ) {
        // Exceptions from building or enqueueing the work are logged and swallowed, so callers
        // never see them.
        try {
            val req = OneTimeWorkRequestBuilder<RealtimeNotificationWorker>()
                .setInputData(request.toWorkData())
                .addTag("realtime_notification_worker")
                .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "realtime_notification_worker",
                policy,
                Collections.singletonList(req)
            )
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }
}
