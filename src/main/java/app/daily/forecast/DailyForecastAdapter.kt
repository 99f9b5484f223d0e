/*
 * Lists daily forecasts under a single header row that hosts the DailyView passed in. Position 0
 * is always the header and position n shows days[n - 1], so the count is one more than the days
 * list, even when that list is empty. Day rows format their text at bind time from the
 * preferences' date pattern and the shared timeZoneOffset, so a change to either shows only on the
 * next bind. The adapter never notifies itself when days changes.
 */
package app.daily.forecast

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.notification2.WeatherFormatter.formatFractionPercent
import app.notification2.WeatherFormatter.formatPercent
import app.notification2.WeatherFormatter.formatPrecipitation
import app.notification2.WeatherFormatter.formatPressure
import app.notification2.WeatherFormatter.formatProbability
import app.notification2.WeatherFormatter.formatTemperatureLong
import app.notification2.WeatherFormatter.formatTemperatureWithOptionalUnit
import app.notification2.WeatherFormatter.formatTemperatureWithUnit
import app.notification2.WeatherFormatter.formatVisibility
import app.notification2.WeatherFormatter.formatWindSpeed
import app.notification2.formatWithPattern
import app.notification2.WeatherFormatter.getCompassDirection
import app.notification2.WeatherFormatter.getWeatherWarningLabel
import app.notification2.WeatherFormatter.translateSummary
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.di.AppServices
import app.ui.binding.FrameBinding
import app.ui.binding.ItemDayBinding2 as ItemDayBinding
import com.obralix.weather.R
import com.obralix.norterio.models.weather.DataDay
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ui.daily.DailyView
import java.util.ArrayList
import java.util.TimeZone

/**
 * Lists the daily forecasts below a header row that hosts the [DailyView].
 */
class DailyForecastAdapter(
    val context: Context,
    val dailyView: DailyView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows read this mutable list by index when they bind; changing its contents refreshes nothing
     * without a notify call.
     */
    val days: ArrayList<DataDay> = ArrayList()
    /**
     * This offset, in milliseconds, is used for every date shown. Its default is the device zone's
     * raw offset, which leaves out daylight saving.
     */
    var timeZoneOffset = TimeZone.getDefault().rawOffset

    /** Days have been delivered. */
    val isReady: Boolean get() = days.isNotEmpty()

    /** The rows read the preferences when they bind, so nothing is loaded ahead. */
    fun PreferencesHelper.loadSettings() = Unit

    inner class DayHolder(binding: ItemDayBinding) : BindingViewHolder<ItemDayBinding>(binding) {
        override fun bindPosition(position: Int) {
            // Subtracting one skips the header: with three days, positions 1 to 3 map to indices 0
            // to 2.
            val day = days[position - 1]
            val datePattern = AppServices.getInstance().getPreferencesHelper(context).dateFormat
            // Today and the row's day are formatted with the user's pattern and compared as
            // strings to decide whether the label says today. Day times are in seconds, hence the
            // factor of 1000.
            val currentDateTxt: String = formatWithPattern(timeZoneOffset, System.currentTimeMillis(), datePattern)
            val dateTxt: String =
                formatWithPattern(timeZoneOffset, day.time * 1000L, datePattern)

            val dayTxt: String = formatWithPattern(timeZoneOffset, day.time * 1000L, "EEE")
            val date = if (dateTxt == currentDateTxt) context.getString(R.string.txt_today) else dayTxt

            // These two patterns already begin with the weekday, so the formatted date is shown
            // alone. Any other pattern gets the today or weekday label in front, joined by a comma
            // and a space.
            if (TextUtils.equals(
                    datePattern,
                    "EEE, MMM dd"
                ) || TextUtils.equals(datePattern, "EEE, dd MMM")
            ) {
                binding.dateText.text = dateTxt
            } else
                binding.dateText.text = String.format("%s, %s", date, dateTxt)
            // The unit flag is false, so the degree string appended here is the only suffix on
            // each temperature.
            binding.lowTemp.text =
                String.format(
                    "%s%s",
                    formatTemperatureWithOptionalUnit(context, day.temperatureMin, false),
                    context.getString(R.string.txt_degree_)
                )
            binding.highTemp.text =String.format(
                "%s%s",
                formatTemperatureWithOptionalUnit(context, day.temperatureMax, false),
                context.getString(R.string.txt_degree_)
            )
            binding.summaryText.text = translateSummary(context, day.summary)
            binding.icon.let { icon ->
                val time = System.currentTimeMillis()
                val dateTime = DateTime(time, DateTimeZone.forOffsetMillis(timeZoneOffset))
                dateTime.hourOfDay
                icon.setWeatherStatus(day.icon)
            }

            // Each of the twelve grid cells gets one of the day's values through its own
            // formatter. The cell names do not follow the order in which they are filled.
            binding.indexGrid.let { weatherIndexGrid ->
                weatherIndexGrid.indexSeven.dataIndex = formatPercent(day.precipProbability)
                weatherIndexGrid.indexFive.dataIndex = formatPrecipitation(context, day.precipIntensity)
                weatherIndexGrid.indexThree.dataIndex = formatProbability(context, day.humidity, false)
                weatherIndexGrid.indexEight.dataIndex = getWeatherWarningLabel(context, day.uvIndex)
                weatherIndexGrid.indexOne.dataIndex = formatFractionPercent(day.cloudCover)
                weatherIndexGrid.indexNine.dataIndex = formatVisibility(context, day.visibility)
                weatherIndexGrid.indexTwelve.dataIndex = formatWindSpeed(context, day.windSpeed)
                weatherIndexGrid.indexEleven.dataIndex = getCompassDirection(context, day.windBearing)
                weatherIndexGrid.indexTen.dataIndex = formatTemperatureLong(context, day.apparentTemperatureMax)
                weatherIndexGrid.indexTwo.dataIndex = formatTemperatureWithUnit(context, day.dewPoint)
                weatherIndexGrid.indexSix.dataIndex = formatPressure(context, day.pressure, true)
                // Ozone is shown as a whole number because toInt drops the fraction, so 287.9
                // shows as 287.
                weatherIndexGrid.indexFour.dataIndex = day.ozone.toInt().toString()
            }
        }
    }

    inner class HeaderHolder(binding: FrameBinding) : BindingViewHolder<FrameBinding>(binding)

    /**
     * The view type decides which holder onCreateViewHolder builds: 1 for the header and 2 for
     * every day row.
     */
    override fun getItemViewType(position: Int): Int {
        // 1: header row, 2: day row
        return if (position == 0) 1 else 2
    }

    override fun getItemCount(): Int {
        return days.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // Header holders inflate no content of their own; they add the single dailyView given
            // to the constructor. An Android view can have only one parent, so dailyView must not
            // be attached elsewhere when this runs.
            val binding = FrameBinding.inflate(LayoutInflater.from(context), parent)
            HeaderHolder(binding).also { holder ->
                holder.binding.contentFrame.addView(dailyView)
            }
        } else {
            val binding = ItemDayBinding.inflate(LayoutInflater.from(context), parent, false)
            DayHolder(binding)
        }
    }

    /**
     * HeaderHolder adds no binding of its own, while DayHolder turns the position into a days
     * index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }
}
