/*
 * Runs one tomorrow or daily (morning or afternoon) weather notification pass under WorkManager,
 * reading its type, trigger action, reschedule flag and optional address ids from a
 * NotificationPayload in the input data. The pass goes ahead only if notification permission and
 * the matching setting are on, the current minute falls in a window around the slot's time, and
 * that slot's flag has not been stored yet. For each target address it may resolve the device
 * location, then fetches weather and posts a phone notification plus a wearable copy. A pass that
 * runs past eight minutes hands the remaining addresses to a chained unique work request. The
 * request that keeps the reschedule duty stores the slot flag and calls the NotificationCenter
 * check for the type.
 */
package com.obralix.weather.helper.dailynotification

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.TimeModel
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import app.utils.CollectionUtils
import app.di.AppServices
import java.util.Calendar
import java.util.Random
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.language.ContextInitializer
import app.norterio.NorteRioManager
import app.location2.LocationCallback
import app.location2.LocationDetector
import logging.AppLogger
import notification.NotificationPayload
import notification.fetchAqiData
import notification.fetchWarningMessages
import notification.NotificationType
import app.notification.DailyNotificationWrapper
import app.notification.TomorrowNotifier
import app.helper.RemoteConfigHelper
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import app.wearable.WearableHelper
import app.weather3.WeatherDataHelper
import app.weatherapi.ForecastListener
import app.repository.AddressRepository

class DailyTomorrowNotificationWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Created lazily because applicationContext is only usable once the worker is constructed;
     * shared by doWork and the helper methods.
     */
    val preferencesHelper: PreferencesHelper by lazy { PreferencesHelper(applicationContext) }
    /**
     * A single detector reused for every address in the pass; its callback is overwritten per
     * address and cleared on cancellation.
     */
    val locationClient by lazy { LocationDetector() }

    @SuppressLint("LogNotTimber")
    override suspend fun doWork(): Result {
        // The payload's type decides which preference keys, address lists, flags and work tag are
        // used for the rest of the pass.
        val payload = NotificationPayload.fromInputData(inputData)
        val type = payload.type
        Log.e("DailyTomorrowWorker", "doWork type=${type.name}")
        return if (isNotificationEnabled(type)) {
            // For TOMORROW the hour and minute come from the stored millis in the default time
            // zone, with a fixed fallback when the key is absent; the seconds field is random, 0
            // to 58.
            val timeModel = if (type == NotificationType.TOMORROW) {
                val helper = AppServices.getInstance().getPreferencesHelper(applicationContext)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis =
                    helper.preferences.getLong("pref_tomorrow_notification_time",
                        1691586000000
                    )
                TimeModel(
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    Random().nextInt(59)
                )
            } else {
                // Any trigger action other than the afternoon one, including null, is treated as
                // the morning slot.
                val triggerAction = payload.triggerAction
                val action =
                    if (triggerAction == "AFTERNOON_DAILY_NOTIFICATION") {
                        "AFTERNOON_DAILY_NOTIFICATION"
                    } else {
                        "MORNING_DAILY_NOTIFICATION"
                    }
                if (action == "MORNING_DAILY_NOTIFICATION") {
                    NotificationCenter.getDailyNotificationTime(applicationContext, "MORNING_DAILY_NOTIFICATION")
                } else {
                    NotificationCenter.getDailyNotificationTime(applicationContext, "AFTERNOON_DAILY_NOTIFICATION")
                }
            }
            Log.e("DailyTomorrowWorker", "timeModel =$timeModel")
            // This formatted string is what the flag checks compare against, and
            // saveNotificationFlag stores the same format.
            val timeFlag = NotificationCenter.formatScheduleTimeString(timeModel)

            val now = System.currentTimeMillis()
            val hourNow = CollectionUtils.getDateTime(now, "HH").toInt()
            val minuteNow = CollectionUtils.getDateTime(now, "mm").toInt()

            // Minutes elapsed since the slot time today, e.g. now 08:03 with slot 08:00 gives 483
            // - 480 = 3, while now 07:58 gives -2.
            val timeConfig = hourNow * 60 + minuteNow - (timeModel.hours * 60 + timeModel.minutes)
            // True when the slot's time key has never been stored, meaning the default time is in
            // use.
            val needCreateNew =
                if (type == NotificationType.TOMORROW) !preferencesHelper.hasKey(
                    "pref_tomorrow_notification_time"
                )
                else if (payload.triggerAction == "AFTERNOON_DAILY_NOTIFICATION")
                    !preferencesHelper.hasKey("PREF_DAILY_NOTIFICATION_AFTERNOON_TIME")
                else !preferencesHelper.hasKey("PREF_DAILY_NOTIFICATION_MORNING_TIME")
            // Only in that case is the window widened by scheduleAroundMs rounded up to whole
            // minutes, e.g. 150000 ms gives ceil(2.5) = 3, so the window becomes -3..7 instead of
            // 0..4.
            val workerDelay = if (needCreateNew) RemoteConfigHelper.getInstance().scheduleAroundMs.let {
                if (it > 0) ceil(it / 60000.0).toInt() else 0
            } else 0
            val from = 0 - workerDelay
            val to = 4 + workerDelay
            // Outside the window, or with the slot already flagged as sent, nothing is posted and
            // only the type's check in NotificationCenter runs.
            if (timeConfig > to || timeConfig < from
                || if (type == NotificationType.TOMORROW)
                    preferencesHelper.isTomorrowNotificationFlag(timeFlag)
                else preferencesHelper.isDailyNotificationFlag(timeFlag)
            ) {
                cancelAlarm(type)
            } else {
                val startTime = SystemClock.elapsedRealtime()
                var rescheduleOnComplete = payload.rescheduleOnComplete
                // Ids carried in the payload (set by enqueueNextWork) take precedence over the
                // address lists saved in preferences.
                val addressIdList = payload.targetAddressIds?.toList()
                val addressList = when {
                    addressIdList.isNullOrEmpty() ->
                        when (type) {
                            NotificationType.TOMORROW ->
                                WeatherUtils.getAddressesById(
                                    applicationContext,
                                    preferencesHelper.tomorrowNotificationAddressIds
                                ) ?: emptyList()

                            else ->
                                WeatherUtils.getAddressesById(
                                    applicationContext,
                                    preferencesHelper.dailyNotificationAddressIds
                                ) ?: emptyList()
                        }

                    else -> WeatherUtils.getAddressesById(
                        applicationContext,
                        addressIdList
                    ) ?: emptyList()
                }

                // With no addresses the pass ends early, and no flag is saved.
                if (addressList.isNullOrEmpty()) {
                    cancelAlarm(type)
                    return Result.success()
                }

                // Set once any address posts, so a single success is enough to record the slot
                // flag.
                var isNotified = false
                try {
                    // The labelled returns only skip the current address; iteration goes on, so
                    // after isStopped every later address is skipped too.
                    addressList.forEachIndexed { index, address ->
                        if (isStopped) return@forEachIndexed

                        val elapsedTime = SystemClock.elapsedRealtime() - startTime
                        // Past eight minutes, the addresses from this index on go to a chained
                        // work request, and the reschedule duty passes with the first successful
                        // enqueue so this worker's finally block no longer saves the flag.
                        if (elapsedTime >= 8 * 60 * 1000) {
                            if (enqueueNextWork(addressList, index, payload, rescheduleOnComplete))
                                rescheduleOnComplete = false
                            return@forEachIndexed
                        }

                        // Use timeouts to avoid getting stuck for too long
                        val resolvedAddress = withTimeoutOrNull(35_000) {
                            // Location is detected only for a current-address entry, and only when
                            // background location is on both in remote config and in preferences,
                            // or when the entry is the default current location.
                            if (address.isCurrentAddress && (RemoteConfigHelper.getInstance().isBackgroundLocationEnabled && PreferencesHelper.isBackgroundDetectLocationEnable(
                                    applicationContext
                                )
                                        || address.isDefaultCurrentLocation)
                            ) {
                                suspendCancellableCoroutine<Address> { cont ->
                                    // The detector saves the place into the current address and passes its id.
                                    val callback = object : LocationCallback {
                                        override fun onTimeout(addressId: Long) {
                                            // The detector passes an address id; the stored
                                            // address is loaded by it, falling back to the
                                            // unresolved address if the lookup returns null.
                                            cont.resume(NorteRioManager.getInstance().getDao(applicationContext)?.getAddressById(addressId) ?: address)
                                        }

                                        override fun onFailure() {
                                            cont.resume(address)
                                        }
                                    }
                                    // Clearing the callback on cancellation keeps a late detector
                                    // result from resuming a coroutine that the 35 s timeout
                                    // already cancelled.
                                    cont.invokeOnCancellation { locationClient.callback = null }
                                    locationClient.callback = callback
                                    locationClient.detectCurrentLocation(applicationContext)
                                }
                            } else address
                        }
                            ?: address // Failed location -> use raw address

                        // Null on failure or after 90 s, in which case the address is skipped
                        // without a notification.
                        val weatherEntity = withTimeoutOrNull(90_000) {
                            suspendCancellableCoroutine<WeatherEntity?> { cont ->
                                val callback = object : ForecastListener {
                                    override fun onSuccess(requestId: Long, response: String?) {
                                        // The isActive check keeps a callback arriving after the
                                        // timeout from resuming the continuation a second time.
                                        if (cont.isActive) cont.resume(AddressRepository(applicationContext).getWeatherEntityById(requestId))
                                    }

                                    override fun onFailure(requestId: Long, message: String?) {
                                        if (cont.isActive) cont.resume(null)
                                    }
                                }
                                ContextInitializer.initialize(applicationContext)
                                val dataHelper = WeatherDataHelper(applicationContext, callback).apply {
                                    tag = WeatherDataHelper::class.java.simpleName
                                    // 30 * 60 * 1000 = 1,800,000 ms.
                                    cacheDurationMillis = 30 * 60 * 1000L
                                }
                                cont.invokeOnCancellation {
                                    dataHelper.removeCallback(callback)
                                }
                                dataHelper.fetchWeather(
                                    resolvedAddress.latitude,
                                    resolvedAddress.longitude,
                                    resolvedAddress.id,
                                    true,
                                    false
                                )
                            }
                        }

                        if (weatherEntity != null) {
                            val success =
                                showNotification(type, resolvedAddress, weatherEntity)
                            if (success) isNotified = true
                        }
                    }
                } catch (e: Exception) {
                    // Errors are only logged; the finally block still runs and the worker still
                    // reports success, so WorkManager does not retry.
                    AppLogger.logError(e)
                } finally {
                    // The enabled state is checked again because settings can change during a run
                    // of several minutes.
                    if (rescheduleOnComplete && isNotificationEnabled(type)) {
                        if (isNotified) saveNotificationFlag(type, timeModel)
                        cancelAlarm(type)
                    }
                }
            }
            Result.success()
        } else Result.success()
    }

    /**
     * Returns false only when no non-null ids remain from startIndex on; it returns true even if
     * building or enqueueing throws.
     */
    fun enqueueNextWork(list: List<Address>, startIndex: Int, payload: NotificationPayload, reschedule: Boolean): Boolean {
        val remaining = list.drop(startIndex).mapNotNull { it.id }.toLongArray()
        if (remaining.isEmpty()) return false

        val type = payload.type
        val nextPayload = NotificationPayload(
            payload.type.name,
            payload.triggerAction,
            reschedule,
            remaining
        )
        // One unique work name per type, so APPEND_OR_REPLACE queues this request after pending
        // work of the same type, or starts a new chain if that work failed or was cancelled.
        val tag = if (type == NotificationType.TOMORROW) "tomorrow_notification_worker" else "daily_notification_worker"
        try {
            val workRequest = OneTimeWorkRequest.Builder(DailyTomorrowNotificationWorker::class.java)
                .setInputData(nextPayload.toWorkData())
                .addTag(tag)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(tag, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        return true
    }

    @SuppressLint("LogNotTimber")
    suspend fun showNotification(type: NotificationType, address: Address, weatherEntity: WeatherEntity): Boolean {
        val aqiData = withTimeoutOrNull(45_000) { fetchAqiData(type, address, weatherEntity) }
        val warningMessages = withTimeoutOrNull(45_000) { fetchWarningMessages(weatherEntity, aqiData) } ?: arrayListOf()

        val (builder, dataDay) = if (type == NotificationType.TOMORROW) {
            TomorrowNotifier.NotificationBuilder.buildNotification(applicationContext, weatherEntity, warningMessages, aqiData, address, false, false)
        } else {
            DailyNotificationWrapper.NotificationFactory.buildNotificationPair(applicationContext, weatherEntity, warningMessages, aqiData, address, false, false)
        }

        val builtBuilder = builder
        if (builtBuilder == null) {
            Log.w("DailyTomorrowWorker", "handleNotification: builder is null, skip push for address=${address.id}")
            return false
        }

        val timeNotification = System.currentTimeMillis().toString()
        // The returned id, description and long message are reused for the wearable copy so both
        // devices show the same content.
        val (notificationId: Int, desc: String?, longMess: String) = DailyNotificationWrapper.NotificationFactory.postNotification(
            applicationContext, builtBuilder, dataDay, address, aqiData, weatherEntity, type == NotificationType.DAILY, false, timeNotification, warningMessages
        )

        // The wearable copy is sent only when the cache service exists; warning titles are
        // attached only for DAILY.
        AppServices.getInstance().cacheService?.let {
            val dataWear = WearNotificationData(
                notificationId, 0.0, 0, false, false, 0.0, desc, null, longMess, 0L, timeNotification,
                if (type == NotificationType.DAILY) WearNotificationType.DAILY else WearNotificationType.TOMORROW,
                null, 0, if (type == NotificationType.DAILY) ArrayList(warningMessages.map { it.title }) else null
            )
            WearableHelper.sendWearNotification(it, address.id, dataWear)
        }
        Log.d("DailyTomorrowWorker", "handleNotification type=${type.name}, addressId=${address.id}")
        return true
    }

    /**
     * Both notification permission and the per-type preference must be on.
     */
    fun isNotificationEnabled(type: NotificationType) = PermissionUtils.isNotificationPermissionGranted(applicationContext) && if (type == NotificationType.TOMORROW) preferencesHelper.isTomorrowNotificationEnable else preferencesHelper.isDailyNotificationEnable

    fun cancelAlarm(type: NotificationType) {
        if (type == NotificationType.TOMORROW) NotificationCenter.checkEnableTomorrowNotification(applicationContext) else NotificationCenter.checkEnableDailyNotification(applicationContext)
    }

    fun saveNotificationFlag(type: NotificationType, model: TimeModel) {
        val scheduleTimeString = NotificationCenter.formatScheduleTimeString(model)
        // The flag key depends only on the type, so morning and afternoon share the daily flag and
        // differ only by the stored time string.
        if (type == NotificationType.TOMORROW) preferencesHelper.putString("pref_tomorrow_notification_flag", scheduleTimeString)
        else preferencesHelper.putString("pref_daily_notification_flag", scheduleTimeString)
    }
}
