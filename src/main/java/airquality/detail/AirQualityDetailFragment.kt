package airquality.detail

import airquality.hourly.AirQualityPoint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenAnalyticsFragment
import app.debugsettings.ConsentResetListener
import app.debugsettings.DataConsumer
import app.debugsettings.ViewUpdater
import app.notification2.formatWithPattern
import app.ui.binding.FragmentAirQualityDetailBinding
import com.obralix.weather.R
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations

/**
 * The air quality of one saved address: the current index, advice for each group of people, the
 * history of each pollutant and the hourly and daily forecast. Pulled down, it loads again.
 * Arguments: address_id, address_lat, address_lon, address_short_name, offset_time (the address's
 * time-zone offset in ms) and EXTRA_SCROLL_TO_DAILY.
 */
class AirQualityDetailFragment : ScreenAnalyticsFragment() {
    lateinit var mBinding: FragmentAirQualityDetailBinding
    lateinit var mViewModel: AirQualityViewModel
    val mainHandler = Handler(Looper.getMainLooper())

    /** Told of each AQI data loaded here, so the page that opened this screen shows it too. */
    var delegate: ((Any?) -> Unit)? = null
    val aqiDataListener: ((Any?) -> Unit)? get() = delegate

    /** Keys of the pollutants that have values in the loaded data: one history tab each. */
    var tabTypes: List<String>? = null

    /** The advice for the loaded AQI level. */
    var aqiStatus: HealthRecommendations? = null
    val healthRecommendations: HealthRecommendations? get() = aqiStatus

    /** Set when the screen opens on the daily forecast; cleared once it has scrolled there. */
    var pendingScroll = false

    /** The times (ms) of the history bars; bar x = index + 1. */
    val selectedTimestamps = ArrayList<Any?>()

    /** The daily forecast points of the last update, from today on. */
    var dailyEntries: ArrayList<AirQualityPoint>? = null

    override fun getScreenName(): String = "airQualityScreen"

    /** The fragment's layout inflater, under the name the history tab builder calls. */
    fun s(): LayoutInflater = layoutInflater

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentAirQualityDetailBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this)[AirQualityViewModel::class.java]
        arguments?.run {
            mViewModel.addressId = getLong("address_id")
            mViewModel.latitude = getDouble("address_lat")
            mViewModel.longitude = getDouble("address_lon")
            mViewModel.locationName = getString("address_short_name")
            mViewModel.timeZoneOffset = getInt("offset_time", mViewModel.timeZoneOffset)
            pendingScroll = getBoolean("EXTRA_SCROLL_TO_DAILY")
        }
        mBinding.toolbar.title = mViewModel.locationName
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_md_arrow_back_24)
        mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        for (list in listOf(mBinding.rvMenu, mBinding.rvHourlyAqi.recyclerView, mBinding.rvDailyAqi.recyclerView)) {
            list?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener(ConsentResetListener(this, mBinding))
        mViewModel.aqiLiveData.observe(viewLifecycleOwner) { DataConsumer(this, 1).invoke(it) }
        mViewModel.trendLiveData.observe(viewLifecycleOwner) { ViewUpdater(this, 1).invoke(it) }
        // Data already held (a recreated view) is shown again by the observer; otherwise it loads.
        if (mViewModel.aqiData == null) {
            mBinding.swipeRefreshLayout.isRefreshing = mViewModel.loadForLocation(false)
        }
    }

    /** Labels the history bars with their times at the address (bar x = index + 1). */
    val xAxisFormatter: j2.a_2? = object : j2.a_2(0) {
        override fun getFormattedValue(value: Float): String {
            val time = selectedTimestamps.getOrNull(value.toInt() - 1) as? Long ?: return ""
            return formatWithPattern(mViewModel.timeZoneOffset, time, "EE HH:mm")
        }
    }

    /** Shows the time (its data) and value of the picked history bar, the time at the address. */
    fun showSelectedDate(entry: i2.c_2) {
        val time = entry.e as? Long ?: return
        mBinding.tvSelectedDate.text =
            "${formatWithPattern(mViewModel.timeZoneOffset, time, "EEE dd/MM HH:mm")}: ${entry.y.toInt()}"
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
