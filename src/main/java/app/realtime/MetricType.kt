package app.realtime

import com.obralix.weather.R

/**
 * Kinds of realtime notification. Callers branch on the ordinal (RealtimeNotifier,
 * WeatherRemoteViews, NotificationTaskRunnable), so the order is fixed. Posted under the address
 * tag with notificationId; the text for variants 1-2, 3, 4 and others comes from the *TextRes.
 */
enum class MetricType(
    val notificationId: Int,
    val titleRes: Int,
    val iconRes: Int,
    val level12TextRes: Int,
    val level3TextRes: Int,
    val level4TextRes: Int,
    val defaultTextRes: Int,
) {
    RAIN_PROBABILITY(100, R.string.rain_probability, R.drawable.ic_noti_rain, R.string.desc_rain_probability_level_2,
        R.string.desc_rain_probability_level_3, R.string.desc_rain_probability_level_4, R.string.desc_rain_probability_level_1),
    SUNRISE(200, R.string.sunrise_sunset, R.drawable.ic_sunny, R.string.msg_realtime_sunrise,
        R.string.msg_realtime_sunrise, R.string.msg_realtime_sunrise, R.string.msg_realtime_sunrise),
    SUNSET(300, R.string.sunrise_sunset, R.drawable.ic_sunny, R.string.msg_realtime_sunset,
        R.string.msg_realtime_sunset, R.string.msg_realtime_sunset, R.string.msg_realtime_sunset),
    AIR_QUALITY(400, R.string.air_quality, R.drawable.ic_noti_air, R.string.msg_realtime_air_quality,
        R.string.msg_realtime_air_quality, R.string.msg_realtime_air_quality, R.string.msg_realtime_air_quality),
    VISIBILITY(500, R.string.visibility, R.drawable.ic_visibility_on, R.string.msg_realtime_visibility,
        R.string.msg_realtime_visibility, R.string.msg_realtime_visibility, R.string.msg_realtime_visibility),
    UV(600, R.string.uv_index, R.drawable.ic_noti_uv, R.string.desc_uv_index_level_2,
        R.string.desc_uv_index_level_3, R.string.desc_uv_index_level_4, R.string.mgs_uv_index_high);

    val notificationIconRes: Int get() = iconRes
}
