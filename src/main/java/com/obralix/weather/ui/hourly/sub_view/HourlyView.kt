/*
 * Builds an hourly bar chart card. The constructor inflates the more-button layout, attaches an
 * HourlyChartAdapter to its RecyclerView and adds a centred spinner. updateData scales each hour's
 * value, finds the minimum and maximum, builds one ChartItem per hour whose bar is connected to
 * its neighbours, and derives rain probability data from each hour's precipitation fields; only
 * then does it switch to Dispatchers.Main to give both to the adapter, show the toolbar, clear the
 * ad and hide the spinner. hideLoadingView does the opposite, hiding the toolbar and loading an
 * ad.
 */
package com.obralix.weather.ui.hourly.sub_view

import F.BarUtils
import androidx.core.content.ContextCompat
import app.weather.model.BarChartAdapter
import app.weather.model.ChartData
import app.weather.model.RainProbabilityData
import ui.subview.BaseDetailWithRainProbabilityView
import X5.ChartBarStyle
import app.chart.ChartHelper
import X5.ChartItem
import X5.ChartMath
import chart.ChartViewHolder
import chartdata.PrecipType
import app.extensions.setGone
import app.extensions.setVisibleOrGone
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.customlayout.MoreButtonOwner
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import com.obralix.weather.ui.custom.EmptyAdView
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.norterio.models.weather.DataHour
import app.lifecycle.IndexViewStyleable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.AppServices
import app.ui.binding.MoreButtonLayoutBinding
import weather.hourly.ui.HourlyChartAdapter
import hourly.HourlyViewClickListener
import java.util.Locale

