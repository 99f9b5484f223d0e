package app.events

/** Changes of the saved addresses and their weather data, posted in a WeatherMessageEvent. */
enum class WeatherEventType {
    ACTIVE_CURRENT_LOCATION,
    ADDRESS_LIST_CHANGED,
    CURRENT_LOCATION_DATA_CHANGED,
    DELETE_ADDRESS,
    DISABLE_CURRENT_LOCATION,
    FORCED_GET_NEW_WEATHER_DATA,
    HOME_LOCATION_CHANGED,
    HOME_LOCATION_CHANGED_SILENT,
    WEATHER_DATA_CHANGED
}
