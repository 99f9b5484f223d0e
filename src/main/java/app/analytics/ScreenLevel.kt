/*
 * Names the clicks on the bad weather warning settings screen as ClickEvents, all under
 * "notificationBadWeatherWarning" with an empty popup name. Each switch has one constant per
 * state, on and off.
 */
package app.analytics

/** Clicks on the bad weather warning settings screen. */
enum class ScreenLevel(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    ON("notificationBadWeatherWarning", "on"),
    OFF("notificationBadWeatherWarning", "off"),
    RAIN_PROBABILITY_ON("notificationBadWeatherWarning", "rainProbabilityOn"),
    RAIN_PROBABILITY_OFF("notificationBadWeatherWarning", "rainProbabilityOff"),
    UV_ON("notificationBadWeatherWarning", "uvOn"),
    UV_OFF("notificationBadWeatherWarning", "uvOff");
}
