/*
 * Runs a background check for bad-weather warnings over a list of addresses within one
 * eight-minute budget. For each address, doWork may swap a current-location entry for a freshly
 * detected one through resolveCurrentAddress. It then fetches weather with fetchWeather, builds a
 * per-address key with request, and passes both to checkWarning, with a separate timeout for each
 * step. If the budget runs out, cancelOverLimit enqueues the unprocessed addresses as new work and
 * passes the reschedule flag to it. Afterwards the run stores the check time and calls
 * NotificationCenter, unless the worker was stopped or told not to reschedule.
 */
package com.obralix.weather.helper.weatherwarning

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import kotlinx.coroutines.withTimeoutOrNull
import app.location2.LocationDetector
import logging.AppLogger
import app.di.AppServices
import app.notification2.NotificationCenter
import app.notification2.WeatherUtils
import app.notification2.checkLocationAccess
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningRequest
import app.weather.warning.WarningScheduler
import app.weather.warning.WarningSupplier

class BadWeatherWarningNotificationWorker(
    appContext: Context, params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    // The Lazy objects are fields, for the Java callbacks of app.weather.warning.
    @JvmField val preferencesLazy = lazy { PreferencesHelper(applicationContext) }
    val preferencesHelper by preferencesLazy
    @JvmField val addressRepositoryLazy = lazy(WarningSupplier(this, 0))
    @JvmField val locationDetectorLazy = lazy { LocationDetector(applicationContext) }
    val locationDetector by locationDetectorLazy

    @SuppressLint("LogNotTimber")
    override suspend fun doWork(): Result {
        // When warnings are off, the run only rechecks location access and reports success, so
        // nothing is rescheduled from here.
        if (!AppServices.instance.getPreferencesHelper(applicationContext).isBadWeatherWarningEnable2) {
            checkLocationAccess(applicationContext)
            return Result.success()
        }
        Log.d(TAG, "BadWeatherWarningNotificationWorker doWork")
        // Defaults to true, and is cleared once the work is split, so that only the enqueued
        // continuation reschedules.
        var reschedule = inputData.getBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", true)
        // null or empty = stored preference
        val addressIds = inputData.getLongArray(WarningRequest.EXTRA_ADDRESS_IDS)?.toList()
        val requestToken = inputData.getString("EXTRA_REQUEST_TOKEN")

        // A null lookup result becomes an empty list, so the loop does nothing and only the
        // finally block runs.
        val listAddress = (if (!addressIds.isNullOrEmpty()) {
            WeatherUtils.getAddressesById(applicationContext, addressIds)
        } else {
            WeatherUtils.getAddressesById(
                applicationContext,
                preferencesHelper.badWeatherWarningAddressIds
            )
        }) ?: emptyList()

        val startTime = SystemClock.elapsedRealtime()
        // Stays -1 when no weather is fetched, and is passed to NotificationCenter in the finally
        // block.
        var lastWeatherUpdated = -1L

        try {
            listAddress.forEachIndexed { index, address ->
                if (isStopped) return@forEachIndexed

                // 480000 ms is the budget for the whole list. For example, with five addresses and
                // the limit reached at index 3, addresses 3 and 4 go to a new request.
                if (SystemClock.elapsedRealtime() - startTime >= 480000L) {
                    if (cancelOverLimit(index, listAddress, reschedule)) reschedule = false
                    return@forEachIndexed
                }
                Log.w(TAG, "resolveAddressForRequest addressId=${address.addressName}")
                // 35s for the current-location lookup.
                val addr = withTimeoutOrNull(35000L) {
                    // A lookup that times out gives null, so the saved address is used instead.
                    resolveCurrentAddress(address)
                } ?: address

                // 90s for the weather fetch.
                val weather = withTimeoutOrNull(90000L) {
                    fetchWeather(addr)
                }
                if (weather != null) {
                    lastWeatherUpdated = weather.updated
                    val warningKey = request(addr.id, requestToken)
                    // 180s for the warning check.
                    val done = withTimeoutOrNull(180000L) {
                        addr.checkWarning(warningKey, weather)
                    }
                    // done is null only when the step times out, because checkWarning returns true
                    // whenever it resumes.
                    if (done != true) {
                        Log.e(
                            TAG,
                            "BadWeatherWarningNotificationWorker warning timeout for addressId=${addr.id}"
                        )
                        // checkWarning did not finish -> release the key of this address.
                        WarningNotifier.unmarkShown(warningKey)
                    }
                } else {
                    Log.e(
                        TAG,
                        "BadWeatherWarningNotificationWorker weather timeout/empty for addressId=${addr.id}"
                    )
                }
            }
        } catch (t: Exception) {
            AppLogger.logError(t)
        } finally {
            // This is skipped after a split, so the run only reschedules when it covered the whole
            // list itself.
            if (!isStopped && reschedule) {
                if (AppServices.instance.getPreferencesHelper(applicationContext).isBadWeatherWarningEnable2) {
                    preferencesHelper.putLong(
                        System.currentTimeMillis(),
                        "PREF_LAST_TIME_CHECK_WEATHER_WARNING"
                    )
                    NotificationCenter.checkEnableBadWeatherWarningNotification(
                        4, lastWeatherUpdated, applicationContext, false
                    )
                }
            }
            checkLocationAccess(applicationContext)
        }

        return Result.success()
    }

    fun cancelOverLimit(
        index: Int,
        listAddress: List<Address>,
        reschedule: Boolean
    ): Boolean {
        // drop(index) keeps the current, unprocessed address, and addresses without an id are
        // dropped. If no ids remain, nothing is enqueued, and false leaves reschedule set.
        val remainingIds = listAddress.drop(index).mapNotNull { it.id }.toLongArray()
        if (remainingIds.isEmpty()) return false
        WarningScheduler.enqueueWork(
            context = applicationContext,
            request = WarningRequest(
                addressIds = remainingIds,
                rescheduleOnComplete = reschedule
            ),
            existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
        )
        return true
    }

    companion object {
        private const val TAG = "WeatherWarning"

        @JvmStatic
        fun request(
            addressId: Long,
            requestToken: String?
        ): String {
            // Without a token, one is built from the id and the boot clock. For example, id 42
            // with a null token gives legacy_42_<elapsed>#42, and token abc gives abc#42.
            val token = requestToken
                ?: ("legacy_${addressId}_${SystemClock.elapsedRealtime()}")
            return "$token#${addressId}"
        }
    }
}
