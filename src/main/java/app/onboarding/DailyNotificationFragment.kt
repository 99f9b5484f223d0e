package app.onboarding

/**
 * The mode the onboarding runs in: the plain onboarding or the daily-notification one. Home and
 * the search result read it to pick the empty state and the onboarding events.
 */
class DailyNotificationFragment {
    companion object {
        const val ONBOARDING_MODE = 0
        const val NOTIFICATION_MODE = 1

        @JvmStatic
        var mode = ONBOARDING_MODE

        @JvmStatic
        fun currentMode(): Int = mode
    }
}
