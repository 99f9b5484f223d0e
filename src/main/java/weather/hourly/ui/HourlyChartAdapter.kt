/*
 * Feeds the hourly bar chart list. The base adapter holds chartData, dataIndex and lastDataIndex,
 * and each row binds one index of the main, probability and raw hour lists to a title, the hourly
 * chart, the rain chart and the rain cup. setChartData hands new data to the base class, reloads
 * the 12- or 24-hour time format from preferences and rebinds every row.
 */
package weather.hourly.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingViewHolder
import app.di.AppServices
import app.notification2.formatWithPattern
import app.helper.ChartScrollRunnable
import app.permission.IndexClickListener
import app.helper.HourlyChartItemBinding
import app.weather.model.BarChartAdapter
import app.weather.model.ChartData
import com.obralix.norterio.models.weather.DataHour

class HourlyChartAdapter(private val context: Context) : BarChartAdapter<DataHour, X5.ChartItem<DataHour>, chart.ChartViewHolder<app.weather.model.RainProbabilityData>, BindingViewHolder<*>>() {

    /**
     * Read at bind time, so assigning it later only affects rows bound afterwards.
     */
    var onItemClick: ((Int) -> Unit)? = null

    private var timeFormat: String = "HH:mm"

    init {
        updateTimeFormat(context)
        updateTemperatureUnit(context)
    }

    fun updateTimeFormat(context: Context) {
        // isTimeFormat picks 24-hour HH:mm (e.g. 14:05) over 12-hour hh:mm a (e.g. 02:05 PM).
        val hourlyFormat = if (AppServices.getInstance().getPreferencesHelper(context).isTimeFormat) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        timeFormat = hourlyFormat
    }

    private fun updateTemperatureUnit(context: Context) {
        AppServices.getInstance().getPreferencesHelper(context).isTemperatureUnit
    }

    inner class ChartViewHolder(binding: HourlyChartItemBinding) : BindingViewHolder<HourlyChartItemBinding>(binding) {

        init {
            binding.titleText.isSelected = true
        }

        override fun bindPosition(position: Int) {
            // Rows exist only while chartData is set, since getItemCount returns 0 otherwise.
            // probabilityDataList and dataList must be at least as long as mainDataList, which
            // sets the count.
            val data = chartData!!

            val item = data.mainDataList[position]
            val probItem = data.probabilityDataList[position]
            // The title below multiplies DataHour.time by 1000, so that value is taken as epoch
            // seconds.
            val hourData = data.dataList[position] as DataHour

            // Title
            binding.titleText.text = formatWithPattern(
                dataIndex,
                (item.data as DataHour).time * 1000L,
                timeFormat
            )

            // Hourly chart
            binding.hourlyChart.bindData(
                hourData,
                item.valueX,
                item.valueY,
                dataIndex
            )

            // Rain chart
            binding.rainChart.setData(probItem.rainData)
            binding.rainCupView.setRainPrecipitationValue(probItem.rainData.precipitation)

            // Initial auto scroll – once only
            if (lastDataIndex == -1) {
                // post defers the scroll until after the current layout pass. It is queued on each
                // bind while lastDataIndex is still -1.
                binding.root.post(ChartScrollRunnable(1, this@HourlyChartAdapter, this))
            }

            // Click listener
            onItemClick?.let { listener ->
                itemView.rootView.setOnClickListener(
                    IndexClickListener(this, this@HourlyChartAdapter, listener, 1)
                )
            }
        }
    }

    override fun getItemCount(): Int = chartData?.mainDataList?.size ?: 0

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bindPosition(position)
    }

    override fun createViewHolder(parent: ViewGroup): ChartViewHolder = ChartViewHolder(
        HourlyChartItemBinding.inflate(
            LayoutInflater.from(
                context
            ), parent
        )
    )

    /**
     * Builds the same holder as createViewHolder, inflating HourlyChartItemBinding against parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<HourlyChartItemBinding> = ChartViewHolder(
        HourlyChartItemBinding.inflate(
            LayoutInflater.from(
                context
            ), parent
        )
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun setChartData(chartData: ChartData<DataHour, X5.ChartItem<DataHour>, out chart.ChartViewHolder<app.weather.model.RainProbabilityData>>, dataIndex: Int) {
        super.setChartData(chartData, dataIndex)
        updateTimeFormat(context)
        updateTemperatureUnit(context)
        // A full refresh, so every row picks up the new data and time format at once.
        notifyDataSetChanged()
    }
}
