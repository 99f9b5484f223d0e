/*
 * Applies the user's picked tomorrow-notification time with no range check. It updates the
 * fragment's tomorrow calendar and shows the formatted time. It then stores the timestamp and asks
 * NotificationCenter to re-check tomorrow's notification.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.notification2.NotificationCenter
import java.util.Calendar

class TomorrowTimeListener(private val fragment: DailyTimeDialogFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        fragment.logButtonClick("ok", "tomorrowTime")
        // Picker state is reset before the new value is applied.
        fragment.pickerState = DailyTimeDialogFragment.PickerState.NONE

        fragment.tomorrowCalendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        fragment.binding?.layoutTomorrowNotificationTime?.setTextValue(fragment.formatTime(fragment.tomorrowCalendar.timeInMillis))
        fragment.mPreferences.putLong(fragment.tomorrowCalendar.timeInMillis, "pref_tomorrow_notification_time")

        NotificationCenter.checkEnableTomorrowNotification(fragment.requireContext())
    }
}
