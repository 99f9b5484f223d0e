/*
 * Adapter that shows hourly forecast rows (time, temperature, icon) inside the lock screen
 * service. The caller sets the items and the UTC offset. Each row formats its timestamp with that
 * offset and with the 12- or 24-hour pattern chosen once from preferences at construction.
 */
package ui.forecast.hourly

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.di.AppServices
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.ui.binding.ItemIconBinding
import com.obralix.weather.services.LockScreenService
import com.obralix.norterio.models.weather.DataHour
import java.util.ArrayList
import java.util.TimeZone

class HourlyForecastAdapter(private val context: LockScreenService) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly and must also notify the adapter of the changes.
     */
    val items: ArrayList<DataHour> = ArrayList()
    /**
     * Held in milliseconds, for example 25200000 for UTC+7; it defaults to the device's raw
     * offset, which excludes daylight saving.
     */
    private var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    var offsetMillis: Int
        get() = timeZoneOffset
        set(value) { timeZoneOffset = value }
    private var timeFormat: String = "HH:mm";

    init {
        // Read once, so a later change to the preference needs a new adapter.
        timeFormat =
            if (AppServices.instance.getPreferencesHelper(context).isTimeFormat) "HH:mm" else "hh:mm a"
        AppServices.instance.getPreferencesHelper(context).isTemperatureUnit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemIconBinding.inflate(layoutInflater, parent, false)
        return HourlyViewHolder(binding)
    }

    /**
     * Every holder created here is a HourlyViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    override fun getItemCount(): Int = items.size

    inner class HourlyViewHolder(binding: ItemIconBinding) : BindingViewHolder<ItemIconBinding>(
        binding
    ) {
        init {
            binding.subtitle.isSelected = true
        }

        override fun bindPosition(position: Int) {
            val dataHour = items[position]
            // time is in seconds; for example, 1700000000 becomes 1700000000000 ms before
            // formatting.
            binding.subtitle.text =
                formatWithPattern(
                    timeZoneOffset,
                    dataHour.time.times(1000L),
                    timeFormat
                )
            binding.title.text =
                WeatherFormatter.formatTemperature(context, dataHour.temperature)
            val hour = formatWithPattern(
                timeZoneOffset,
                dataHour.time.times(1000L),
                "HH"
            ).toInt()
            binding.icon.setWeatherStatus(dataHour.icon)
        }
    }
}
