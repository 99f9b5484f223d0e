/*
 * Names each click on the full-screen daily notification card as a ClickEvent. All of them use the
 * screen name "dailyNotification" and an empty popup name, and eventName is the button name that
 * gets logged.
 */
package app.analytics

/** Clicks on the full-screen daily notification card. */
enum class DailyNotificationEvent(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    AIR_QUALITY("dailyNotification", "airQuality"),
    CLOSE("dailyNotification", "close"),
    EXPLAIN("dailyNotification", "explain"),
    HUMILITY("dailyNotification", "humility"),
    MORE_DETAIL("dailyNotification", "moreDetail"),
    PRECIPITATION("dailyNotification", "precipitation"),
    RAIN_PROBABILITY("dailyNotification", "rainProbability"),
    SETTING("dailyNotification", "setting"),
    TEXT_TO_SPEECH("dailyNotification", "textToSpeech"),
    /**
     * Only the daily card has a weather warning click; TomorrowNotificationEvent has no such
     * constant.
     */
    WEATHER_WARNING("dailyNotification", "weatherWarning"),
    WIND_SPEED("dailyNotification", "windSpeed");
}
