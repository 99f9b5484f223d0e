/*
 * Dialog that shows a chart for one weather metric and is tracked under a screen name. The metric
 * comes from the tag of the home detail view, whose text must be a ChartType name, and popupName
 * maps it to a chart-info label. The content is the inflated binding's dialog container. The
 * dialog floats only in portrait.
 */
package ui.weather.chart

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import app.ui.binding.ScrollDetailBinding
import app.extensions.isLandscape

class WeatherChartDialog(
    activity: FragmentActivity,
    private val view: ItemHomeDetailView,
    private val timeOffset: Int,
    private val mChartData: ArrayList<ChartPoint>,
    private val screenName: String,
) : ScreenTrackedDialog(activity, screenName) {

    /**
     * valueOf throws IllegalArgumentException if the tag text is not exactly a ChartType constant
     * name, so construction fails for an unknown tag.
     */
    val type = ChartType.valueOf(view.tag.toString())
    val binding: ScrollDetailBinding
    /**
     * Stays null until set from outside, and onClosed skips it then.
     */
    var chartView: WeatherChartView? = null
    val selectedType: ChartType get() = type
    val itemView: ItemHomeDetailView get() = view
    val items: ArrayList<ChartPoint> get() = mChartData
    /** The time-zone offset the chart is drawn in. */
    val address: Int get() = timeOffset

    /** Sizes the chart container to the dialog width, like the content. */
    fun addChartContainer(container: View) = adjustWidth(container)

    fun showDialog() = showWithListeners(dialog, null, null)

    init {
        binding = ScrollDetailBinding.inflate(activity.layoutInflater)
    }

    /**
     * Parses the tag again on each read instead of using type; the when has no else, so every new
     * ChartType needs a branch here.
     */
    override val popupName: String get() {
        return when (ChartType.valueOf(view.tag.toString())) {
            ChartType.UV -> "UVChartInfo"
            ChartType.WIND_DIRECTION -> "WindDirectionChartInfo"
            ChartType.PRESSURE -> "PressureChartInfo"
            ChartType.PRECIPITATION -> "PrecipitationChartInfo"
            ChartType.OZONE -> "OzoneChartInfo"
            ChartType.HUMIDITY -> "HumidityChartInfo"
            ChartType.WIND_SPEED -> "WindSpeedChartInfo"
            ChartType.WIND_CHILL -> "WindChillChartInfo"
            ChartType.VISIBILITY -> "VisibilityChartInfo"
            ChartType.DEW_POINT -> "DewPointChartInfo"
            ChartType.CLOUD_COVER -> "CloudCoverChartInfo"
            ChartType.RAIN_PROBABILITY -> "RainProbabilityChartInfo"
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    /**
     * Floats in portrait, but not in landscape.
     */
    override fun isFloating(): Boolean {
        return !view.context.isLandscape()
    }

    override fun onClosed() {
        // Match the chart and its frame to the dialog container's width
        chartView?.apply {
            layoutParams?.width = getContentView().layoutParams.width
        }
        binding.frame.layoutParams?.width = getContentView().layoutParams.width
    }

    override fun getContentView(): View {
        return binding.dialogContainer
    }
}
