/*
 * Keeps the daily, ongoing and tomorrow notification switches of the daily time dialog in step
 * with preference changes. When the daily or tomorrow notification is turned on, it also refreshes
 * the schedule.
 */
package app.listeners

import android.content.SharedPreferences

internal class NotificationPrefsListener(
    private val fragment: DailyTimeDialogFragment
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Keys not listed below are ignored, and so is every change while the fragment has no
        // binding.
        if (key == null) return
        val binding = fragment.binding ?: return
        when (key) {
            "pref_daily_notification_enable" -> {
                binding.switchDailyNotification.isChecked = fragment.mPreferences.isDailyNotificationEnable

                if (fragment.mPreferences.isDailyNotificationEnable) {
                    fragment.refreshSchedule()
                }
            }
            "pref_ongoing_notification_enable" -> {
                // Changes to the ongoing notification never refresh the schedule here; only the
                // switch is updated.
                binding.switchOngoingNotification.isChecked = fragment.mPreferences.isOngoingNotificationEnable
            }
            "pref_tomorrow_notification_enable" -> {
                binding.switchTomorrowNotification.isChecked = fragment.mPreferences.isTomorrowNotificationEnable

                if (fragment.mPreferences.isTomorrowNotificationEnable) {
                    fragment.refreshSchedule()
                }
            }
        }
    }
}
