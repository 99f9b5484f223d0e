/*
 * Shows daily forecasts for one address, either as a full screen with toolbar and pull-to-refresh
 * or embedded as a sub-view when the "show_as_sub_view" argument is true. In full-screen mode,
 * onViewCreated attaches observers to the view model's address, weather and status LiveData and
 * starts loadData when the address id is zero or more. Days reach showData, which fills the list
 * adapter and, through updateTimeline, binds the DailyView chart. setupViews must run before
 * showData, because it creates the dailyView and listAdapter that showData fills. A main-thread
 * handler delays the first chart bind, and onDestroyView clears it.
 */
package app.daily

import ui.adapters.DailyItemListener
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ForwardingCallback
import chart.ChartViewHolder
import app.weather.model.RainProbabilityData
import com.obralix.weather.R
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.ui.view.TimelineView
import com.obralix.norterio.models.weather.DataDay
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import viewmodel.ViewModelFactory
import app.daily.forecast.DailyForecastAdapter
import ui.daily.DailyView
import app.ui.binding.DailyForecastBinding
import app.eventbus.EventBusRegistry
import app.ui.base.ViewAttachListener
import app.extensions.enableMarquee
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.utils.PreferenceReader
import listeners.WeatherWarningIconClickListener
import app.weather.startup.SwipeRefreshHandler
import app.di.AppServices
import ui.subview.BaseDetailWithRainProbabilityView
import timeline.BaseTimelineFragment
import java.util.TimeZone

class DailyForecastFragment : BaseTimelineFragment(), DailyItemListener, ViewAttachListener {

    /**
     * Nullable and internal so the observer classes in this package can reach the views; it is
     * null before onCreateView.
     */
    internal var binding: DailyForecastBinding? = null
    internal lateinit var mViewModel: DailyViewModel

    internal var dailyView: DailyView? = null
    private var listAdapter: DailyForecastAdapter? = null
    internal val dailyForecastAdapter get() = listAdapter
    /** The day rows' listener, set once the first data is shown. */
    internal val weatherRowDailyItemListener get() = (dailyView?.adapter as? app.daily.forecast.DailyCurveAdapter)?.listener

    private var screenName = "daily"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A value of -1 means no scroll is pending; onConfigurationChanged sets it and notifyAdapter
     * uses it once, then resets it.
     */
    private var scrollPosition = -1

