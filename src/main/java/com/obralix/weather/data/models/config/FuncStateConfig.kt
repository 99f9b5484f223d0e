package com.obralix.weather.data.models.config

import U4.b_2

/**
 * By default the ongoing, daily and tomorrow notifications are on, and the warning, realtime and
 * daily news features are off.
 */
class FuncStateConfig {
    @b_2("bad_weather_warning_enable")
    var isBadWeatherWarningEnable: Boolean = false

    @b_2("ongoing_notify_enable")
    var isOngoingNotifyEnable: Boolean = true

    @b_2("realtime_notify_enable")
    var isRealtimeNotifyEnable: Boolean = false

    @b_2("daily_notify_enable")
    var isDailyNotifyEnable: Boolean = true

    @b_2("daily_news_enable")
    var isDailyNewsEnable: Boolean = false

    @b_2("tomorrow_notify_enable")
    var isTomorrowNotifyEnable: Boolean = true
}
