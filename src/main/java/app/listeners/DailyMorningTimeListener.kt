/*
 * Handles the morning time picked for the daily notification. It logs the click and resets the
 * picker state, then refuses afternoon hours. Otherwise it writes the time into the fragment's
 * shared calendar, shows it, stores it in preferences and rechecks the daily notification.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import app.notification2.NotificationCenter
import com.obralix.weather.R
import java.util.Calendar

internal class DailyMorningTimeListener(
    private val fragment: DailyTimeDialogFragment
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        fragment.logButtonClick("ok", "dailyMorningTime")
        fragment.pickerState = DailyTimeDialogFragment.PickerState.NONE
        // Hours 12 to 23 are refused with a toast. For example, 13:30 leaves the calendar and the
        // stored value unchanged, though pickerState has already been reset to NONE.
        if (hourOfDay >= 12) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.time_picker_must_be_am), Toast.LENGTH_SHORT).show()
            return
        }
        fragment.calendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        fragment.binding?.layoutDailyNotificationMorningTime?.setTextValue(fragment.formatTime(fragment.calendar.timeInMillis))
        // The whole timestamp from the calendar is stored, so its date fields are saved along with
        // the hour and minute just set.
        fragment.mPreferences.putLong(fragment.calendar.timeInMillis, "PREF_DAILY_NOTIFICATION_MORNING_TIME")
        NotificationCenter.checkEnableDailyNotification(fragment.requireContext())
    }
}
