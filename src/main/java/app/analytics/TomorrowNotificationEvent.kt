/*
 * Names the clicks on the full-screen tomorrow notification card as ClickEvents under
 * "tomorrowNotification", with an empty popup name. The button names match those of
 * DailyNotificationEvent except that there is no weather warning, so both cards log the same
 * buttons under different screens.
 */
package app.analytics

/** Clicks on the full-screen tomorrow notification card. */
enum class TomorrowNotificationEvent(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    AIR_QUALITY("tomorrowNotification", "airQuality"),
    CLOSE("tomorrowNotification", "close"),
    EXPLAIN("tomorrowNotification", "explain"),
    HUMILITY("tomorrowNotification", "humility"),
    MORE_DETAIL("tomorrowNotification", "moreDetail"),
    PRECIPITATION("tomorrowNotification", "precipitation"),
    RAIN_PROBABILITY("tomorrowNotification", "rainProbability"),
    SETTING("tomorrowNotification", "setting"),
    TEXT_TO_SPEECH("tomorrowNotification", "textToSpeech"),
    WIND_SPEED("tomorrowNotification", "windSpeed");
}
