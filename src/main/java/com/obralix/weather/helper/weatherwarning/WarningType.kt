/*
 * Lists the warning kinds, each with a message string resource, a label string resource and a
 * notification drawable.
 */
package com.obralix.weather.helper.weatherwarning

import com.obralix.weather.R

/**
 * label and icon default to -1, but each constant shown sets all three values.
 */
enum class WarningType constructor(val typeName: Int, val label: Int = -1, val icon: Int = -1) {
    AQI_INDEX(
        R.string.msg_air_quality_is_unhealthy_at_s,
        R.string.air_quality,
        R.drawable.ic_noti_air
    ),
    RAIN_PROBABILITY(
        R.string.mgs_raining_probability_high,
        R.string.rain_probability,
        R.drawable.ic_noti_rain
    ),
    UV(R.string.mgs_uv_index_high, R.string.uv_index, R.drawable.ic_noti_uv)
}
