package timeline

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenAnalyticsFragment
import app.weather.model.RainProbabilityData
import chart.ChartViewHolder
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.ui.view.TimelineView
import ui.subview.BaseDetailWithRainProbabilityView
import java.util.TimeZone

/**
 * A forecast screen made of a chart, a list of its items and a timeline of their times: a tap on
 * the timeline selects the item in the chart and brings its row into view; the timeline's button
 * scrolls the list back to the top. Shown on its own or embedded in home ("show_as_sub_view").
 */
abstract class BaseTimelineFragment : ScreenAnalyticsFragment() {
    var showAsSubView = false
    /** Time-zone offset of the address in ms (the device's raw offset until the arguments say). */
    var offsetTime: Int = TimeZone.getDefault().rawOffset
    var addressId: Long = -1L
    var address: Address? = null
    var weatherEntity: WeatherEntity? = null
    /** The items of the last load of the standalone screen; null until the first one. */
    var loadedData: List<*>? = null
    var needsRelayout = false
    var scrollOffset = 0
    var selectedPosition = -1
    /** Item times shown by the timeline, in list order. */
    val timelineTimes = ArrayList<Long>()

    abstract val dailyAdapter: BaseDetailWithRainProbabilityView<*, *, ChartViewHolder<RainProbabilityData>>?
    abstract val forecastType: String
    abstract fun scrollToPosition(position: Int)
    abstract fun refreshList()
    abstract fun getAdContainer(): FrameLayout?
    abstract fun getRecyclerView(): RecyclerView?
    abstract fun getTimelineView(): TimelineView?
    abstract fun hasData(): Boolean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTimeline()
    }

    /** The views were rebuilt in place (configuration change): the new timeline is wired again. */
    open fun onViewsRecreated() {
        bindTimeline()
    }

    private fun bindTimeline() {
        val timeline = getTimelineView() ?: return
        timeline.setItemClickListener { position, _ ->
            selectedPosition = position
            scrollToPosition(position)
            showDetail(position)
        }
        timeline.setScrollToTopButtonClickListener { getRecyclerView()?.smoothScrollToPosition(0) }
    }

    /** Puts timelineTimes into the timeline at the address's offset: as hours when [showOnlyTime], else as days. */
    fun refreshTimeline(showOnlyTime: Boolean = false) {
        getTimelineView()?.setTimelineData(offsetTime, timelineTimes, showOnlyTime)
    }

    /** Brings the list row of the item at position into view. */
    fun showDetail(position: Int) {
        if (position >= 0) getRecyclerView()?.smoothScrollToPosition(position)
    }
}
