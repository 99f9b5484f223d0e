/*
 * Feeds a RecyclerView with hourly air-quality rows. Each row shows a formatted time label and a
 * small chart of that item's values, and the selected row is drawn bold on a highlighted frame.
 * The time pattern follows the 24-hour preference. It is re-read at construction and again on
 * every setData, before the whole list is redrawn. onBindViewHolder only forwards the position,
 * and HourlyViewHolder.bindPosition does the actual binding.
 */
package airquality.hourly

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import chart.ChartViewHolder as ChartItem
import app.di.AppServices
import app.extensions.parseIsoDate
import app.ui.binding.AirQualityHourlyChartBinding
import app.weather.model.BaseChartAdapter
import com.obralix.weather.R
import java.util.ArrayList

class AirQualityHourlyAdapter(val context: Context) : BaseChartAdapter<ChartItem<AirQualityPoint>, RecyclerView.ViewHolder>() {
    /**
     * The default pattern is replaced right away in init, so it only matters before
     * updateTimeFormat runs.
     */
    var timeFormat = "HH:mm"

    init {
        updateTimeFormat(context)
        AppServices.getInstance().getPreferencesHelper(context).refreshSettings()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(data: ArrayList<ChartItem<AirQualityPoint>>, timeOffset: Int) {
        // super.setData must store the list before notifyDataSetChanged, or the rebind would read
        // the old data.
        super.setData(data, timeOffset)
        updateTimeFormat(context)
        AppServices.getInstance().getPreferencesHelper(context).refreshSettings()
        notifyDataSetChanged()
    }
    
    fun updateTimeFormat(context: Context) {
        val prefs = AppServices.getInstance().getPreferencesHelper(context)
        // With 12-hour time, 15:00 comes out as "03:00 PM". In 24-hour mode it stays "15:00".
        timeFormat = if (prefs.is24HourFormat()) "HH:mm" else "hh:mm a"
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HourlyViewHolder(AirQualityHourlyChartBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * This cast holds because onCreateViewHolder only ever creates HourlyViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    inner class HourlyViewHolder(binding: AirQualityHourlyChartBinding) : BindingViewHolder<AirQualityHourlyChartBinding>(binding) {
        override fun bindPosition(position: Int) {
            val item = data[position]
            val point = item.point
            val calendar = point.time.parseIsoDate()
            
            val b = binding
            
            // The label combines the item's ISO time, parsed to millis, with timeZoneOffset and
            // the current pattern.
            b.titleView.text = app.notification2.formatWithPattern(timeZoneOffset, calendar.timeInMillis, timeFormat)
            b.hourlyChart.setData(item.values)
            
            val isSelected = position == selectedPosition
            b.titleView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The background is cleared explicitly because a recycled view may still carry the
            // highlight from another row.
            if (isSelected) b.chartFrame.setBackgroundResource(R.drawable.bg_air_quality_chart_item) else b.chartFrame.setBackgroundColor(0)
            
            // The runnable is posted only while lastSelectedIndex is -1. It runs after the current
            // layout pass.
            if (lastSelectedIndex == -1) {
                b.rootLayout.post(AdViewWrapper(this@AirQualityHourlyAdapter, this))
            }
        }
    }
}
