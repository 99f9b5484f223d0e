/*
 * Holds on/off switches for weather notifications and news, read by Gson from snake_case keys; a
 * missing key keeps its default.
 */
package com.obralix.weather.data.models.config

import com.google.gson.annotations.SerializedName

class FuncStateConfig {
    /**
     * Warnings, realtime notices and news start disabled, while ongoing, daily and tomorrow
     * notices start enabled.
     */
    @SerializedName("bad_weather_warning_enable")
    var isBadWeatherWarningEnable: Boolean = false

    @SerializedName("ongoing_notify_enable")
    var isOngoingNotifyEnable: Boolean = true

    @SerializedName("realtime_notify_enable")
    var isRealtimeNotifyEnable: Boolean = false

    @SerializedName("daily_notify_enable")
    var isDailyNotifyEnable: Boolean = true

    @SerializedName("daily_news_enable")
    var isDailyNewsEnable: Boolean = false

    @SerializedName("tomorrow_notify_enable")
    var isTomorrowNotifyEnable: Boolean = true
}
