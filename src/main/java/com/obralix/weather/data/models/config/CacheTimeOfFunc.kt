/*
 * Holds per-feature cache durations that Gson fills from snake_case JSON keys; because every field
 * has an initializer, a missing key keeps its built-in default.
 */
package com.obralix.weather.data.models.config

import com.google.gson.annotations.SerializedName
import app.norterio.NorteRioManager

// Cache durations are configured in minutes and returned in milliseconds.
class CacheTimeOfFunc {
    @SerializedName("widgets")
    private var widgets: Int = 30

    /**
     * The default of 24 * 60 minutes is one day.
     */
    @SerializedName("weather_warning")
    private var weatherWarning: Int = 24 * 60

    @SerializedName("air_quality")
    private var airQuality: Int = 30

    @SerializedName("realtime_notify")
    private var realtimeNotify: Int = 24 * 60

    @SerializedName("ongoing_notify")
    private var ongoingNotify: Int = 30

    fun widgetsByMillis(): Long {
        NorteRioManager.getInstance()
        // For example, the default 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms; the Long
        // factors make the product a Long rather than an Int.
        return widgets * 60L * 1000L
    }

    fun weatherWarningByMillis(): Long {
        NorteRioManager.getInstance()
        return weatherWarning * 60L * 1000L
    }

    fun airQualityByMillis(): Long {
        return airQuality * 60L * 1000L
    }

    fun realtimeNotifyByMillis(): Long {
        NorteRioManager.getInstance()
        return realtimeNotify * 60L * 1000L
    }

    fun ongoingNotifyByMillis(): Long {
        NorteRioManager.getInstance()
        return ongoingNotify * 60L * 1000L
    }
}
