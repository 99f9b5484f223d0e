package notification

/** Kinds of weather notification: the daily and tomorrow forecasts, the realtime alerts and the lock screen. */
enum class NotificationType {
    DAILY,
    TOMORROW,
    RAIN_PROBABILITY,
    SUNRISE,
    SUNSET,
    UV,
    AIR_QUALITY,
    VISIBILITY,
    LOCK_SCREEN
}
