/*
 * Names slash-prefixed path strings for wearable actions covering notifications, weather, air
 * quality, settings, addresses and data cleanup.
 */
package com.gartevia.commons.wearable

/**
 * All sixteen values are distinct and start with a slash; WEBHOOK_INFO here is "/webhook-info",
 * not the "webhook_info" key of the same name in WearableDataParam.
 */
object WearableActionPath {

    const val SHOW_NOTIFICATION = "/show-notification"
    const val DISMISS_NOTIFICATION = "/dismiss-notification"
    const val UPDATE_WEATHER_DATA = "/update-weather-data"
    const val UPDATE_AIR_QUALITY_DATA = "/update-air-quality-data"
    const val SYNC_APP_SETTING = "/sync-app-setting"
    const val UPDATE_ADDRESS_DATA = "/update-address-data"
    const val REFRESH_CURRENT_ADDRESS_DATA = "/refresh-current-address-data"
    const val DELETE_ADDRESS = "/delete-address"
    const val UPDATE_ADDRESS_ACTIVE_STATE = "/update-address-active-state"
    const val SYNC_ACTIVE_NOTIFICATIONS = "/sync-active-notifications"
    const val WEBHOOK_INFO = "/webhook-info"
    const val CHECK_APP_INSTALLED = "/check-app-installed"
    const val HOME_LOCATION_CHANGED = "/home-location-changed"
    const val RUN_NO_PAIRED_DEVICE_FLOW = "/run-no-paired-device-flow"
    const val SELECT_LOCATION = "/select-location"
    const val CLEAN_DATA = "/clean-data"

}
