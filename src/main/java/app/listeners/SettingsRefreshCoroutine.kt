/*
 * Redraws the notification settings screen from stored preferences: switch states, the selected
 * address name, three notification time rows and the location rows for daily and tomorrow
 * notifications. It reads the daily and tomorrow address ids only after calling
 * updateSelectedAddressIds.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

class SettingsRefreshCoroutine(private val fragment: DailyNotificationFragment) {

    fun invokeSuspend(obj: Any?) {
        // Returns early without touching any view when binding is null.
        val binding = fragment.binding ?: return
        val preferences = fragment.mPreferences

        binding.switchOngoingNotification.isChecked = preferences.isOngoingNotificationEnable
        binding.switchDailyNotification.isChecked = preferences.isDailyNotificationEnable

        fragment.updateSelectedAddressIds()
        fragment.updateAddressName(fragment.selectedAddress?.addressName)

        // Each time row formats a base calendar's millis together with the time stored under its
        // own preference key; morning, afternoon and tomorrow each use a different key and
        // calendar.
        binding.layoutDailyNotificationMorningTime.setTextValue(
            fragment.formatNotificationTime(
                fragment.calendar.timeInMillis,
                preferences.getNotificationTime("PREF_DAILY_NOTIFICATION_MORNING_TIME")
            )
        )
        binding.layoutDailyNotificationAfternoonTime.setTextValue(
            fragment.formatNotificationTime(
                fragment.afternoonTime.timeInMillis,
                preferences.getNotificationTime("PREF_DAILY_NOTIFICATION_AFTERNOON_TIME")
            )
        )
        binding.layoutTomorrowNotificationTime.setTextValue(
            fragment.formatNotificationTime(
                fragment.tomorrowCalendar.timeInMillis,
                preferences.getNotificationTime("pref_tomorrow_notification_time")
            )
        )
        binding.switchTomorrowNotification.isChecked = preferences.isTomorrowNotificationEnable

        val dailyAddressIds = fragment.dailyAddressIds
        // Re-reads fragment.binding rather than the local binding; each location row is set only
        // when it is non-null.
        fragment.binding?.let {
            fragment.setSelectedLocations(
                dailyAddressIds,
                it.layoutDailyNotificationSelectLocation
            )
        }

        val tomorrowAddressIds = fragment.tomorrowAddressIds
        fragment.binding?.let {
            fragment.setSelectedLocations(
                tomorrowAddressIds,
                it.layoutTomorrowNotificationSelectLocation
            )
        }
    }
}