class HourlyView : BaseDetailWithRainProbabilityView<DataHour, ChartItem<DataHour>, ChartViewHolder<RainProbabilityData>>,
    MoreButtonOwner<CommonMoreButtonView> {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Declared as a BarChartAdapter, so setOnclickItem casts it back to HourlyChartAdapter.
     */
    override var adapter: BarChartAdapter<DataHour, ChartItem<DataHour>, ChartViewHolder<RainProbabilityData>, *>
    override var recyclerView: RecyclerView?
    private val loadingView: ProgressBar
    private var pageIndex = 0
    val binding: MoreButtonLayoutBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = MoreButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        adapter = HourlyChartAdapter(context)
        recyclerView = binding.recyclerView
        // The spinner is a 30dp square centred over the layout; updateData, hideLoadingView and
        // setLoadingViewVisible control it.
        loadingView = ProgressBar(context)
        val layoutParams = FrameLayout.LayoutParams(SizeUtils.dp2px(30f), SizeUtils.dp2px(30f))
        layoutParams.gravity = Gravity.CENTER
        addView(loadingView, layoutParams)
        // The attribute at index 0 defaults to true, and when true the view gets a minimum height
        // of 290dp; the typed array must be recycled after reading.
        val a = context.obtainStyledAttributes(attrs, IndexViewStyleable.attrs)
        if (a.getBoolean(
                0, true
            )
        ) minimumHeight = SizeUtils.dp2px(290f)

        a.recycle()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isEnabled = false
        binding.toolbarContainer.isEnabled = false
        binding.toolbarContainer.setOnClickListener(HourlyViewClickListener())
        btMore = binding.btMore
        binding.toolbarContainer.setOnClickListener(HourlyViewClickListener())
        // set background for HourlyView
        background = ContextCompat.getDrawable(context, R.drawable.rounded_rect_dark)
    }

    override suspend fun updateData(hour: List<DataHour>, pageIndex: Int) {
        // Creates the AppServices singleton if none exists, then reads the temperature unit
        // preference from it.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val services = AppServices.instance!!
        val isCelsius = services.getPreferencesHelper(context).isTemperatureUnit
        // An empty hour list makes min() throw NoSuchElementException before any chart item is
        // built.
        val values = hour.map {
            val temperature = it.value
            ChartMath.scale(temperature, isCelsius)
        }
        val minValue = values.min()
        val maxValue = values.max()
        val minChart = ChartMath.scale(minValue, isCelsius)
        val maxChart = ChartMath.scale(maxValue, isCelsius)
        // minChart and range are passed to every barHeight call, so all bars share one scale.
        val range = maxChart - minChart
        var previousItem: ChartItem<DataHour>? = null
        var currentItem: ChartItem<DataHour>? = null
        var nextItem: ChartItem<DataHour>? = null
        // These flags ensure only the first hour equal to the maximum gets 1 and the first equal
        // to the minimum gets -1; for values 5, 7, 7, 3 the flags are 0, 1, 0, -1, and if all
        // values are equal only the first hour is marked, as the maximum.
        var maxUsed = false
        var minUsed = false
        val chartData = mutableListOf<ChartItem<DataHour>>()
        for (i in hour.indices) {
            // Runs only on the first pass: hour 0 gets a copy of itself with the same height as
            // its left neighbour, plus its own current item.
            if (previousItem == null) {
                val item = hour[i]
                val value = item.value
                val scaled = ChartMath.scale(value, isCelsius)
                val asMax = !maxUsed && maxValue == scaled
                val asMin = !minUsed && minValue == scaled
                if (asMax || asMin) {
                    if (asMax) {
                        maxUsed = true
                    } else {
                        if (asMin) {
                            minUsed = true
                        }
                    }
                }
                val asMax1 = if (asMax) 1 else if (asMin) -1 else 0
                val scaled1 = ChartMath.scale(scaled, isCelsius)
                previousItem = ChartItem(item, asMax1, isCelsius)
                previousItem.bar.height =
                    ChartMath.barHeight(scaled1, minChart, range)
                previousItem.bar.endStyle = ChartBarStyle()
                currentItem = ChartItem(item, asMax1, isCelsius)
                currentItem.bar.height =
                    ChartMath.barHeight(scaled1, minChart, range)
            }
            // From the second pass on, the current item is the one built as next in the previous
            // pass, so each later hour is built once.
            if (nextItem != null) {
                currentItem = nextItem
            }
            // The last hour has no successor, so a copy of the current item with flag 0 and the
            // same height stands in as its right neighbour.
            if (i == hour.size - 1) {
                nextItem = ChartItem(currentItem!!.data, 0, isCelsius)
                nextItem.bar.height = currentItem.bar.height
            } else {
                val item = hour[i + 1]
                val value = item.value
                val scaled = ChartMath.scale(value, isCelsius)
                val asMax = !maxUsed && maxValue == scaled
                val asMin = !minUsed && minValue == scaled
                if (asMax || asMin) {
                    if (asMax) {
                        maxUsed = true
                    } else {
                        if (asMin) {
                            minUsed = true
                        }
                    }
                }
                val asMax1 = if (asMax) 1 else if (asMin) -1 else 0
                nextItem = ChartItem(item, asMax1, isCelsius)
                nextItem.bar.height = ChartMath.barHeight(
                    ChartMath.scale(scaled, isCelsius), minChart,
                    range
                )
            }
            // previousItem is non-null here because the first pass always sets it.
            currentItem!!.bar.connect(previousItem.bar, nextItem.bar)
            if (i == hour.size - 1) {
                // last bar
                currentItem.bar.endStyle.end = BarUtils.interpolate(
                    0.5f,
                    currentItem.bar.height,
                    0.25f,
                    currentItem.bar.height
                )
            }
            // For a height of 0.9 the start becomes 0.9 - 0.4 * 0.25 = 0.8, a quarter of the way
            // toward 0.5.
            if (i == 0) {
                // first bar
                currentItem.bar.startStyle.start =
                    currentItem.bar.height - (currentItem.bar.height - 0.5f) * 0.25f
            }
            // The current item becomes the left neighbour for the next hour, and chartData keeps
            // the hours in order.
            previousItem = currentItem
            chartData.add(currentItem)
        }
        val probabilities = mutableListOf<RainProbabilityData>()
        hour.iterator()
            .forEach {
                val percentage = it.precipProbability.toFloat()
                val type = it.getPrecipType()
                // A null or empty type, or anything but sleet or snow compared case-insensitively
                // under Locale.ROOT, counts as rain; "Snow" maps to SNOW.
                val precipType = if (type.isNullOrEmpty()) {
                    PrecipType.RAIN
                } else {
                    when (type.lowercase(Locale.ROOT)) {
                        "sleet", "snow" -> PrecipType.SNOW
                        else -> PrecipType.RAIN
                    }
                }
                val amount: Double = it.precipIntensity
                probabilities.add(RainProbabilityData(percentage, precipType, amount))
            }
        val convert =
            ChartHelper.createProbabilities(probabilities)
        // View and adapter updates run on the main dispatcher once all chart data is built.
        withContext(Dispatchers.Main) {
            adapter.setChartData(ChartData(hour, chartData, convert), pageIndex)
            binding.toolbarContainer.visibility = View.VISIBLE
            binding.adView.visibility = View.GONE
            // The ad is hidden and cleared once data is shown, the opposite of what
            // hideLoadingView does.
            binding.adView.clearAd()
            // New data always starts scrolled back to the first hour.
            binding.recyclerView.scrollToPosition(0)
            loadingView.setGone()
        }
    }

    override fun loadMore() {
        super.loadMore()
        // After the base class handles loadMore, the description block is forced visible.
        binding.contentBinding.llDescription.setVisibleOrGone(true)
    }

    /**
     * The safe cast leaves the handler unchanged if the adapter is not an HourlyChartAdapter;
     * passing null clears it.
     */
    fun setOnclickItem(k: ((index: Int) -> Unit)?) {
        (adapter as? HourlyChartAdapter)?.onItemClick = k
    }

    override val rainAmountLabelView: TextView
        get() = binding.contentBinding.tvLabelRainAmount

    override val arrowView: View
        get() = binding.headerBinding.cardArrow

    override fun setLoadingViewVisible(isVisible: Boolean) {
        loadingView.setVisibleOrGone(isVisible)
    }

    override fun hideLoadingView() {
        binding.run {
            // The ad view is cast to EmptyAdView to show it and load an ad in place of the chart
            // toolbar.
            toolbarContainer.visibility = View.GONE
            (binding.adView as EmptyAdView).visibility = View.VISIBLE
            (binding.adView as EmptyAdView).loadAd()
        }
        loadingView.setGone()
    }

    override val moreButton: CommonMoreButtonView
        get() = binding.btMore

}
