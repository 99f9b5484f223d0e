/*
 * Holds one ScreenViewEventHelper named "dailyWeatherNews" with a null second argument.
 */
package app.permission

import app.analytics.ScreenViewEventHelper

open class DailyWeatherNewsHolder {
    val news = ScreenViewEventHelper("dailyWeatherNews", null)
}
