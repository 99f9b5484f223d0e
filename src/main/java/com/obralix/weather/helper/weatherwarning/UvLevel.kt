package com.obralix.weather.helper.weatherwarning

import com.obralix.weather.R

/**
 * UV index levels (0-2, 3-5, 6-7, 8-10, 11+), each with its title, description, colours
 * (main and light background) and icon.
 */
enum class UvLevel(
    val range: Pair<Int, Int>,
    val titleRes: Int,
    val descriptionRes: Int,
    val colorRes: Int,
    val secondaryColorRes: Int,
    val iconRes: Int
) {
    LOW(0 to 2, R.string.uv_level_low, R.string.uv_level_low, R.color.aqi_good_color, R.color.aqi_good_color_secondary, R.drawable.ic_aqi_level_good),
    MODERATE(3 to 5, R.string.uv_level_moderate, R.string.desc_uv_index_level_2, R.color.aqi_moderate_color, R.color.aqi_moderate_color_secondary, R.drawable.ic_aqi_level_normal),
    HIGH(6 to 7, R.string.uv_level_high, R.string.desc_uv_index_level_3, R.color.aqi_unhealthy_for_sensitive_groups_color, R.color.aqi_unhealthy_for_sensitive_groups_color_secondary, R.drawable.ic_aqi_level_bad),
    VERY_HIGH(8 to 10, R.string.uv_level_very_high, R.string.desc_uv_index_level_4, R.color.aqi_unhealthy_color, R.color.aqi_unhealthy_color_secondary, R.drawable.ic_aqi_level_worse),
    EXTREMELY_HIGH(11 to 20, R.string.uv_level_extremely_high, R.string.desc_uv_index_level_5, R.color.aqi_very_unhealthy_color, R.color.aqi_very_unhealthy_color_secondary, R.drawable.ic_aqi_level_worst);

    /** The level's colour resource. */
    val color: Int get() = colorRes

    companion object {
        /** Each level starts at its lower bound: 2.9 is LOW, 3 is MODERATE, 11 and above EXTREMELY_HIGH. */
        @JvmStatic
        fun fromUvIndex(uvIndex: Float): UvLevel = fromUvIndex(uvIndex.toDouble())

        @JvmStatic
        fun fromUvIndex(uvIndex: Double): UvLevel =
            entries.lastOrNull { uvIndex >= it.range.first } ?: LOW
    }
}
