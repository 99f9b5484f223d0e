/*
 * Turns the callback-based air-quality request into a suspending call: fetchAqiData registers a
 * TomorrowAqiCallback, starts the request through the shared AirQualityCache, and suspends until
 * that callback resumes the continuation with AQI data or null.
 */
package notification

import airquality.AirQualityCache
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.suspendCancellableCoroutine
import app.prefs.SnapshotRecord

suspend fun DailyTomorrowNotificationWorker.fetchAqiData(
    type: NotificationType, address: Address, weatherEntity: WeatherEntity
): AqiAllData? = suspendCancellableCoroutine { continuation ->
    val callback = TomorrowAqiCallback(continuation, this, type, weatherEntity)
    // A location snapshot is built only for TOMORROW runs while the cache is in test mode; every
    // other case passes null.
    val snapshot = when (type == NotificationType.TOMORROW) {
        true -> when (AirQualityCache.getInstance().isTestMode()) {
            true -> SnapshotRecord(
                address.addressName,
                address.city,
                address.shortName,
                address.country,
                address.latitude,
                address.longitude
            )
            else -> null
        }
        else -> null
    }
    val request = AirQualityCache.getInstance().requestAqi(
        address.latitude, address.longitude, weatherEntity.offsetMillis, false, snapshot, callback
    )
    // Cancelling the coroutine detaches the callback from the returned request.
    continuation.invokeOnCancellation { request.removeObserver(callback) }
}
