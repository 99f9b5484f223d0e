package com.obralix.firebase_events.models

/** Permissions whose grant the app logs; title is the popup name in the click event. */
enum class AllowPermission(val title: String) {
    LOCATION("location"),
    LOCATION_BACKGROUND("locationBackground"),
    OVERLAY_PERMISSION("overlayPermission"),
    BATTERY_OPTIMIZATION("batteryOptimization"),
    ALARM("alarm"),
    POST_NOTIFICATION("postNotification"),
    FULL_SCREEN_NOTIFICATION("fullScreenNotification");

    companion object {
        @JvmStatic
        fun fromTitle(title: String?): AllowPermission? = entries.firstOrNull { it.title == title }
    }
}
