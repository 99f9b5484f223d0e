/*
 * Names snake_case key strings for wearable data fields such as timestamp, weather, settings,
 * addresses, coordinates and webhook info.
 */
package com.gartevia.commons.wearable

/**
 * These keys carry no leading slash, unlike the paths in WearableActionPath.
 */
object WearableDataParam {

    const val TS = "ts"
    const val WEATHER_DATA = "weather_data"
    const val AIR_QUALITY_DATA = "air_quality_data"
    const val APP_SETTING_DATA = "app_setting_data"
    const val NOTIFICATION_DATA = "notification_data"
    const val ADDRESS_DATA = "address_data"
    const val ACTIVE_NOTIFICATIONS = "active_notifications"
    const val HOME_ADDRESS_ID = "home_address_id"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val OFFSET = "offset"
    const val WEBHOOK_INFO = "webhook_info"

}
