/*
 * Names each click on the realtime notification settings screen as a ClickEvent. Every constant
 * shares the screen name "realtimeNotification", carries its button name as eventName, and leaves
 * popupName empty because none of these buttons sits in a popup.
 */
package app.analytics

/** Clicks on the realtime notification settings screen (toggles, back, location warning, location picker). */
enum class BackEvent(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    /**
     * The master switch and each feature switch come as on/off pairs, one constant for each state
     * of the switch.
     */
    ON("realtimeNotification", "on"),
    OFF("realtimeNotification", "off"),
    BACK("realtimeNotification", "back"),
    LOCATION_WARNING("realtimeNotification", "locationWarning"),
    AIR_QUALITY_ON("realtimeNotification", "airQualityOn"),
    AIR_QUALITY_OFF("realtimeNotification", "airQualityOff"),
    RAIN_PROBABILITY_ON("realtimeNotification", "rainProbabilityOn"),
    RAIN_PROBABILITY_OFF("realtimeNotification", "rainProbabilityOff"),
    SUNRISE_ON("realtimeNotification", "sunriseOn"),
    SUNRISE_OFF("realtimeNotification", "sunriseOff"),
    SUNSET_ON("realtimeNotification", "sunsetOn"),
    SUNSET_OFF("realtimeNotification", "sunsetOff"),
    UV_ON("realtimeNotification", "uvOn"),
    UV_OFF("realtimeNotification", "uvOff"),
    VISIBILITY_ON("realtimeNotification", "visibilityOn"),
    VISIBILITY_OFF("realtimeNotification", "visibilityOff"),
    /**
     * The last two constants are the location picker's clicks and have no on/off partner.
     */
    SELECT_LOCATION_DONE("realtimeNotification", "selectLocationDone"),
    SELECT_LOCATION_ITEM("realtimeNotification", "selectLocationItem");
}
