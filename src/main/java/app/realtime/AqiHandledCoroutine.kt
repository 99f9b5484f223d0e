/*
 * Suspends the calling worker until one air-quality request for the address either succeeds or
 * fails, wrapping the callback-based AirQualityCache API in a coroutine. handleAqi creates the
 * callback and starts the request. The callback and the cancellation handler share a holder for
 * the helper returned by requestAqi, so either one can unregister the same observer. In test mode
 * the request also carries a snapshot of the address fields.
 */
package app.realtime

import airquality.AirQualityCache
import app.prefs.SnapshotRecord
import app.aqi.data.AqiDataHelper
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

suspend fun handleAqi(worker: RealtimeNotificationWorker, address: Address, weatherEntity: WeatherEntity): Boolean {
    suspendCancellableCoroutine<Unit> { continuation ->
        val requestRef = Ref.ObjectRef<AqiDataHelper?>()
        val callback = AqiNotificationCallback(
            requestRef, continuation, worker, address, weatherEntity
        )
        // If the worker's coroutine is cancelled, this unregisters the callback from the pending
        // request.
        continuation.invokeOnCancellation {
            requestRef.element?.removeObserver(callback)
        }
        val instance = AirQualityCache.getInstance()
        val latitude = address.latitude
        val longitude = address.longitude
        val timeZoneOffsetMillis = weatherEntity.offsetMillis
        val forceUpdate = false
        var snapshotRecord: SnapshotRecord? = null
        // Only test mode builds a snapshot record; otherwise null is passed to requestAqi.
        if (AirQualityCache.getInstance().isTestMode()) {
            snapshotRecord = SnapshotRecord(
                address.addressName, address.city, address.shortName, address.country,
                address.latitude, address.longitude
            )
        }
        requestRef.element = instance.requestAqi(
            latitude, longitude, timeZoneOffsetMillis, forceUpdate,
            snapshotRecord, callback)
    }
    // Reached only after the callback resumes the continuation, on either success or error.
    return true
}

/** [handleAqi] as the worker calls it; without weather there is nothing to check. */
suspend fun handleAirQualityAlert(worker: RealtimeNotificationWorker, address: Address, weatherEntity: WeatherEntity?): Boolean =
    weatherEntity == null || handleAqi(worker, address, weatherEntity)
