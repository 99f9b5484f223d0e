package events

/** App-wide events posted on the event bus; listeners are registered per event class. */
enum class AppEvent {
    WEATHER_DATA_CHANGED,
    CURRENT_LOCATION_DATA_CHANGED,
    HOME_SCREEN_READY,
    OPEN_NAV_MENU,
    SHOW_ICON_WARNING,
    HIDE_ICON_WARNING
}
