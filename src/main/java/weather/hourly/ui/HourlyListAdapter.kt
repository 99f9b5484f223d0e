/*
 * Lists hourly forecast rows beneath a fixed header: position 0 holds the supplied HourlyView, and
 * each later position shows one DataHour from hours. The caller fills hours and sets useFahrenheit
 * and timeZoneOffset before refreshing, because each bind reads them along with the user's time
 * and date format preferences. Row text comes from WeatherFormatter, TemperatureConverter and
 * WeatherIconMapper.
 */
package weather.hourly.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.R
import com.obralix.weather.ui.hourly.sub_view.HourlyView
import com.obralix.norterio.models.weather.DataHour
import app.base.BindingViewHolder
import app.di.AppServices
import app.notification2.formatWithPattern
import app.notification2.WeatherFormatter
import app.icons.WeatherIconMapper
import app.units.TemperatureConverter
import app.ui.binding.FrameBinding
import app.helper.HourItemBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.ArrayList

class HourlyListAdapter(
    private val context: Context,
    private val hourlyView: HourlyView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val hours = ArrayList<DataHour>()
    var useFahrenheit = false
    /**
     * Passed to DateTimeZone.forOffsetMillis, so it is in milliseconds, e.g. 3600000 for UTC+1.
     */
    var timeZoneOffset = -1

    /**
     * One extra item for the header: 24 hours give 25 items, and position 1 binds hours[0].
     */
    override fun getItemCount(): Int = hours.size + 1
    /**
     * View type 1 is the header and 2 is an hour row; onCreateViewHolder treats any type other
     * than 1 as a row.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 1 else 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder<*>
        bindingHolder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflaterContext = context
        return if (viewType != 1) {
            val itemBinding = HourItemBinding.inflate(
                LayoutInflater.from(inflaterContext),
                parent,
                false
            )
            HourItemViewHolder(itemBinding)
        } else {
            val headerBinding: FrameBinding = FrameBinding.inflate(
                LayoutInflater.from(inflaterContext),
                parent
            )
            val headerHolder: BindingViewHolder<FrameBinding> = HeaderViewHolder(headerBinding)
            // The same hourlyView instance goes into every header holder. Android allows a view
            // only one parent, so it must be detached before a second header holder is created.
            headerHolder.binding.contentFrame.addView(hourlyView)
            headerHolder
        }
    }

    inner class HourItemViewHolder(binding: HourItemBinding) : BindingViewHolder<HourItemBinding>(binding) {
        override fun bindPosition(position: Int) {
            val itemBinding = binding
            val hour = hours[position - 1]

            // Time: user's time format plus date format, shifted by the location's offset
            val timePattern = if (AppServices.getInstance().getPreferencesHelper(context).isTimeFormat) "HH:mm" else "hh:mm a"
            // Joins the time format and the stored date format, e.g. HH:mm plus dd/MM gives HH:mm
            // dd/MM.
            val pattern = timePattern + " " + AppServices.getInstance().getPreferencesHelper(context).dateFormat
            val formatter: DateTimeFormatter = try {
                DateTimeFormat.forPattern(pattern)
            } catch (e: Exception) {
                // forPattern throws on a malformed stored date pattern, and this fallback then
                // shows the date only, without the time.
                DateTimeFormat.forPattern("MMM dd, yyyy")
            }
            itemBinding.timeText.text = formatter.print(
                DateTime(hour.timeReal, DateTimeZone.forOffsetMillis(timeZoneOffset))
            )

            // Temperature
            if (useFahrenheit) {
                // With useFahrenheit set, the value is converted by (t - 32) / 1.8 and labelled
                // with the Celsius unit, so 77 gives 25. Otherwise it is rounded as is and
                // labelled with the Fahrenheit unit.
                val celsiusTemp = TemperatureConverter.roundToLong((hour.temperature - 32.0) / 1.8)
                itemBinding.temperatureView.text = celsiusTemp.toString()
                itemBinding.unitView.text = context.getString(R.string.temperature_celsius_unit)
            } else {
                val temp = TemperatureConverter.roundToLong(hour.temperature)
                itemBinding.temperatureView.text = temp.toString()
                itemBinding.unitView.text = context.getString(R.string.temperature_fahrenheit_unit)
            }

            // Weather icon
            val hourOfDay = formatWithPattern(
                timeZoneOffset,
                System.currentTimeMillis(),
                "HH"
            ).toInt()
            // The hour given to the icon mapper is parsed from the current clock formatted as HH
            // with timeZoneOffset, not from this row's time.
            itemBinding.iconView.setImageResource(
                WeatherIconMapper.getWeatherIcon(hourOfDay, hour.getIcon())
            )

            // Summary
            itemBinding.summaryText.text = WeatherFormatter.translateSummary(context, hour.getSummary())

            // Additional details grid
            val detailGrid = itemBinding.detailGrid
            // Each detail cell receives a string already formatted by WeatherFormatter.
            detailGrid.precipProbabilityItem.setDataIndex(WeatherFormatter.formatPercent(hour.precipProbability))
            detailGrid.precipIntensityItem.setDataIndex(WeatherFormatter.formatPrecipitation(context, hour.precipIntensity))
            detailGrid.humidityItem.setDataIndex(WeatherFormatter.formatProbability(context, hour.humidity, false))
            detailGrid.uvIndexItem.setDataIndex(WeatherFormatter.getWeatherWarningLabel(context, hour.getUvIndex()))
            detailGrid.cloudCoverItem.setDataIndex(WeatherFormatter.formatFractionPercent(hour.cloudCover.toFloat()))
            detailGrid.visibilityItem.setDataIndex(WeatherFormatter.formatVisibility(context, hour.visibility))
            detailGrid.windSpeedItem.setDataIndex(WeatherFormatter.formatWindSpeed(context, hour.windSpeed))
            detailGrid.windDirectionItem.setDataIndex(WeatherFormatter.getCompassDirection(context, hour.windBearing))
            detailGrid.feelsLikeItem.setDataIndex(
                WeatherFormatter.formatTemperatureLong(context, hour.getApparentTemperature())
            )
            detailGrid.dewPointItem.setDataIndex(WeatherFormatter.formatTemperatureWithUnit(context, hour.getDewPoint()))
            detailGrid.pressureItem.setDataIndex(WeatherFormatter.formatPressure(context, hour.getPressure(), true))
            detailGrid.ozoneItem.setDataIndex(hour.ozone.toInt().toString())
        }
    }

    /**
     * Declares no bindPosition of its own, so binding position 0 uses whatever BindingViewHolder
     * provides.
     */
    inner class HeaderViewHolder(binding: FrameBinding) : BindingViewHolder<FrameBinding>(binding)
}
