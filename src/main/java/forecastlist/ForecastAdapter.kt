/*
 * Shows ChartDataPoint entries from the public items list as item_text rows, one row per entry.
 * onCreateViewHolder inflates a row and requires every child view before it builds the binding.
 * The inner ForecastViewHolder then reads items, context, calendar and timeZoneOffset from the
 * adapter at bind time, so callers set these before the list is bound.
 */
package forecastlist

import com.obralix.weather.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingViewHolder
import app.notification2.formatInTimeZone
import app.notification2.formatWithPattern
import app.notification2.getShortDatePattern
import app.ui.binding.ItemTextBinding
import ui.weather.chart.ChartDataPoint
import ui.weather.chart.ChartType
import java.util.Calendar
import java.util.TimeZone

class ForecastAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only this calendar's time zone is used, for the weekday label and the date text.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * A raw offset in milliseconds, which ignores daylight saving, used only for the today
     * comparison.
     */
    var timeZoneOffset = TimeZone.getDefault().rawOffset
    val items = ArrayList<ChartDataPoint>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
        // Each required child is looked up and throws with its resource name if absent, so a
        // layout mismatch fails when the row is inflated, not later during binding.
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.icon_view)}")
        // text_container is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.text_container) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.text_container)}")
        val binding = ItemTextBinding(
            view as RelativeLayout,
            iconView,
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.first_text_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.first_text_view)}"),
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.second_text_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.second_text_view)}"),
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.third_text_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.third_text_view)}"),
            ViewBindings.findChildViewById<View>(view, R.id.divider_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.divider_view)}")
        )
        return ForecastViewHolder(binding)
    }

    inner class ForecastViewHolder(binding: ItemTextBinding) : BindingViewHolder<ItemTextBinding>(binding) {
        override fun bindPosition(position: Int) {
            val item = items[position]
            val timestamp = item.time

            // Wind direction rows show an arrow turned clockwise by the value in degrees, so a
            // value of 90 points the arrow a quarter turn from its drawn direction.
            if (item.type == ChartType.WIND_DIRECTION) {
                binding.iconView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.arrow)
                )
                binding.iconView.rotation = item.value.toFloat()
            } else {
                // For other types the index is used as a drawable resource id, and values of 0 or
                // below leave the icon unchanged.
                val idx = item.index
                if (idx > 0) {
                    binding.iconView.setImageDrawable(
                        ContextCompat.getDrawable(context, idx)
                    )
                }
            }
            binding.thirdTextView.text = item.statusString

            // The row reads today when the current time and the timestamp format to the same
            // weekday and day/month string under timeZoneOffset. Otherwise only the short weekday
            // name is shown, formatted in the calendar's zone.
            val dayStr = if (formatWithPattern(timeZoneOffset, System.currentTimeMillis(), "EEE dd/MM") == 
                formatWithPattern(timeZoneOffset, timestamp, "EEE dd/MM")) {
                context.getString(R.string.today)
            } else {
                formatInTimeZone("EEE", timestamp, calendar.timeZone)
            }
            binding.secondTextView.text = dayStr

            // The first line shows the date in the short pattern given by getShortDatePattern for
            // this context.
            binding.firstTextView.text = formatInTimeZone(
                getShortDatePattern(context), 
                timestamp, 
                calendar.timeZone
            )

            // The last row hides its divider, and INVISIBLE keeps the divider's space so all rows
            // stay the same height.
            binding.dividerView.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