    override fun scrollToPosition(position: Int) {
        dailyView?.updateCurrentPosition(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshList() {
        listAdapter?.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen is rebuilt only when the custom orientation layout preference is off, and
        // only in sub-view mode.
        if (!PreferenceReader.getBoolean(context, "enable_custom_orientation_layout", false)) {
            if (showAsSubView) {
                scrollPosition =
                    (getRecyclerView()?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                needsRelayout = true
                scrollOffset = 0
                // The old binding's root is read before the reassignment, so the new layout is
                // inflated into the same root frame and the fragment keeps its view object while
                // its children are replaced.
                binding?.root?.removeAllViews()
                binding = DailyForecastBinding.inflate(layoutInflater, binding!!.root, true)
                binding!!.contentLayout?.setBackgroundColor(Color.TRANSPARENT)

                setupViews()
                onViewsRecreated()
                // Re-shows the last list, or an empty one if nothing was shown yet, so the new
                // views get content again.
                showData(dailyData ?: arrayListOf())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val b = arguments
        if (b != null) {
            if (b.getBoolean("show_as_sub_view", false)) {
                screenState = ScreenState.INITIALIZING
            }
        }

        // The view model is scoped to this fragment, so a recreated view finds the same instance
        // and its LiveData.
        mViewModel = ViewModelProvider(
            this, ViewModelFactory(requireContext())
        )[DailyViewModel::class.java]
        binding = DailyForecastBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        EventBusRegistry.unregister(this)
        // Drops any pending delayed notifyAdapter so it cannot bind data after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            // The fallback is the device's raw zone offset in milliseconds, which
            // TimeZone.rawOffset gives without daylight saving.
            offsetTime = arguments.getInt(
                "offset_time", TimeZone.getDefault().rawOffset
            )
            showAsSubView = arguments.getBoolean("show_as_sub_view", false)
            if (showAsSubView) {
                addressId = arguments.getLong("address_id", -1L)
            }
        }
        // offsetTime, showAsSubView and addressId are set before the base class's onViewCreated
        // runs.
        super.onViewCreated(view, savedInstanceState)
        EventBusRegistry.register(this)
        setupViews()

        if (!showAsSubView) {
            mViewModel.addressLiveData.observe(viewLifecycleOwner, ForecastObserver(this, 0))

            mViewModel.weatherLiveData.observe(viewLifecycleOwner, ForwardingCallback(this, 1)::invoke)

            mViewModel.statusLiveData.observe(viewLifecycleOwner, WarningStateObserver(this, 0))

            val args = arguments
            if (args != null) {
                mViewModel.currentAddressId = args.getLong("address_id", -1L)
                mViewModel.timeZoneOffset = args.getInt(
                    "offset_time", TimeZone.getDefault().rawOffset
                )

                // The default of -1 means no address was passed, so no load starts.
                if (mViewModel.currentAddressId >= 0) {
                    // Runs in the view model's scope on its dispatcher, so the load is tied to the
                    // view model rather than to the view.
                    mViewModel.viewModelScope.launch(mViewModel.dispatcher) { mViewModel.loadData() }
                }
            }

        } else {
            screenName = "homeDaily"
            binding?.ivThemeBackground?.visibility = View.INVISIBLE
        }
    }

    /**
     * The last list handed to showData; hasData and the rebuild in onConfigurationChanged read it.
     */
    private var dailyData: ArrayList<DataDay>? = null

    fun showData(data: ArrayList<DataDay>) {
        binding?.let {
            it.tvEmpty.setVisibleOrGone(false)
            it.rvItems.setVisibleOrGone(true)
        }
        dailyData = data

        binding?.refreshLayout?.isRefreshing = false
        // Skipped when setupViews returned early and no adapter exists; the rows are replaced with
        // the new list, not appended.
        listAdapter?.run {
            timeZoneOffset = offsetTime
            AppServices.getInstance().getPreferencesHelper(context).loadSettings()
            days.clear()
            days.addAll(data)
            notifyDataSetChanged()
        }
        // In full-screen mode the timeline is updated only once loadedData exists, which
        // updateDailyData sets; in sub-view mode it is always updated.
        if (showAsSubView) {
            updateTimeline(data, false)
        } else {
            if (loadedData != null) updateTimeline(data, false)
        }

        dailyView?.let {
            it.setIsFromHomeScreen(false)
            it.setDailyListener(this)
            it.animationCallback = PostLayoutCallback(this)::invoke
        }
    }

    /** The view model delivered the address's days: they become loadedData and are shown. */
    fun updateDailyData(data: ArrayList<DataDay>) {
        loadedData = data
        showData(data)
    }

    private fun updateTimeline(data: ArrayList<DataDay>, skipNotifyAdapter: Boolean) {
        // Tells a first bind from a later one. On the first call timelineTimes is empty, so the
        // bind is posted 250 ms later. If seven times were already present, it binds at once.
        val hadData = timelineTimes.isNotEmpty()
        timelineTimes.clear()
        for (d in data) {
            timelineTimes.add(d.time)
        }
        refreshTimeline()
        // Removes every pending message on this handler, so only the newest data's delayed bind
        // can still run.
        handler.removeCallbacksAndMessages(null)
        if (hadData) {
            notifyAdapter(data, skipNotifyAdapter)
        } else {
            handler.postDelayed(
                { notifyAdapter(data, skipNotifyAdapter) }, 250L
            )
        }
    }

    private fun notifyAdapter(data: ArrayList<DataDay>, skipNotifyAdapter: Boolean) {
        // Binds only while the fragment's lifecycle is at least CREATED, unless the caller passes
        // skipNotifyAdapter.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || skipNotifyAdapter) {
            dailyView?.bindData(data, offsetTime, viewLifecycleOwner.lifecycle)
            if (scrollPosition >= 0) {
                getRecyclerView()?.scrollToPosition(scrollPosition)
                scrollPosition = -1
            }
        }
    }

    internal fun setupViews() {
        // Without a binding nothing is created, so dailyView and listAdapter keep their earlier
        // values.
        val binding = binding?: return
        val context = getSafeContext()
        // A new DailyView is made on every call; this gives the rebuilt layout in
        // onConfigurationChanged its own chart.
        dailyView = DailyView(context)
        val isInSubScreen = showAsSubView
        val refreshLayout = binding.refreshLayout
        val toolbarBinding = binding.toolbarBinding
        val rootFrame = binding.root
        val toolbarFrame = toolbarBinding.root

        // Apply toolbar if not in subScreen
        if (!isInSubScreen) {
            refreshLayout.setOnRefreshListener(
                SwipeRefreshHandler(
                    this,
                    binding
                )
            )

            rootFrame.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.colorBg))
            toolbarFrame.setVisible()
            toolbarBinding.toolbar.also { toolbar ->
                toolbar.title = getString(R.string.weather_hour_title)
                toolbar.enableMarquee()
                toolbar.setNavigationOnClickListener(WeatherWarningIconClickListener(this, 1))
            }
            toolbarBinding.titleView.isSelected = true
        } else {
            binding.ivThemeBackground.setGone()
            toolbarFrame.setGone()
            refreshLayout.isEnabled = false
            rootFrame.setBackgroundColor(Color.TRANSPARENT)
            dailyView!!.setEnableShowMoreOnDataLoaded(true)
            dailyView!!.moreButton.setOnClickListener(OffsetClickListener(this, dailyView!!))
        }

        // The adapter is recreated with the current dailyView, so the list and the chart stay
        // paired after each setupViews.
        listAdapter = DailyForecastAdapter(requireContext(), dailyView!!)
        binding.rvItems.adapter = listAdapter!!
    }

    override fun onDayClicked(dataDay: DataDay, position: Int) {
        dailyView?.let { itx ->
            val currentOffset = itx.currentPosition
            // The detail opens at dailyView's current position, not the clicked row; the clicked
            // position is kept in selectedPosition.
            if (currentOffset > -1 && currentOffset != RecyclerView.NO_POSITION) {
                selectedPosition = position
                showDetail(currentOffset)
            }
        }
    }

    /**
     * The base class uses dailyView as its chart view; it is null until setupViews runs.
     */
    override val dailyAdapter: BaseDetailWithRainProbabilityView<*, *, ChartViewHolder<RainProbabilityData>>?
        get() = dailyView
    /**
     * "daily" in full screen, "homeDaily" as a sub-view.
     */
    override val forecastType: String
        get() = screenName

    override fun getAdContainer(): FrameLayout? {
        return binding?.footerFrame
    }

    override fun getRecyclerView(): RecyclerView? {
        return binding?.rvItems
    }

    override fun getTimelineView(): TimelineView? {
        return binding?.timeline
    }

    /**
     * False both before any data arrives and when the last list was empty.
     */
    override fun hasData(): Boolean {
        return dailyData?.isEmpty() == false
    }
}
