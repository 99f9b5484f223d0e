package com.obralix.weather.services

import com.obralix.norterio.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OngoingNotificationService.notificationUpdateCoroutine(
    entityId: Long,
    address: Address
) {
    // Waits a second on the IO dispatcher before the stored weather is read.
    withContext(Dispatchers.IO) {
        Thread.sleep(1000)
    }
    // A null finder or no stored weather for entityId leaves the current weather, the pending flag
    // and the notification unchanged.
    locationFinder?.getWeather(entityId)?.apply {
        currentWeather = this
        weatherPending = false
        mNotificationWrapper.showWeatherNotification(address, this)
    }
}
