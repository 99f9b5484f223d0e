/*
 * Receives a picked start time as an (hour, minute) pair and checks it with the fragment. If the
 * fragment accepts it, the listener updates the start calendar, its summary label and the stored
 * preference; otherwise it shows a toast.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import android.widget.Toast
import java.util.Calendar
import kotlin.Pair

class DailyStartTimeListener(private val fragment: WeatherNewsFragment) : (Pair<Int, Int>) -> Unit {
    override fun invoke(pair: Pair<Int, Int>) {
        // Reset before validation, so the picker is cleared even when the time is rejected.
        fragment.pickerState = WeatherNewsFragment.PickerState.NONE
        val hour = pair.first
        val minute = pair.second
        if (fragment.isTimeValid(hour, minute, true)) {
            fragment.startCalendar.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }
            fragment.mBinding.summaryText.text = fragment.formatTime(fragment.startCalendar.timeInMillis)
            fragment.mPreferences.putLong(
                fragment.startCalendar.timeInMillis,
                "pref_daily_news_start_time"
            )
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(2131821299), Toast.LENGTH_SHORT).show()
        }
    }
}
