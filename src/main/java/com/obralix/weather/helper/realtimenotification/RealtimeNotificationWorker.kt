/*
 * Runs as a WorkManager coroutine worker that checks weather for a set of saved addresses and
 * passes each result to the air-quality notification check. doWork turns its input data into a
 * RealtimeWorkRequest, clears stored flags when one metric type is requested, and builds the map
 * of selected metrics. It then loops over the target addresses, resolving a fresh location for
 * current-location entries and fetching weather, with each step bounded by a timeout. After eight
 * minutes, scheduleNotificationWork hands the remaining addresses to a new request, and this run
 * then skips its own reschedule in the finally block.
 */
package com.obralix.weather.helper.realtimenotification

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import app.extensions.safeRunOnBackgroundThread
import app.helper.RemoteConfigHelper
import app.language.ContextInitializer
import app.location2.LocationDetector
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import app.notification2.checkLocationAccess
import app.realtime.AirQualityTask
import app.norterio.NorteRioManager
import kotlin.coroutines.resume
import app.realtime.MetricType
import app.realtime.NotificationFlags
import app.realtime.RealtimeMessage
import app.realtime.RealtimeNotifier
import app.realtime.RealtimeWorkRequest
import app.realtime.RealtimeWorkScheduler
import app.realtime.ResultCollector
import app.realtime.RealtimeWeatherListener as WeatherCallback
import app.realtime.WeatherCancelHandler
import app.realtime.flagKey
import app.realtime.handleAirQualityAlert
import app.realtime.removeKeys
import app.weather3.WeatherDataHelper
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.TimeModel
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import logging.AppLogger
import app.utils.PreferenceReader
import com.google.gson.Gson as JsonParser
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.utils.CollectionUtils
import app.location2.LocationCallback

class RealtimeNotificationWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "RealtimeNotification"
        /**
         * 8 * 60 * 1000 = 480000 ms, measured with elapsedRealtime from just before the loop; it
         * is checked only before each address starts, so the address already in progress runs to
         * its own timeouts.
         */
        private const val MAX_EXECUTION_TIME = 8 * 60 * 1000L
    }

    /**
     * Lazy, so preferences are opened on first use in doWork, after the worker has been
     * constructed with its context.
     */
    val preferencesHelper by lazy { PreferencesHelper(context) }
    /**
     * One detector shared by every loop iteration; its callback is overwritten for each
     * current-location lookup and cleared when that lookup is cancelled.
     */
    val locationFetcher by lazy { LocationDetector() }

    @SuppressLint("LogNotTimber")
    override suspend fun doWork(): Result {
        // When realtime notifications are disabled, no address is checked and the code falls
        // through to the checkLocationAccess call and success at the end.
        if (preferencesHelper.isRealtimeNotificationEnable) {
            // Returning success rather than retry or failure means WorkManager treats this run as
            // finished even though nothing was fetched.
            if (!PermissionUtils.isNotificationPermissionGranted(applicationContext)) {
                checkLocationAccess(applicationContext)
                return Result.success()
            }
            Log.d(TAG, "RealtimeNotificationWorker doWork")
            // Defaults: reschedule on completion is true and the unlock trigger is false; the type
            // name and target ids may be absent and stay null.
            val realtimeWorkRequest = RealtimeWorkRequest(
                rescheduleOnComplete = inputData.getBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", true),
                onPhoneUnlocked = inputData.getBoolean("EXTRA_ON_PHONE_UNLOCKED", false),
                typeName = inputData.getString("EXTRA_REALTIME_TYPE"),
                targetAddressIds = inputData.getLongArray("EXTRA_TARGET_ADDRESS_IDS")
            )
            // Reset the flags of the requested type for every realtime address
            val realtimeType = realtimeWorkRequest.getType()
            if (realtimeType != null) {
                val addressIds = preferencesHelper.realtimeNotificationAddressIds
                // Flags are cleared for all stored realtime address ids, not only the target ids
                // of this request; a null stored list clears nothing.
                addressIds?.forEach { addressId ->
                    AppLogger.debug("Reset ${realtimeType.name} state")
                    val flagPrefs = applicationContext.getSharedPreferences("weather_realtime_notification_flag", Context.MODE_PRIVATE)
                    val editor = flagPrefs.edit()
                    // The key for the address and type is removed, and the id and type are also
                    // passed on to removeKeys.
                    editor.removeKeys(flagKey(addressId, realtimeType), addressId, realtimeType)
                    editor.apply()
                }
            }
            // A named type narrows the check to that one metric; otherwise the saved selection is
            // read, defaulting to every MetricType entry serialized to JSON.
            val listRealtimeSelect: List<MetricType>? = if (realtimeType != null) {
                listOf(realtimeType)
            } else {
                val jsonDefault = JsonParser().toJson(MetricType.entries.toMutableList(), MutableList::class.java)
                val successful = preferencesHelper.sharedPreferences.getString("PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME", jsonDefault)
                if (successful != null) {
                    val listType = object : TypeToken<ArrayList<MetricType>>() {}.type
                    JsonParser().fromJson(successful, listType) as ArrayList<MetricType>?
                } else {
                    null
                }
            }

            // Keys are enum names, e.g. "AIR_QUALITY" maps to MetricType.AIR_QUALITY; if the list
            // holds a type twice, only one entry remains.
            val map = listRealtimeSelect?.associateBy { it.name }
            val startTime = SystemClock.elapsedRealtime()
            // Mutable because the loop turns it off after handing the remaining addresses to a
            // queued request.
            var shouldReschedule = realtimeWorkRequest.rescheduleOnComplete

            // Prefer explicit target IDs if provided
            val targetIds = realtimeWorkRequest.targetAddressIds?.toList()
            // An empty id array counts the same as no array, so the stored realtime address ids
            // are used instead.
            val targetAddresses = if (!targetIds.isNullOrEmpty()) {
                WeatherUtils.getAddressesById(applicationContext, targetIds)
            } else {
                WeatherUtils.getAddressesById(applicationContext, preferencesHelper.realtimeNotificationAddressIds)
            } ?: emptyList()

            try {
                for ((index, address) in targetAddresses.withIndex()) {
                    // continue rather than break: once stopped, the remaining iterations pass
                    // without work, and the finally block sees isStopped and skips rescheduling.
                    if (isStopped) {
                        continue
                    }
                    val elapsed = SystemClock.elapsedRealtime() - startTime
                    // Example: if eight minutes pass while the loop is at index 3 of 5 addresses,
                    // the addresses at indexes 3 and 4 are queued instead of being fetched here.
                    if (elapsed >= MAX_EXECUTION_TIME) {
                        // A true result means the queued request now carries the reschedule flag,
                        // so this run must not reschedule as well in finally.
                        if (scheduleNotificationWork(targetAddresses, index, realtimeWorkRequest, shouldReschedule)) {
                            shouldReschedule = false
                        }
                    } else {
                        Log.w(TAG, "resolveAddressForRequest addressId=${address.addressName}")
                        // resolve fresh location
                        val resolvedAddress = withTimeoutOrNull(35000L) {
                            if (!address.isCurrentAddress) {
                                address
                            } else {
                                // Background detection needs both the remote-config switch and the
                                // user preference.
                                val isDetectInBackgroundEnable =
                                    if (RemoteConfigHelper.getInstance().isBackgroundLocationEnabled)
                                        PreferencesHelper.isBackgroundDetectLocationEnable(applicationContext)
                                    else
                                        false
                                // A default current location is re-detected even when background
                                // detection is off.
                                if (isDetectInBackgroundEnable || address.isDefaultCurrentLocation) {
                                    suspendCancellableCoroutine { cont ->
                                        // The detector saves the place into the current address and passes its id.
                                        val callback = object : LocationCallback {
                                            override fun onTimeout(addressId: Long) {
                                                // Re-reads the address by the id the detector passes
                                                // so the fresh coordinates are used; if the DAO or
                                                // the row is null, the stored address is kept.
                                                cont.resume(NorteRioManager.getInstance().getDao(applicationContext)?.getAddressById(addressId) ?: address)
                                            }

                                            override fun onFailure() {
                                                cont.resume(address)
                                            }
                                        }
                                        // Registered before the detector starts, so a timeout
                                        // clears the shared callback and a later detector event
                                        // cannot resume this finished continuation.
                                        cont.invokeOnCancellation { locationFetcher.callback = null }
                                        locationFetcher.callback = callback
                                        locationFetcher.detectCurrentLocation(applicationContext)
                                    }
                                } else {
                                    address
                                }
                            }
                        } ?: address

                        // The weather fetch is capped at 90 s; on timeout the result is null and
                        // the error below is logged.
                        val fetchedEntity = withTimeoutOrNull(90000L) {
                            suspendCancellableCoroutine { cont ->
                                ContextInitializer.initialize(applicationContext)
                                val weatherCallback = WeatherCallback(cont, this@RealtimeNotificationWorker)
                                val dataHelper = WeatherDataHelper(applicationContext, weatherCallback).apply {
                                    tag = WeatherDataHelper::class.java.simpleName
                                    // How long cached weather may be reused comes from remote
                                    // config, so repeated runs within that window may reuse data
                                    // instead of loading it again.
                                    cacheDurationMillis = RemoteConfigHelper.getInstance().cacheTimeOfFunctions.realtimeNotifyByMillis()
                                }
                                // Cancellation is handed both the helper and the callback, so a
                                // timeout is routed through WeatherCancelHandler.
                                cont.invokeOnCancellation(WeatherCancelHandler(dataHelper, weatherCallback))
                                dataHelper.fetchWeather(
                                    resolvedAddress.latitude,
                                    resolvedAddress.longitude,
                                    resolvedAddress.id,
                                    true,
                                    false
                                )
                            }
                        }
                        if (fetchedEntity != null) {
                            checkDataForShowNotification(resolvedAddress, fetchedEntity, map, realtimeWorkRequest.onPhoneUnlocked)
                        } else {
                            AppLogger.error("RealtimeNotificationWorker weather timeout/empty for addressId=${resolvedAddress.id}")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any Exception, including coroutine cancellation, is logged here and not
                // rethrown, so doWork still returns success.
                AppLogger.exception(e)
            } finally {
                // Skipped when the worker was stopped or when the remaining addresses were already
                // handed to a queued request.
                if (!isStopped && shouldReschedule) {
                    if (preferencesHelper.isRealtimeNotificationEnable) {
                        // Records the wall-clock time of this completed check before realtime
                        // notification scheduling is checked again.
                        preferencesHelper.putLong(System.currentTimeMillis(), "PREF_LAST_TIME_CHECK_REALTIME_NOTIFICATION")
                        NotificationCenter.checkEnableRealtimeNotification(applicationContext)
                    }
                }
                checkLocationAccess(applicationContext)
            }
            return Result.success()
        }
        checkLocationAccess(applicationContext)
        return Result.success()
    }

    /**
     * Queues a follow-up request for the addresses from startIndex on. Example: five addresses and
     * startIndex 3 give the ids of items 3 and 4. Ids that are null are dropped. It returns false
     * without queuing anything when nothing remains, e.g. when startIndex is at or beyond the list
     * size. The type, the unlock trigger and the caller's reschedule flag carry over, and the
     * request is passed to the scheduler with ExistingWorkPolicy.APPEND_OR_REPLACE.
     */
    fun scheduleNotificationWork(
        addresses: List<Address>,
        startIndex: Int,
        realtimeWorkRequest: RealtimeWorkRequest,
        shouldReschedule: Boolean
    ): Boolean {
        val remainingAddressIds = addresses.drop(startIndex).mapNotNull { it.id }
        if (remainingAddressIds.isEmpty()) {
            return false
        }

        RealtimeWorkScheduler.enqueueWork(
            applicationContext,
            RealtimeWorkRequest(
                rescheduleOnComplete = shouldReschedule,
                onPhoneUnlocked = realtimeWorkRequest.onPhoneUnlocked,
                typeName = realtimeWorkRequest.typeName,
                targetAddressIds = remainingAddressIds.toLongArray()
            ), ExistingWorkPolicy.APPEND_OR_REPLACE
        )
        return true
    }

    /**
     * Starts the background air-quality task for the fetched data, then decides whether to raise
     * the air-quality alert. Order of gates: the test preference shows a notification at once and
     * returns; otherwise only unlock-triggered runs continue, only between 06:00 and 09:00, and
     * only if the per-address daily flag allows it. The alert call is capped at 45 s.
     */
    @SuppressLint("LogNotTimber")
    suspend fun checkDataForShowNotification(
        address: Address?,
        weatherResponse: WeatherEntity?,
        listRealtimeSelect: Map<String, MetricType>?,
        onPhoneUnlocked: Boolean
    ) {
        Log.i(TAG, "checkDataForShowNotification for address: ${address?.addressName}")
        // The same list is given to AirQualityTask and ResultCollector, so the collector reads
        // what the task adds to it.
        val args = arrayListOf<Any>()
        // A null address gives the id -1.
        val addressId = address?.id ?: -1L
        if (weatherResponse != null) {
            // If there is no application instance, the background task is skipped without logging.
            BaseApplication.getInstance()?.let { application ->
                safeRunOnBackgroundThread(
                    application,
                    backgroundTask = AirQualityTask(weatherResponse, listRealtimeSelect, application, address, addressId, args),
                    afterBackgroundTask = ResultCollector(true, args, application)
                )
            }
        } else {
            Log.e(TAG, "Weather data is NULL")
        }

        // Test mode shows an AIR_QUALITY message with empty text and -1, and returns before the
        // unlock and time checks.
        if (PreferenceReader.getBoolean(applicationContext, "test_notification_enable", false)) {
            RealtimeNotifier.showNotification(
                applicationContext,
                RealtimeMessage(MetricType.AIR_QUALITY, address, weatherResponse, "", -1)
            )
            return
        }

        val checkAQIRangeTime = Pair(6, 9)
        Log.d(TAG, "checkAQIRangeTime = $checkAQIRangeTime, onPhoneUnlocked = $onPhoneUnlocked")

        if (!onPhoneUnlocked) {
            return
        }
        // When called from doWork, the address is the resolved non-null one; another caller
        // passing null would throw here.
        val targetAddressId: Long = address!!.id
        val canShowAirQualityToday = if (PreferenceReader.getBoolean(applicationContext, "test_notification_enable", false)) {
            true
        } else {
            var canShowByTime = false
            val address1 = TimeModel(checkAQIRangeTime.first, 0, 0)
            val address2 = TimeModel(checkAQIRangeTime.second, 0, 0)
            // Hour and minute come from two separate reads of the current time, each formatted in
            // 24-hour form.
            val currentHour = CollectionUtils.getDateTime(System.currentTimeMillis(), "HH").toInt()
            val currentMinute = CollectionUtils.getDateTime(System.currentTimeMillis(), "mm").toInt()
            // Start bound: 06:00 passes and 05:59 fails, because the hour must be at least 6 and,
            // at exactly 6, the minute at least 0.
            if (currentHour >= address1.hours && (currentHour != address1.hours || currentMinute >= address1.minutes)) {
                // End bound: 09:00 passes and 09:01 fails, so the window is 06:00 to 09:00
                // inclusive.
                if (currentHour <= address2.hours && (currentHour != address2.hours || currentMinute <= address2.minutes)) {
                    // The daily allowance is read under a key built from this address id, so each
                    // address has its own once-per-day flag.
                    canShowByTime = NotificationFlags.canShowToday(
                        applicationContext,
                        NotificationFlags.keyFor(targetAddressId, "FLAG_SHOW_REALTIME_AIR_QUALITY_NOTIFICATION")
                    )
                    Log.i(TAG, "canShowAirQualityToday = $canShowByTime")
                } else {
                    Log.i(TAG, "Đã qua thời gian thiết lập -> RETURN")
                }
            } else {
                Log.i(TAG, "Chưa đến thời gian bắt đầu -> RETURN")
            }
            canShowByTime
        }

        if (!canShowAirQualityToday) {
            return
        }

        val result = withTimeoutOrNull(45_000L) {
            handleAirQualityAlert(this@RealtimeNotificationWorker, address, weatherResponse)
        }
        // Both a false result and a timeout (null) reach this log.
        if (result != true) {
            Log.e(TAG, "RealtimeNotificationWorker AQI timeout for addressId=${address.id}")
        }
    }
}
