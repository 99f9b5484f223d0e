/*
 * Turns the callback-based WeatherDataHelper into a suspend call that resumes through
 * WarningLocationListener with the weather for one address, which may be null. The cache lifetime
 * comes from remote config.
 */
package com.obralix.weather.helper.weatherwarning

import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import app.helper.RemoteConfigHelper
import app.language.ContextInitializer
import app.weather.warning.WarningLocationListener
import app.weather.warning.WarningCleanupHandler
import app.weather3.WeatherDataHelper

internal suspend fun BadWeatherWarningNotificationWorker.fetchWeather(address: Address): WeatherEntity? {
    return suspendCancellableCoroutine { cont ->
        val callback = WarningLocationListener(cont, this)
        val context = applicationContext
        ContextInitializer.init(context)
        val weatherDataHelper = WeatherDataHelper(context, callback)
        weatherDataHelper.tag = WeatherDataHelper::class.java.simpleName
        weatherDataHelper.cacheDurationMillis =
            RemoteConfigHelper.getInstance().cacheTimeOfFunctions.weatherWarningByMillis()
        // The cancellation hook is registered before the fetch starts, so a timeout during the
        // fetch reaches WarningCleanupHandler.
        cont.invokeOnCancellation { WarningCleanupHandler(weatherDataHelper, callback).invoke(it) }
        weatherDataHelper.fetchWeather(
            address.latitude,
            address.longitude,
            address.id,
            true,
            false,
        )
    }
}
