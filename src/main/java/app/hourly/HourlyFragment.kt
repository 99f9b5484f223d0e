/*
 * Shows an address's forecast hour by hour on top of BaseTimelineFragment. Its arguments pick the
 * mode, the address id and the time-zone offset. Standalone, it loads through DailyViewModel and
 * observes the model's feeds; as a sub view it only waits for updateHourlyData. Each batch of
 * hours refills the timeline times, the chart view and the list adapter, then queues a list task
 * and an optional scroll on the main handler. The binding and those posts exist only between view
 * creation and view destruction.
 */
package app.hourly

import airquality.detail.ViewBinderLambda
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.daily.DailyViewModel
import app.debugsettings.DataConsumer
import app.di.AppServices
import app.debugsettings.DispatchCallback
import app.language.ViewTask
import app.onboarding.DispatchFunction
import app.ui.binding.HourlyForecastBinding
import app.weather.model.RainProbabilityData
import chart.ChartViewHolder
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataHour
import com.obralix.weather.R
import com.obralix.weather.ui.hourly.sub_view.HourlyView
import com.obralix.weather.ui.view.TimelineView
import kotlinx.coroutines.launch
import timeline.BaseTimelineFragment
import ui.subview.BaseDetailWithRainProbabilityView
import viewmodel.ViewModelFactory
import weather.hourly.ui.HourlyListAdapter
import java.util.TimeZone

/**
 * Hourly forecast list, a twin of DailyForecastFragment: its own screen with a toolbar and swipe
 * refresh, or with "show_as_sub_view" a home page fed by HomeFragment.
 */
class HourlyFragment : BaseTimelineFragment() {

    /**
     * Null before onCreateView and after onDestroyView; every method that reads it then returns
     * early or yields null.
     */
    internal var binding: HourlyForecastBinding? = null
    internal lateinit var mViewModel: DailyViewModel
    var hourlyView: HourlyView? = null
    private var listAdapter: HourlyListAdapter? = null
    var currentAddress: Address? = null
    /**
     * The device's raw offset, without daylight saving, until the offset_time argument replaces
     * it.
     */
    var offsetMillis: Int = TimeZone.getDefault().rawOffset
    /**
     * Turns true with the first batch, so the time_of_day jump happens only once.
     */
    var loaded = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewModel = ViewModelProvider(this, ViewModelFactory(requireContext()))[DailyViewModel::class.java]
        val b = HourlyForecastBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        // Drops the queued list task and scroll before the binding is cleared.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments go into the base fields before super.onViewCreated runs, so those fields
        // already hold them during that call. A missing address_id gives -1, which load() skips.
        val args = arguments
        showAsSubView = args?.getBoolean("show_as_sub_view", false) ?: false
        offsetMillis = args?.getInt("offset_time", TimeZone.getDefault().rawOffset) ?: offsetMillis
        offsetTime = offsetMillis
        addressId = args?.getLong("address_id", -1L) ?: -1L
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val hv = HourlyView(requireContext(), null)
        hourlyView = hv
        hv.setOnclickItem { index -> DispatchFunction(this, 2).invoke(index) }
        listAdapter = HourlyListAdapter(requireContext(), hv)
        b.rvHourly.adapter = listAdapter
        // As a sub view no observers are added and nothing loads; data arrives only through
        // updateHourlyData.
        if (showAsSubView) {
            b.ivBackground.visibility = View.GONE
            b.innerToolbarInc.root.visibility = View.GONE
            b.swipeRefresh.isEnabled = false
            b.root.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        b.innerToolbarInc.toolbar.title = getString(R.string.weather_hour_title)
        b.innerToolbarInc.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        b.swipeRefresh.setOnRefreshListener { load() }
        mViewModel.addressLiveData.observe(viewLifecycleOwner) { ViewBinderLambda(this, 1).invoke(it) }
        mViewModel.weatherLiveData.observe(viewLifecycleOwner) { DataConsumer(this, 2).invoke(it) }
        mViewModel.statusLiveData.observe(viewLifecycleOwner) { DispatchCallback(this, 3).invoke(it) }
        // load() checks currentAddressId, so it is set first.
        mViewModel.currentAddressId = addressId
        mViewModel.timeZoneOffset = offsetMillis
        load()
    }

    private fun load() {
        if (mViewModel.currentAddressId >= 0) {
            // Runs in the view model's scope on its dispatcher, so the coroutine is tied to the
            // view model rather than to the view.
            mViewModel.viewModelScope.launch(mViewModel.dispatcher) { mViewModel.loadData() }
        }
    }

    /** The hours of the address arrived: they fill the chart, the timeline and the list. */
    fun updateHourlyData(data: ArrayList<DataHour>) {
        val b = binding ?: return
        // A day opened from the today page or the tomorrow notification: the list goes to its first hour once.
        val day = if (loaded) 0L else arguments?.getLong("time_of_day", 0L) ?: 0L
        loaded = true
        loadedData = data
        b.tvEmpty.visibility = View.GONE
        b.rvHourly.visibility = View.VISIBLE
        b.swipeRefresh.isRefreshing = false
        // The timeline gets one time per hour, in list order, before refreshTimeline(true).
        timelineTimes.clear()
        data.forEach { timelineTimes.add(it.time) }
        refreshTimeline(true)
        hourlyView?.bindData(data, offsetMillis, viewLifecycleOwner.lifecycle)
        listAdapter?.timeZoneOffset = offsetMillis
        // The list's flag turns the stored Fahrenheit into Celsius, as the settings' unit asks.
        listAdapter?.useFahrenheit = AppServices.getInstance().getPreferencesHelper(requireContext()).useCelsius()
        // Posted, so it runs after this call returns; it gets a separate list holding the same
        // hours.
        handler.post(ViewTask(1, this, ArrayList<Any?>(data)))
        // Example: on the first batch with time_of_day T and hours at T-1h, T and T+1h,
        // indexOfFirst gives 1 and the list scrolls to row 2. If no hour reaches T, the index is
        // -1 and the list scrolls to row 0, the header.
        if (day > 0) handler.post { moveToItem(data.indexOfFirst { it.time >= day }) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: ArrayList<Any?>) {
        val adapter = listAdapter ?: return
        // Replaces the hours: only DataHour entries are kept and other items are skipped. An empty
        // list leaves the adapter empty.
        adapter.hours.clear()
        list.forEach { if (it is DataHour) adapter.hours.add(it) }
        adapter.notifyDataSetChanged()
    }

    /** Scrolls the list to the hour tapped on the chart; row 0 is the header. */
    fun moveToItem(position: Int) {
        binding?.rvHourly?.smoothScrollToPosition(position + 1)
    }

    override val dailyAdapter: BaseDetailWithRainProbabilityView<*, *, ChartViewHolder<RainProbabilityData>>?
        get() = hourlyView
    override val forecastType: String
        get() = if (showAsSubView) "homeHourly" else "hourly"

    override fun scrollToPosition(position: Int) = moveToItem(position)

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshList() {
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * These view getters return null once the binding is cleared.
     */
    override fun getAdContainer(): FrameLayout? = binding?.fragForecastAdBannerContainer

    override fun getRecyclerView(): RecyclerView? = binding?.rvHourly

    override fun getTimelineView(): TimelineView? = binding?.vTimeline

    /**
     * False until onViewCreated creates the adapter, and also while the adapter holds no hours.
     */
    override fun hasData(): Boolean = listAdapter?.hours?.isNotEmpty() == true
}
