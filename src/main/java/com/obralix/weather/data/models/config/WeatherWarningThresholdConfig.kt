/*
 * Holds optional warning thresholds for UV, rain probability, humidity and air quality; each stays
 * null when the JSON omits it.
 */
package com.obralix.weather.data.models.config

import com.google.gson.annotations.SerializedName

data class WeatherWarningThresholdConfig(
    @SerializedName("uv")
    val uv: Int? = null,
    @SerializedName("rain_probability")
    val rainProbability: Int? = null,
    @SerializedName("humidity")
    val humidity: Int? = null,
    @SerializedName("air_quality")
    val airQuality: Int? = null
)
