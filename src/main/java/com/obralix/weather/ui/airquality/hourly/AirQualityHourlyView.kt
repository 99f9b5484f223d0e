/*
 * Hosts a RecyclerView, inflated from RecyclerOnlyBinding into this view, and drives it with an
 * AirQualityHourlyAdapter. Both are created in init, so updateHourlyChart can pass the entries and
 * time-zone offset to the adapter as soon as the view exists. The view supplies no arrow view and
 * leaves the list disabled.
 */
package com.obralix.weather.ui.airquality.hourly

import airquality.hourly.AirQualityHourlyAdapter
import airquality.hourly.AirQualityPoint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chart.ChartViewHolder
import app.weather.model.BaseChartAdapter
import app.ui.binding.RecyclerOnlyBinding
import ui.subview.BaseLoadMoreView

class AirQualityHourlyView : BaseLoadMoreView<AirQualityPoint, ChartViewHolder<AirQualityPoint>> {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override var adapter: BaseChartAdapter<ChartViewHolder<AirQualityPoint>, *>?
    override var recyclerView: RecyclerView?
    override val arrowView: View?
        get() = null

    init {
        val binding = RecyclerOnlyBinding.inflate(LayoutInflater.from(context), this)

        adapter = AirQualityHourlyAdapter(context)
        recyclerView = binding.recyclerView

        recyclerView?.run {
            // The qualified this picks the view's adapter property, and the assignment sets the
            // RecyclerView's own adapter.
            adapter = this@AirQualityHourlyView.adapter
            isEnabled = false
        }
    }

    fun setOnclickItem(onclickItem: ((position: Int) -> Unit)?) {
        adapter?.apply {

        }
    }

    /** Shows [entries] in the chart, their times read with [timeZoneOffset]. */
    fun updateHourlyChart(entries: ArrayList<ChartViewHolder<AirQualityPoint>>, timeZoneOffset: Int) {
        adapter?.setData(entries, timeZoneOffset)
    }
}
