/*
 * Routes one callback to two unrelated handlers chosen by kind: 0 treats the target as the daily
 * news fragment and the argument as a picked end time, and any other value treats them as the main
 * activity and a country string. Callers must pair kind with a matching target and argument, or
 * the casts throw ClassCastException.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import android.content.Context
import android.widget.Toast
import app.state.AnalyticsHelper
import app.util3.FirebasePrefs
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.weather.ui.main.MainActivity
import java.util.Calendar

class DispatchingCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val it = arg as Pair<Int, Int>
                val fragment = target as WeatherNewsFragment
                fragment.pickerState = WeatherNewsFragment.PickerState.NONE
                val hour = it.first
                val minute = it.second
                if (fragment.isTimeValid(hour, minute, false)) {
                    fragment.endCalendar.apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    }
                    fragment.mBinding.titleText.text = fragment.formatTime(fragment.endCalendar.timeInMillis)
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(2131821297), Toast.LENGTH_SHORT).show()
                }
                // Runs after both branches, so the end calendar's millis are stored even when the
                // time was rejected and the calendar left unchanged.
                fragment.mPreferences.putLong(
                    fragment.endCalendar.timeInMillis,
                    "pref_daily_news_end_time"
                )
            }
            else -> {
                val country = arg as String
                val activity = target as MainActivity
                val storedCountry = FirebasePrefs.getFirebasePrefs(activity).getString("country", "") ?: ""
                // Only the first non-empty country is recorded: once one is stored, later values
                // are ignored, and an empty argument never writes.
                if (storedCountry.isEmpty() && country.isNotEmpty()) {
                    val sp = activity.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putString("country", country)
                    editor.apply()
                    AnalyticsHelper.setUserProperty(UserPropertyEv("country", country))
                }
            }
        }
    }
}
