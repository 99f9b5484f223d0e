package app.wearable

import T4.j_2
import V4.e_2
import Z2.k_2
import Z2.p_2
import Z2.t_2
import wearable.c1_2
import wearable.x_2
import app.util.AppLogger
import com.google.android.gms.common.internal.PendingResultUtil
import kotlinx.coroutines.tasks.await

/**
 * Throws if the event is not a c1_2.
 */
suspend fun WearableHelper.addressUpdateCoroutine(messageEvent: p_2) {
    val addresses = addressRepository.getAddresses(preferences.getSelectedAddressKey())

    var homeId = preferences.homeAddressId
    // A home id of -1 means none is chosen, so the first address acts as home.
    if (homeId == -1L && addresses.isNotEmpty()) {
        homeId = addresses[0].id
    }

    val address = addresses.firstOrNull { it.id == homeId }

    // Case 1: Không có địa chỉ hoặc là current location
    if (address == null || address.isDefaultCurrentLocation) {
        // Without a usable address nothing is synced. The watch is told to run its
        // no-paired-device flow instead.
        sendChangeEvent("/run-no-paired-device-flow", k_2(), true)
        return
    }

    // Case 2: Có địa chỉ hợp lệ, sync data
    val weatherEntity = copyWeatherEntity(address)
    val peerId = (messageEvent as c1_2).e

    val putDataReq = t_2.b(peerId).apply {
        b.a("address_data", j_2().i(address))
        b.a("weather_data", j_2().i(weatherEntity))
        b.a.put("home_address_id", homeId)
        b.a.put("ts", System.currentTimeMillis())
    }.a()

    // Send without waiting for the next sync window
    putDataReq.n = 0L

    try {
        dataClient?.asGoogleApiClient()?.let { apiClient ->
            PendingResultUtil.toTask(apiClient.a(x_2(apiClient, putDataReq)), e_2())?.await()
        }
    } catch (e: Exception) {
        // Failures are only logged, so the caller never sees them.
        AppLogger.d(e)
    }
}
