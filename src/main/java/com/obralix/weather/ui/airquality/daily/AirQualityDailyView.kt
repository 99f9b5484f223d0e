/*
 * Hosts a RecyclerView, inflated from RecyclerOnlyBinding into this view, and drives it with an
 * AirQualityDailyAdapter. The adapter and list are wired in init, so updateDailyChart can hand
 * entries and the time-zone offset straight to the adapter at any time after construction. No
 * arrow view is provided, and the list is disabled once set up.
 */
package com.obralix.weather.ui.airquality.daily

import airquality.hourly.AirQualityPoint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chart.ChartViewHolder
import app.weather.model.BaseChartAdapter
import daily.AirQualityDailyAdapter
import app.ui.binding.RecyclerOnlyBinding
import ui.subview.BaseLoadMoreView

class AirQualityDailyView : BaseLoadMoreView<AirQualityPoint, ChartViewHolder<AirQualityPoint>> {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override var adapter: BaseChartAdapter<ChartViewHolder<AirQualityPoint>, *>?
    override var recyclerView: RecyclerView?
    override val arrowView: View?
        get() = null

    init {
        val binding = RecyclerOnlyBinding.inflate(LayoutInflater.from(context), this)

        adapter = AirQualityDailyAdapter(context)
        recyclerView = binding.recyclerView

        recyclerView?.run {
            // The qualified this reads the view's own adapter property, while the plain adapter on
            // the left is the RecyclerView's, which this line sets.
            adapter = this@AirQualityDailyView.adapter
            isEnabled = false
        }
    }

    /** Shows [entries] in the chart, their times read with [timeZoneOffset]. */
    fun updateDailyChart(entries: ArrayList<ChartViewHolder<AirQualityPoint>>, timeZoneOffset: Int) {
        adapter?.setData(entries, timeZoneOffset)
    }
}
