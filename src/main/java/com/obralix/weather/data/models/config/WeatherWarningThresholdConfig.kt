package com.obralix.weather.data.models.config

import U4.b_2

/**
 * Every threshold is nullable and defaults to null when not given.
 */
data class WeatherWarningThresholdConfig(
    @b_2("uv")
    val uv: Int? = null,
    @b_2("rain_probability")
    val rainProbability: Int? = null,
    @b_2("humidity")
    val humidity: Int? = null,
    @b_2("air_quality")
    val airQuality: Int? = null
)
