/*
 * Suspends until a bad-weather warning check for one address reports back through
 * WarningResultHandler. The key is added to WarningNotifier.shownIds first. The check then either
 * reports straight away that it is disabled, requests air quality when the selected warning types
 * include AQI_INDEX, or calls WarningNotifier.fetchAndShow without air-quality data. Cancellation,
 * such as the worker's timeout, is passed to WarningErrorLogger.
 */
package com.obralix.weather.helper.weatherwarning

import airquality.AirQualityCache
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import app.di.AppServices
import app.prefs.SnapshotRecord
import app.notification2.PermissionUtils
import app.weather.warning.WarningAqiCallback
import app.weather.warning.WarningErrorLogger
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningResultHandler

internal suspend fun Address.checkWarning(
    warningKey: String?,
    weatherEntity: WeatherEntity,
): Boolean {
    suspendCancellableCoroutine<Unit> { cont ->
        val callback = WarningResultHandler(cont, warningKey, this, weatherEntity)
        // Mark this request as "in flight" before the check starts.
        // If the check times out, the caller calls unmarkShown(warningKey) to release it.
        if (!warningKey.isNullOrBlank()) WarningNotifier.shownIds.add(warningKey)
        Log.i("WeatherWarningHelper", "checkWeatherWarning")
        val application = BaseApplication.instance
        // The check needs fine and coarse location permission and the warning preference, and a
        // missing application instance also counts as disabled.
        val isEnabled = application != null && PermissionUtils.hasFineAndCoarseLocationPermission(application) &&
            AppServices.instance.preferencesHelper?.isBadWeatherWarningEnable2 == true
        if (!isEnabled) {
            Log.e("WeatherWarningHelper", "Weather warning notification is disable")
            callback.invoke(null, null)
        } else {
            Log.d("WeatherWarningHelper", "Start check Weather warning")
            val context = BaseApplication.instance
            if (context != null) {
                // The stored JSON array is parsed into WarningType values. A null string gives
                // null types, which takes the branch without air quality.
                val json = AppServices.instance.getPreferencesHelper(context).selectedWarningTypes
                val types: Array<WarningType>? =
                    if (json != null) {
                        Gson().fromJson(json, object : TypeToken<Array<WarningType>>() {}.type)
                    } else {
                        null
                    }

                if (types != null && types.contains(WarningType.AQI_INDEX)) {
                    val aqiCallback = WarningAqiCallback(warningKey, weatherEntity, callback)
                    // In test mode, the request carries a SnapshotRecord built from this address's
                    // names and coordinates, and otherwise it carries none.
                    AirQualityCache.getInstance().requestAqi(
                        latitude, longitude, weatherEntity.offsetMillis,
                        forceUpdate = false,
                        testModel = if (AirQualityCache.getInstance().isTestMode())
                            SnapshotRecord(
                                addressName,
                                city,
                                shortName,
                                country,
                                latitude,
                                longitude
                            )
                        else null,
                        callback = aqiCallback
                    )
                } else {
                    Log.e(
                        "WeatherWarningHelper", Throwable(
                            "Bad Weather Warning: Air Quality is turn off"
                        ).message ?: ""
                    )
                    // fetchAndShow runs only if isShown reports the key, which was added above
                    // when it is not blank.
                    if (WarningNotifier.isShown(warningKey))
                        WarningNotifier.fetchAndShow(
                            warningKey,
                            null,
                            weatherEntity,
                            callback
                        )
                }
                // The check time is stored once the check has been started on either branch, not
                // inside the callbacks.
                AppServices.instance.preferencesHelper?.putLong(
                    System.currentTimeMillis(),
                    "PREF_LAST_TIME_CHECK_WEATHER_WARNING"
                )
            }
        }
        // Runs when the coroutine is cancelled (outer withTimeoutOrNull).
        cont.invokeOnCancellation { WarningErrorLogger(warningKey).invoke(it) }
    }
    // This is reached only after the continuation resumes, because a timeout cancels the coroutine
    // instead, so callers see either true or no value.
    return true
}
