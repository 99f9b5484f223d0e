/*
 * Opens an hourly forecast screen for the day that falls on tomorrow in the location's time
 * offset. The day list is read through a Ref holder at run time, so a list assigned after
 * construction is what gets used; a null or empty list does nothing. The chosen day's time, the
 * fragment's address id and the offset go into the arguments of a new HourlyFragment. The activity
 * adds that fragment, clears its pending detail request and records whether an HourlyFragment
 * ended up on top.
 */
package weatherpage

import android.os.Bundle
import app.hourly.HourlyFragment
import app.notification2.formatWithPattern
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import kotlin.jvm.internal.Ref
import logging.AppLogger

class DailyForecastRunnable(
    val dayRef: Ref.ObjectRef<List<DataDay>?>,
    val weatherEntity: WeatherEntity,
    val activity: MainActivity,
    val fragment: WeatherPageFragment
) : Runnable {
    override fun run() {
        val days = dayRef.element
        if (days != null && !days.isEmpty()) {
            // Pick tomorrow's entry, falling back to the first day
            val tomorrow = System.currentTimeMillis() + 86400000
            val tomorrowText = formatWithPattern(
                weatherEntity.offsetMillis,
                tomorrow,
                "dd/MM/yyy"
            )
            // If no day's text matches, the first entry stays selected; if several match, the last
            // one wins.
            var selectedDay = dayRef.element!![0]
            for (day in dayRef.element!!) {
                if (tomorrowText == formatWithPattern(
                        weatherEntity.offsetMillis,
                        day.time * 1000,
                        "dd/MM/yyy"
                    )
                ) {
                    selectedDay = day
                }
            }
            try {
                val addressId = fragment.mAddressId
                val time = selectedDay.time
                val offsetMillis = weatherEntity.offsetMillis
                val bundle = Bundle()
                bundle.putLong("address_id", addressId)
                bundle.putBoolean("show_as_sub_view", false)
                // A zero or negative time or offset is left out of the bundle entirely rather than
                // stored as that value.
                if (time > 0L) {
                    bundle.putLong("time_of_day", time)
                }
                if (offsetMillis > 0) {
                    bundle.putInt("offset_time", offsetMillis)
                }
                val hourlyFragment = HourlyFragment()
                hourlyFragment.arguments = bundle
                activity.addFragment(hourlyFragment, null)
                activity.pendingDetailRequest = null
                activity.isHourlyFragmentOnTop =
                    FragmentUtils.getTop(activity.supportFragmentManager) is HourlyFragment
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }
}
