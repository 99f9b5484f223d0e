package com.obralix.weather.helper.weatherwarning

import com.obralix.weather.R

/** Rain probability levels in percent (below 30, 30 to 60, above 60), with the same parts as UvLevel. */
enum class RainProbabilityLevel(
    val range: Pair<Int, Int>,
    val titleRes: Int,
    val descriptionRes: Int,
    val colorRes: Int,
    val secondaryColorRes: Int,
    val iconRes: Int
) {
    LOW(0 to 30, R.string.cb_low, R.string.desc_rain_probability_level_1, R.color.aqi_good_color, R.color.aqi_good_color_secondary, R.drawable.ic_aqi_level_good),
    MODERATE(30 to 60, R.string.moderate_rain, R.string.desc_rain_probability_level_2, R.color.aqi_moderate_color, R.color.aqi_moderate_color_secondary, R.drawable.ic_aqi_level_normal),
    HIGH(60 to 100, R.string.cb_high, R.string.desc_rain_probability_level_4, R.color.aqi_unhealthy_color, R.color.aqi_unhealthy_color_secondary, R.drawable.ic_aqi_level_worse);

    /** The level's colour resource (also read as colorRsId by the rain chart). */
    val color: Int get() = colorRes
    val colorRsId: Int get() = colorRes

    companion object {
        @JvmStatic
        fun fromPercent(percent: Int): RainProbabilityLevel = when {
            percent < 30 -> LOW
            percent < 60 -> MODERATE
            else -> HIGH
        }
    }
}
