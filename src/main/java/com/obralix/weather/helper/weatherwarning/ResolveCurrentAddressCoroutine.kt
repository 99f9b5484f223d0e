/*
 * Replaces a current-location address with a freshly detected one, suspending until
 * WarningLocationCallback resumes the call. Saved addresses, and a disabled remote or user
 * background-location setting, return the input unchanged without any detection.
 */
package com.obralix.weather.helper.weatherwarning

import android.content.Context
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import kotlinx.coroutines.suspendCancellableCoroutine
import app.helper.RemoteConfigHelper
import app.weather.warning.WarningFailureHandler
import app.weather.warning.WarningLocationCallback

internal suspend fun BadWeatherWarningNotificationWorker.resolveCurrentAddress(
    address: Address
): Address {
    if (!address.isCurrentAddress()) return address
    val context: Context = applicationContext
    if (!RemoteConfigHelper.getInstance().isBackgroundLocationEnabled) return address
    if (!PreferencesHelper.isBackgroundDetectLocationEnable(context)) return address
    return suspendCancellableCoroutine { continuation ->
        val listener = WarningLocationCallback(this, continuation, address)
        continuation.invokeOnCancellation { WarningFailureHandler(this, listener).invoke(it) }
        // The listener is set before detection starts so that the result has a receiver, and
        // cancellation goes to WarningFailureHandler.
        locationDetector.callback = listener
        locationDetector.detectCurrentLocation(applicationContext)
    }
}
