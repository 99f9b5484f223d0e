/*
 * Binds one forecast day per row of a chart. Each row shows a today or weekday label, the date, a
 * slice of the temperature curve with icons, a rain-probability curve and a precipitation cup.
 * Rows read the adapter's shared chartData and take the same position from its dataList,
 * mainDataList and probabilityDataList, so those lists have to line up by index. New data goes
 * through setChartData, which rebinds every row. Each row that binds installs a
 * ChartClickListener, and while nothing is selected a bind also fires a click on the row.
 */
package app.daily.forecast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import chart.ChartViewHolder
import app.chart.DualValueItem
import app.notification2.formatWithPattern
import app.ui.binding.ItemDailyForecastBinding
import app.weather.model.BarChartAdapter
import app.weather.model.ChartData
import app.weather.model.RainProbabilityData
import com.obralix.weather.R
import com.obralix.norterio.models.weather.DataDay
import ui.adapters.DailyItemListener

class DailyCurveAdapter(@JvmField val context: Context) : BarChartAdapter<DataDay, DualValueItem<DataDay>, ChartViewHolder<RainProbabilityData>, RecyclerView.ViewHolder>() {
    @JvmField
    var autoSelect: Boolean = true

    @JvmField
    var listener: DailyItemListener? = null

    /** The root height less the rain container height of a laid-out row. */
    @JvmField
    var chartOffset: Int = 0

    /**
     * The row count follows mainDataList only and is 0 while no chart data is set; bindPosition
     * separately checks the other two lists.
     */
    override fun getItemCount(): Int {
        return if (this.chartData != null) this.chartData!!.mainDataList.size else 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<*> {
        val binding =
            ItemDailyForecastBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChartHolder(binding)
    }

    /**
     * After the base class stores the new data, every row is rebound, because each row reads its
     * labels and curves from chartData.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setChartData(
        chartData: ChartData<DataDay, DualValueItem<DataDay>, out ChartViewHolder<RainProbabilityData>>,
        subIndex: Int
    ) {
        super.setChartData(chartData, subIndex)
        notifyDataSetChanged()
    }

    inner class ChartHolder(binding: ItemDailyForecastBinding) :
        BindingViewHolder<ItemDailyForecastBinding>(binding) {
        init {
            // This is set once when the holder is created, so the date text stays selected across
            // rebinds.
            binding.dateText.isSelected = true
        }


        override fun bindPosition(position: Int) {
            // The method returns without binding, and the row keeps whatever it showed before,
            // when there is no data or the position is past the end of any of the three lists.
            if (chartData == null || position >= chartData!!.dataList.size || position >= chartData!!.mainDataList.size || position >= chartData!!.probabilityDataList.size) {
                return
            }
            val model = chartData!!.dataList[position]
            val dualValue = chartData!!.mainDataList[position]
            val probabilityItem = chartData!!.probabilityDataList[position]
            binding.summaryContainer.layoutParams.width = barWidth
            val data = dualValue.value

            // The current time and the row's time are formatted with the same pattern and compared
            // as strings. Model times are in seconds, so 1,700,000,000 becomes 1,700,000,000,000
            // ms.
            val currentDateTxt: String = formatWithPattern(dataIndex, System.currentTimeMillis(), "MM/dd")
            val dateTxt: String = formatWithPattern(dataIndex, data.getTime() * 1000L, "MM/dd")


            binding.dateText.text = if (dateTxt == currentDateTxt) context.getString(R.string.txt_today) else
                formatWithPattern(dataIndex, data.getTime() * 1000L, "EEE")
            binding.dateText.paintFlags = binding.dateText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.summaryText.text = formatWithPattern(dataIndex, data.getTime() * 1000L, "MM/dd")
            binding.dailyCurveChart.loadIconWithoutMemory(
                dataIndex,
                model,
                dualValue.top,
                dualValue.bottom
            )
            // The chart is rebuilt only after its icons and top and bottom values are loaded, and
            // invalidate then schedules a redraw.
            binding.dailyCurveChart.initChart()
            binding.dailyCurveChart.invalidate()
            binding.rainProbabilityChart.setData(probabilityItem.rainCurve)
            binding.rainCupView.setRainPrecipitationValue(probabilityItem.rainCurve.rainPrecipitation)
            // no item selected yet
            if (this@DailyCurveAdapter.lastDataIndex == -1) {
                // Posting delays the click until after this bind returns. By then the listener set
                // below is attached, so the click reaches ChartClickListener.
                binding.detailContainer.post {
                    itemView.rootView.performClick()
                }
            }
            itemView.rootView.setOnClickListener(ChartClickListener(this, this@DailyCurveAdapter, dualValue))
        }
    }
}
