package app.analytics

/**
 * Which notification or notification screen opened the app; its name travels in the content intent
 * and picks the screen state of the full-screen daily and tomorrow cards (screen, settings, explain).
 */
enum class NotificationType {
    NOTIFY_DAILY_FULL_FULL_SCREEN,
    NOTIFY_DAILY_FULL_SETTING,
    NOTIFY_DAILY_FULL_EXPLAIN,
    NOTIFY_TOMORROW_FULL_SCREEN,
    NOTIFY_TOMORROW_FULL_SETTING,
    NOTIFY_TOMORROW_FULL_EXPLAIN,
    NOTIFY_REALTIME_NOTIFICATION,
    NOTIFY_ONGOING
}
