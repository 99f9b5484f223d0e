package app.wearable

import com.google.gson.Gson
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import logging.AppLogger
import kotlinx.coroutines.tasks.await

/**
 * The event's source node id names the data item.
 */
suspend fun WearableHelper.addressUpdateCoroutine(messageEvent: MessageEvent) {
    val addresses = addressRepository.getAddresses(false)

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
        sendChangeEvent("/run-no-paired-device-flow", DataMap(), true)
        return
    }

    // Case 2: Có địa chỉ hợp lệ, sync data
    val weatherEntity = copyWeatherEntity(address)
    val peerId = messageEvent.sourceNodeId

    val putDataReq = PutDataMapRequest.create(peerId).apply {
        dataMap.putString("address_data", Gson().toJson(address))
        dataMap.putString("weather_data", Gson().toJson(weatherEntity))
        dataMap.putLong("home_address_id", homeId)
        dataMap.putLong("ts", System.currentTimeMillis())
    }.asPutDataRequest()

    // Send without waiting for the next sync window
    putDataReq.setUrgent()

    try {
        dataClient?.putDataItem(putDataReq)?.await()
    } catch (e: Exception) {
        // Failures are only logged, so the caller never sees them.
        AppLogger.d(e)
    }
}
