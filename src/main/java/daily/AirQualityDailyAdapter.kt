/*
 * Feeds chart rows into a RecyclerView, one item a day. setData stores the rows through
 * BaseChartAdapter and then redraws the list, and DailyViewHolder binds each row by reading the
 * adapter's data at its position.
 */
package daily

import airquality.hourly.AirQualityPoint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.ui.binding.AirQualityDailyChartBinding
import app.weather.model.BaseChartAdapter
import chart.ChartViewHolder

/** One bar a day: the day's label ("Today", "Mon") and date under the bar of its highest AQI. */
class AirQualityDailyAdapter(val context: Context) : BaseChartAdapter<ChartViewHolder<AirQualityPoint>, RecyclerView.ViewHolder>() {

    override fun setData(data: ArrayList<ChartViewHolder<AirQualityPoint>>, timeZoneOffset: Int) {
        super.setData(data, timeZoneOffset)
        // Redraws every row, because the whole list may have been replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * There is one view type, so viewType is ignored; the row is inflated unattached because
     * RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DailyViewHolder(AirQualityDailyChartBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * Every holder comes from onCreateViewHolder, so this cast holds, and binding is left to the
     * holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    inner class DailyViewHolder(binding: AirQualityDailyChartBinding) : BindingViewHolder<AirQualityDailyChartBinding>(binding) {
        override fun bindPosition(position: Int) {
            val item = data[position]
            binding.titleView.text = item.point.label
            binding.valueView.text = item.point.date
            binding.dailyChart.setData(item.values)
        }
    }
}
