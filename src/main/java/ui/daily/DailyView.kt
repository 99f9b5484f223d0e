package ui.daily

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.R
import app.chart.ChartHelper
import chart.ChartViewHolder
import app.chart.DualValueItem
import chartdata.PrecipType
import app.customlayout.MoreButtonOwner
import app.daily.forecast.DailyCurveAdapter
import app.di.AppServices
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.ui.binding.AdSectionBinding
import app.weather.model.BarChartAdapter
import app.weather.model.ChartData
import app.weather.model.RainProbabilityData
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.norterio.models.weather.DataDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.adapters.DailyItemListener
import ui.subview.BaseDetailWithRainProbabilityView

@SuppressLint("ViewConstructor")
class DailyView(context: Context) :
    BaseDetailWithRainProbabilityView<DataDay, DualValueItem<DataDay>, ChartViewHolder<RainProbabilityData>>(context, null),
    MoreButtonOwner<CommonMoreButtonView> {
    /**
     * Inflated with attachToParent true, so the section layout becomes this view's child and is in
     * place before the spinner is added.
     */
    private val binding: AdSectionBinding = AdSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to a DailyCurveAdapter; setDailyListener and setIsFromHomeScreen change nothing if
     * another adapter type is assigned later.
     */
    override var adapter: BarChartAdapter<DataDay, DualValueItem<DataDay>, ChartViewHolder<RainProbabilityData>, *> =
        DailyCurveAdapter(context)
    override var recyclerView: RecyclerView? = binding.recyclerView
    val loadingView: ProgressBar = ProgressBar(context)

    init {
        val size = SizeUtils.dp2px(30f)
        // Added after the inflated layout, so the 30 dp spinner sits centred above the chart
        // content.
        addView(
            loadingView, FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        )
        binding.recyclerView.adapter = adapter
        // With a null attribute set, only theme and default values for the DailyView styleable are
        // read.
        val typedArray = context.obtainStyledAttributes(null, R.styleable.DailyView)
        // The first styleable flag decides whether a minimum height is enforced
        if (typedArray.getBoolean(0, true)) {
            // Index 0 defaults to true, so the 300 dp minimum applies unless the styleable
            // explicitly sets it to false.
            minimumHeight = SizeUtils.dp2px(300f)
        }
        typedArray.recycle()
        btMore = binding.btMore
        background = ContextCompat.getDrawable(context, R.drawable.bg_card_view)
    }

    /**
     * Swaps the chart container for an ad and starts loading the ad; processData reverses this
     * once data arrives.
     */
    override fun hideLoadingView() {
        binding.container.visibility = View.GONE
        binding.adView.visibility = View.VISIBLE
        binding.adView.loadAd()
        loadingView.setGone()
    }

    /**
     * The item and rain-probability mapping runs on the caller's dispatcher, and only the view
     * updates are switched to Main.
     */
    override suspend fun processData(
        entries: List<DataDay>,
        loadType: Int,
    ) {
        val preferences = AppServices.instance.getPreferencesHelper(context)
        val isMetric = preferences.isTemperatureUnit
        val normalizedEntries = ChartHelper.createDualValueItems(entries, isMetric)
        val rainProbs: MutableList<RainProbabilityData> = mutableListOf()
        // Builds one RainProbabilityData per entry in the same order, so each index matches its
        // DataDay.
        entries.forEach { entry ->
            rainProbs.add(
                RainProbabilityData(
                    entry.precipProbability, when (entry.precipType?.lowercase()) {
                        // Matching uses the lowercased type, so "Sleet" becomes SNOW. A missing
                        // type or an unknown type such as "hail" falls back to RAIN.
                        null, "rain" -> PrecipType.RAIN
                        "snow" -> PrecipType.SNOW
                        "sleet" -> PrecipType.SNOW
                        else -> PrecipType.RAIN
                    }, entry.precipIntensity
                )
            )
        }

        val metrics = ChartHelper.getRainProbabilityInformation(rainProbs)

        withContext(Dispatchers.Main) {
            // The more button is only made visible here when enabled, and is never hidden by this
            // method.
            if (mEnableShowMoreOnDataLoaded) binding.btMore.setVisible()
            // The normalized items are wrapped in a new ArrayList, and the chart data is passed
            // together with the load type.
            adapter.setChartData(ChartData(entries, ArrayList(normalizedEntries), metrics), loadType)
            binding.container.visibility = View.VISIBLE
            binding.adView.visibility = View.GONE
            // The ad is cleared after it is hidden, undoing what hideLoadingView loaded.
            binding.adView.clearAd()
            recyclerView?.run {
                // Stopping any fling first prevents momentum from moving the list away from the
                // reset to item 0.
                stopScroll()
                scrollToPosition(0)
                // Keeps the base view's tracked position in step with the scroll reset.
                updateCurrentPosition(0)
            }
            loadingView.setGone()
        }
    }

    override val arrowView: View get() = binding.content.cardArrow

    override val rainAmountLabelView: TextView get() = binding.list.tvLabelRainAmount

    override val moreButton get() = binding.btMore

    fun setDailyListener(listener: DailyItemListener?) {
        (adapter as? DailyCurveAdapter)?.listener = listener
    }

    fun setIsFromHomeScreen(FromHomeScreen: Boolean) {
        (adapter as? DailyCurveAdapter)?.autoSelect = FromHomeScreen
    }

    /**
     * update visibility loading indicator
     */
    override fun setLoadingViewVisible(visible: Boolean) {
        loadingView.setVisibleOrGone(visible)
    }

    override fun loadMore() {
        super.loadMore()
        // In addition to the base behaviour, this makes the description block in the list layout
        // visible.
        binding.list.llDescription.setVisibleOrGone(true)
    }

    companion object {
        const val defaultIndex = 0
    }
}
