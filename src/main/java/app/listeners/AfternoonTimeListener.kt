/*
 * Handles the afternoon time picker result for the daily notification. An hour before noon is
 * rejected with a toast. Otherwise the hour and minute go into the fragment's afternoon calendar,
 * which is shown, saved as millis, and followed by a NotificationCenter re-check of the daily
 * notification.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import app.notification2.NotificationCenter
import com.obralix.weather.R
import java.util.Calendar

class AfternoonTimeListener(private val fragment: DailyTimeDialogFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        fragment.logButtonClick("ok", "dailyAfternoonTime")
        // Picker state is reset before validation, so it is cleared even when the time is
        // rejected.
        fragment.pickerState = DailyTimeDialogFragment.PickerState.NONE
        // For example, 11:30 shows the toast and changes nothing, while 12:00 or later is
        // accepted.
        if (hourOfDay < 12) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.msg_notification_invalid_time_info), Toast.LENGTH_SHORT).show()
        } else {
            fragment.afternoonTime.apply {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
            }
            fragment.binding?.layoutDailyNotificationAfternoonTime?.setTextValue(fragment.formatTime(fragment.afternoonTime.timeInMillis))
            // The stored value is the calendar's full timestamp, so it keeps whatever date part
            // afternoonTime already held.
            fragment.mPreferences.putLong(fragment.afternoonTime.timeInMillis, "PREF_DAILY_NOTIFICATION_AFTERNOON_TIME")

            NotificationCenter.checkEnableDailyNotification(fragment.requireContext())
        }
    }
}
