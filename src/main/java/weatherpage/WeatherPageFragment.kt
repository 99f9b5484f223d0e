/*
 * Shows one location's weather page: it returns an empty frame at once, inflates the real layout
 * off the main thread, then stacks the home sections in the order a stored preference gives and
 * fills them from the view model's live data. A weather entity flows from weatherLiveData into
 * mWeatherEntity and is then posted to mHandler, which binds the current conditions, hourly, daily
 * and chart, sun and moon, radar and widget sections in turn. mBinding stays null until inflation
 * finishes, so every section getter, and every bind that goes through one, does nothing before
 * then. mTimeZoneOffset, mAddressId and mAddress are shared by all the bind methods. Receivers and
 * bus registrations made in onViewCreated are undone in onDestroyView, and the show_as_sub_view
 * argument turns off the toolbar clock, location name and icon work.
 */
package weatherpage

import android.animation.ObjectAnimator
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.UiCallback
import app.base.ScreenAnalyticsFragment
import app.coroutines.CoroutineHelper
import app.customlayout.HomeLayoutLoader
import app.customlayout2.AirQualityLayout
import app.customlayout2.BaseContentLayout
import app.customlayout2.DailyForecastLayout
import app.customlayout2.DetailLayout
import app.customlayout2.HomeWidgetSection
import app.widget2.WidgetUtils
import app.permission.SuggestAddWidgetDialog
import com.obralix.ads.models.AdAction
import app.customlayout2.HourlySection
import app.customlayout2.RadarSection
import com.gartevia.webhook.chatango.bot.engine.TaggedFunction1
import app.customlayout2.SunMoonSection
import app.customlayout2.ViewRegistry
import app.debugsettings.ActionFunction
import app.di.AppServices
import app.eventbus.EventBusRegistry
import app.lifecycle.OnLifecycleListener
import app.events.EventMessage
import app.events.EventType
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.helpers.ListScrollHelper
import app.helpers.ThemeHelper
import app.hourly.HourlyFragment
import app.listeners.WeatherCallback
import logging.AppLogger
import app.model.ThemeItem
import app.moonphase.MoonPhaseCalculator as MoonPhaseHelper
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import app.notification2.formatTime
import app.notification2.formatWithPattern
import app.notification2.truncateToDay
import app.realtime.MetricType
import app.sunmoon.SunTime
import app.ui.binding.MainScreenBinding
import app.ui.listener.DetailClickListener
import app.ui.listener.UpdateAddressRunnable
import ads.config.ViewActionRunnable
import ui.adapters.DailyItemListener
import ui.weather.chart.ChartDataPoint
import ui.weather.chart.ChartPoint
import ui.weather.chart.ChartType
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.MoonPhaseData
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.helper.weatherwarning.UvLevel
import com.obralix.weather.ui.home.sub_view.CurrentlyView
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.DataHour
import com.obralix.norterio.models.weather.Daily
import com.obralix.norterio.models.weather.Hourly
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import com.dravalor.theme.customview.themeview.ThemeBackgroundView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.net.UnknownHostException
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is its own swipe-refresh listener, day-click listener and lifecycle and page
 * listener, so the section views and the pull-to-refresh layout call straight back into the
 * methods below.
 */
class WeatherPageFragment : ScreenAnalyticsFragment(), SwipeRefreshLayout.OnRefreshListener,
    DailyItemListener, OnLifecycleListener, LocationPageFragment {

    /**
     * Holds one section view per home name and is filled once in onCreateView. Every get*View
     * method looks sections up here by key, and onDestroyView clears it, so lookups made after
     * that point find no section to bind.
     */
    lateinit var mSubViewCreator: ViewRegistry
    /**
     * Supplies both the home list, with its order and visibility, and the preferences that
     * rebuildSubViews reads "PREF_LIST_VIEW_HOME" from. It is set before inflation starts, so it
     * already exists when rebuildSubViews first runs.
     */
    private var mHomeViewSettings: HomeLayoutLoader? = null
    var mThemeHelper: ThemeHelper? = null
    var mThemeBackground: ThemeBackgroundView? = null
    var mMainActivity: MainActivity? = null
    /**
     * Read from the "show_as_sub_view" argument. When true, the screen name becomes "homeNow",
     * onAddressSelected stores the address, and the toolbar clock, location name, location icon
     * and time-tick receiver are all skipped.
     */
    var isShowAsSubView = false
    /** Resumed once a pending notification action may run (CheckPendingActionJob). */
    val listenLifecycle = PageLifecycle()
    /** As a sub view, the theme color goes here instead of to the page background. */
    var mPendingCallback: ((Int) -> Unit)? = null
    /** The page's view model once the view exists; HomeCallback loads the page's address through it. */
    val presenter: WeatherPageViewModel? get() = mViewModel
    /**
     * Delegates to mAddressId through a property reference, so both names read and write the same
     * value.
     */
    var addressId: Long by this::mAddressId
    @JvmField
    var mBinding: MainScreenBinding? = null
    private var mViewModel: WeatherPageViewModel? = null
    var listScrollHelper: ListScrollHelper? = null
    lateinit var mPreferencesHelper: PreferencesHelper
    var mAddress: Address? = null
    @JvmField
    var mWeatherEntity: WeatherEntity? = null
    /**
     * A main-looper handler that takes the posted weather binds. onDestroyView removes all its
     * callbacks, so a bind that was queued never runs against a torn-down view.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no address. The value comes from the arguments, from pendingAddressId, or from
     * onAddressSelected in sub-view mode, and it is compared with the page id of a pending
     * notification action.
     */
    var mAddressId = -1L
    /**
     * The location's offset from UTC in milliseconds, for example 25200000 for UTC+7. It starts at
     * the device's raw offset and is used for the toolbar clock, the hourly cutoff, the daily
     * chart dates and the sun and moon times.
     */
    var mTimeZoneOffset: Int = TimeZone.getDefault().rawOffset
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Filled from "address_position" and passed unchanged to the home-widget section when it
     * binds.
     */
    private var mAddressPosition = -1
    private var mScreenName = ""

    /**
     * Registered for ACTION_TIME_TICK, which arrives once a minute, but only when the page is not
     * a sub view. A hidden fragment skips the clock update.
     */
    private val mTimeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isHidden) updateToolbarTime()
        }
    }

    /**
     * The first onResume only sets this flag. Every later resume re-shows the last weather
     * warning, because onStop cancels the warning view's handler and marks it dirty.
     */
    var mResumedOnce = false

    /**
     * Returns a bare FrameLayout straight away. Everything that needs the inflated layout waits
     * inside onInflateFinished, which runs once AsyncLayoutInflater calls back on the main thread.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        requireActivity().let {
            if (it is MainActivity) {
                mMainActivity = it
            }
        }
        // The arguments are read before the view model is created, so a pendingAddressId found
        // below can still replace the address id that came from the arguments.
        arguments?.let {
            mAddressId = it.getLong("address_id", -1)
            mAddressPosition = it.getInt("address_position", -1)
            isShowAsSubView = it.getBoolean("show_as_sub_view", false)
            if (isShowAsSubView) {
                mScreenName = "homeNow"
                screenState = ScreenState.INITIALIZING
            }
        }
        // Creates the service holder on first use, so the non-null assertion on the next line
        // always has an instance to call.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        mPreferencesHelper = AppServices.instance!!.getPreferencesHelper(requireContext())
        // The provider is scoped to this fragment, so the same view model instance is returned
        // each time the view is rebuilt while the fragment lives.
        mViewModel = ViewModelProvider(
            this,
            WeatherPageViewModelFactory(requireContext())
        )[WeatherPageViewModel::class.java]
        // A queued address id only counts when it is above zero. It is loaded at once and then
        // reset to -1, so only the first fragment to create its view consumes it.
        if (pendingAddressId > 0) {
            mAddressId = pendingAddressId
            mViewModel?.loadWeather(pendingAddressId, true)
            pendingAddressId = -1L
        }
        // Builds one section view per home name. Names not listed in the when, such as "CURRENT",
        // fall to the else branch and get a CurrentlyView. The getters later look views up by
        // these same names.
        mSubViewCreator = ViewRegistry()
        val homeLayoutLoader = HomeLayoutLoader(requireContext())
        homeLayoutLoader.loadHomes()?.forEach { home ->
            val context = homeLayoutLoader.context
            val key = home.name
            val views = mSubViewCreator.views
            // Create each sub view only once per key
            if (!views.containsKey(key) || views[key] == null) {
                val subView: ViewGroup = when (key) {
                    "HOME_SCREEN_WIDGET" -> HomeWidgetSection(context)
                    "SUN_MOON" -> SunMoonSection(context)
                    "AIR_QUALITY" -> AirQualityLayout(context)
                    "DAILY" -> DailyForecastLayout(context)
                    "RADAR" -> RadarSection(context)
                    "DETAIL" -> DetailLayout(context)
                    "HOURLY" -> HourlySection(context)
                    else -> CurrentlyView(context, null)
                }
                views[key] = subView
            }
        }
        mHomeViewSettings = homeLayoutLoader


        // Runs on the main thread after inflation. The binding is assigned first because
        // rebuildSubViews and every section getter below return nothing while mBinding is null.
        val onInflateFinished: (View) -> Unit = { view ->
            mBinding = MainScreenBinding.bind(view)
            with(mBinding!!.refreshLayout) {
                setColorSchemeResources(R.color.blue_color_theme)
                setOnRefreshListener(this@WeatherPageFragment)
            }

            mThemeBackground = mBinding!!.container.findViewById(R.id.background)
            rebuildSubViews()
            // A day opens its hours (onDayClicked), an hour or "Hourly 7 days" the hourly screen, "Info" the daily tab.
            getDailyView()?.let { daily ->
                daily.contentView.setDailyListener(this)
                // Switches the home pager to page index 2.
                daily.setActionButtonClickListener { mMainActivity?.homeFragment?.binding?.viewpager?.currentItem = 2 }
            }
            getHourlyView()?.let { hourly ->
                hourly.contentView.setOnclickItem { mMainActivity?.openHourlyForecast(mAddress?.id) }
                hourly.setActionButtonClickListener { mMainActivity?.openHourlyForecast(mAddress?.id) }
            }
            mViewModel?.apply {
                // All observers use viewLifecycleOwner, so they stop when the view is destroyed
                // and are registered again each time onCreateView runs.
                addressLiveData.observe(viewLifecycleOwner) { ActionFunction(this@WeatherPageFragment, 4).invoke(it) }
                // The current conditions, header and toolbar come first, from the entity still new.
                weatherLiveData.observe(viewLifecycleOwner) { WeatherCallback(this@WeatherPageFragment, 2).invoke(it) }
                // A layout change re-stacks the same section instances. It does not recreate them,
                // so data already bound to them stays in place.
                layoutChangedLiveData.observe(viewLifecycleOwner) { rebuildSubViews() }
                // This second weatherLiveData observer stores the entity first, because
                // bindHourlyData and bindDailyData return early while mWeatherEntity is null. The
                // binds are then posted, so they run after the current dispatch. A null entity is
                // ignored and the previous one stays.
                weatherLiveData.observe(viewLifecycleOwner) { entity ->
                    entity?.let {
                        mWeatherEntity = it
                        mHandler.post {
                            // bindCurrentlyData also calls bindDailyData for the detail charts, so
                            // the daily bind two lines down runs a second time with the same data.
                            bindCurrentlyData(it)
                            it.hourly?.let { hourly -> bindHourlyData(hourly) }
                            it.daily?.let { daily -> bindDailyData(daily) }
                            bindSunMoonData(it)
                            updateRadarAddress()
                            updateHomeWidget()
                        }
                    }
                }

                settingsLiveData.observe(viewLifecycleOwner, app.listeners.SettingChangeCallback(this@WeatherPageFragment, 1))
                // Only non-null air-quality data reaches the callback. A null value is simply
                // dropped here.
                aqiLiveData.observe(viewLifecycleOwner) { it?.let(MainScreenCallback(this@WeatherPageFragment, 0)) }
                aqiStatusLiveData.observe(viewLifecycleOwner) { TaggedFunction1(this@WeatherPageFragment, 2).invoke(it) }

                // Any fetch event, success or failure, stops the pull-to-refresh spinner. An
                // UnknownHostException, which is raised when the host name cannot be resolved,
                // also blanks the current-condition labels to "--".
                dataFetchEvent.observe(viewLifecycleOwner) { event ->
                    mBinding!!.refreshLayout.isRefreshing = false
                    if (event?.error is UnknownHostException) {
                        clearCurrentlyValues()
                    }
                }
            }
            handlePendingNotificationAction()
            if (pendingCallback != null) pendingCallback?.invoke()
        }

        // The inflated layout is added to this frame when it arrives. onViewCreated therefore
        // receives the empty frame, before the binding exists.
        val mainContainer = FrameLayout(requireContext())
        AsyncLayoutInflater(requireContext()).inflate(R.layout.fragment_main, null) { view, _, _ ->
            mainContainer.addView(view)
            onInflateFinished.invoke(view)
        }
        return mainContainer
    }

    /**
     * Formats the current time for mTimeZoneOffset. This happens on each minute tick, and only
     * when the page has a toolbar, which means it is not a sub view and the binding exists.
     */
    fun updateToolbarTime() {
        if (isShowAsSubView) return
        mBinding?.toolbar?.let { toolbar ->
            toolbar.binding.tvTime.text = formatTime(toolbar.mContext, mTimeZoneOffset)
        }
    }

    /**
     * Runs on the main thread once the EventBus registration in onViewCreated is done. Only the
     * suggest-widget event is handled. Its address id is null when the event data is not an
     * Address, and posting to the current view delays the dialog until after that view's queued
     * work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventMessage: EventMessage) {
        when (eventMessage.type) {
            EventType.SHOW_DIALOG_SUGGEST_ADD_WIDGET -> {
                val id = (eventMessage.data as? Address)?.id
                getCurrentlyView()?.post {
                    showSuggestAddWidgetDialog(id)
                }
            }
            else -> {}
        }
    }

    /**
     * Used when the host cannot be reached: four labels of the current view show "--". Nothing
     * changes if the binding or the current view is missing.
     */
    fun clearCurrentlyValues() {
        mBinding?.let {
            getCurrentlyView()?.apply {
                with(binding) {
                    label1.text = "--"
                    label3.text = "--"
                    label2.text = "--"
                    label5.text = "--"
                }
            }
        }
    }

    /**
     * Re-stacks the sections in the order loadHomes returns. A missing or empty
     * "PREF_LIST_VIEW_HOME" value returns at once and keeps the current views. A null value, which
     * means no preferences at all, goes on to rebuild.
     */
    private fun rebuildSubViews() {
        var config = mHomeViewSettings?.preferences?.sharedPreferences?.getString(
            "PREF_LIST_VIEW_HOME", ""
        )

        if (config?.isEmpty() == true) {
            return
        }

        mBinding?.let { binding ->
            val container = binding.container
            // Every section is detached first, so the views can be added again below without still
            // having a parent.
            container.removeAllViews()
            mHomeViewSettings?.let { settings ->

                val views = ArrayList(mSubViewCreator.views.values)
                val homes = settings.loadHomes()

                val viewMap = HashMap<Class<*>?, View>()
                views.forEach { viewMap[it.javaClass] = it }

                val orderedViews = ArrayList<View>()
                val classMap = HashMap<String, Class<out View>>()
                classMap["CURRENT"] = CurrentlyView::class.java
                classMap["HOURLY"] = HourlySection::class.java
                classMap["DAILY"] = DailyForecastLayout::class.java
                classMap["DETAIL"] = DetailLayout::class.java
                classMap["SUN_MOON"] = SunMoonSection::class.java
                classMap["RADAR"] = RadarSection::class.java
                classMap["AIR_QUALITY"] = AirQualityLayout::class.java
                classMap["HOME_SCREEN_WIDGET"] = HomeWidgetSection::class.java

                // A home whose name has no class, or whose class has no view, is skipped and takes
                // no index. Hidden homes are still added, but their visibility is set to GONE.
                homes?.forEach { home ->
                    val viewClass = classMap[home.name]
                    val customView = viewMap[viewClass]
                    if (customView != null) {
                        customView.setVisibleOrGone(home.isVisible)
                        orderedViews.add(customView)
                    }
                }

                for ((index, view) in orderedViews.withIndex()) {
                    try {
                        // Ids run from 1 upward in display order. For homes [CURRENT, HOURLY,
                        // DAILY], the ids are 1, 2 and 3, HOURLY goes below id 1 and DAILY goes
                        // below id 2, which makes a vertical stack.
                        val viewId = index + 1
                        view.id = viewId
                        val context = requireContext()
                        // The top margin is 24dp for the hourly section and 16dp for every other
                        // section, converted to pixels. At a density of 2.0, 24dp becomes 48px.
                        val defaultPadding = if (view is HourlySection) 24 else 16
                        val paddingDp = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            defaultPadding.toFloat(),
                            context.resources.displayMetrics
                        )
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(0, paddingDp.toInt(), 0, 0)

                        // Only the first view has no BELOW rule, so it sits at the top of the
                        // container.
                        if (view.id > 1) {
                            layoutParams.addRule(RelativeLayout.BELOW, view.id - 1)
                        }

                        container.addView(view, layoutParams)
                    } catch (ex: Exception) {
                        AppLogger.d(ex)
                    }
                }
            }
        }
    }

    /**
     * Only a sub-view page takes the selected address and offset. Full pages ignore the call.
     */
    override fun onAddressSelected(addressId: Long?, timeZoneOffset: Int) {
        if (isShowAsSubView) {
            setBundleArguments(addressId, timeZoneOffset)
        }
    }

    override fun onClassSelected(selectedClass: Class<*>) {

    }

    private fun setBundleArguments(addressId: Long?, timeZoneOffset: Int) {
        // A null id is stored as -1, the same value that means no address.
        this.mAddressId = addressId ?: -1
        this.mTimeZoneOffset = timeZoneOffset
    }

    /**
     * Returns "homeNow" in sub-view mode and an empty string otherwise.
     */
    override fun getScreenName(): String {
        return mScreenName
    }

    override fun onResume() {
        super.onResume()
        // Puts the stored address name back on the toolbar of a full page. Nothing happens while
        // the address or the binding is still null.
        if (!isShowAsSubView) {
            mAddress?.addressName?.let {
                mBinding?.toolbar?.setLocationName(it)
            }
        }

        // Replays the last shown warning, with the address and offset it was shown for. Nothing is
        // replayed if no warning was shown yet.
        if (mResumedOnce) {
            getCurrentlyView()?.weatherWarningView?.let { warningView ->
                val warning = warningView.mLastWarning
                if (warning != null) {
                    warningView.showWarnings(warningView.mLastAddress, warningView.mLastOffset, warning)
                }
            }
        } else {
            mResumedOnce = true

        }
    }

    /**
     * Registers the time-tick receiver on full pages only, and ignores any failure while doing so.
     * It also adds the fragment to the ThemeItem listener list, creating that list if it is
     * absent. onDestroyView undoes each of these steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            if (!isShowAsSubView) {
                val filter = IntentFilter(Intent.ACTION_TIME_TICK)
                requireContext().registerReceiver(mTimeTickReceiver, filter)
            }
        } catch (ignored: Exception) {
        }
        EventBusRegistry.register(this)
        val themeListeners = EventBusRegistry.listeners[ThemeItem::class.java] ?: ArrayList()
        themeListeners.add(this)
        EventBusRegistry.listeners[ThemeItem::class.java] = themeListeners
        // EventBus treats a second registration of the same subscriber as an error, so
        // registration only happens when the fragment is not registered yet.
        if (!EventBus.getDefault()
                .isRegistered(this)
        ) EventBus.getDefault()
            .register(this)
    }


    /**
     * Like the other section getters, this returns null until the binding exists and then looks up
     * the view registered under its home name.
     */
    fun getHourlyView(): HourlySection? {
        return mBinding?.let { mSubViewCreator.findView("HOURLY") }
    }

    fun getDailyView(): DailyForecastLayout? {
        return mBinding?.let { mSubViewCreator.findView("DAILY") }
    }

    fun getCurrentlyView(): CurrentlyView? {
        return mBinding?.let { mSubViewCreator.findView("CURRENT") }
    }

    fun getDetailView(): DetailLayout? {
        return mBinding?.let { mSubViewCreator.findView("DETAIL") }
    }

    fun getRadarView(): RadarSection? {
        return mBinding?.let { mSubViewCreator.findView("RADAR") }
    }


    fun getAirQualityView(): AirQualityLayout? {
        return mBinding?.let { mSubViewCreator.findView("AIR_QUALITY") }
    }

    private fun getSunMoonView(): SunMoonSection? {
        return mBinding?.let { mSubViewCreator.findView("SUN_MOON") }
    }

    /**
     * Passes this page's position, address id, address and entity to the widget section. The cast
     * yields null if no view is registered under "HOME_SCREEN_WIDGET".
     */
    fun updateHomeWidget() {
        mBinding?.let {
            val widgetView = mSubViewCreator.findView("HOME_SCREEN_WIDGET") as HomeWidgetSection?
            widgetView?.contentView?.bindWidgets(
                mAddressPosition,
                mAddressId, mAddress, mWeatherEntity, "HOME_SCREEN"
            )
        }
    }

    /**
     * Opens the hourly screen for the clicked day. It needs both the activity and an address, and
     * a click within 300 ms of the previous stored click time is ignored.
     */
    override fun onDayClicked(dataDay: DataDay, timeZoneOffset: Int) {
        if (mMainActivity == null || mAddress == null) return
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300) return
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()
        val addressId: Long = mAddress!!.id
        val time = dataDay.time
        val offset = mTimeZoneOffset
        // Navigate to hourly weather screen
        val bundle = Bundle()
        bundle.putLong("address_id", addressId)
        bundle.putBoolean("show_as_sub_view", false)
        // The day time is sent only when positive, and the offset only when greater than zero. A
        // zero or negative offset, such as -18000000 for UTC-5, is left out of the bundle.
        if (time > 0L) {
            bundle.putLong("time_of_day", time)
        }
        if (offset > 0) {
            bundle.putInt("offset_time", offset)
        }
        val hourlyFragment = HourlyFragment()
        hourlyFragment.arguments = bundle
        mMainActivity?.showFragment(hourlyFragment, null)
    }

    /**
     * Fills twelve detail tiles from the current conditions, plus precipitation intensity,
     * pressure and ozone from dataDay. Without current conditions nothing is bound, and a missing
     * dataDay gives zeros for those three values.
     */
    fun bindCurrentlyData(entity: WeatherEntity) {
        val currently = entity.currently ?: return
        val dataDay = entity.dataDay

        getDetailView()?.contentView?.let { detailView ->
            detailView.setActivity(requireActivity())
            // The detail section also shows the daily charts, so they are rebuilt here from the
            // same entity.
            entity.daily?.let { bindDailyData(it) }
            val screenNameEvt: String = mScreenName
            val precipIntensity = dataDay?.precipIntensity ?: 0.0
            val pressure = dataDay?.pressure ?: 0.0
            val ozone = dataDay?.ozone ?: 0F
            val context = detailView.context
            with(detailView.binding) {
                detailView7.setTitle(WeatherFormatter.formatPercent(currently.precipProbability))
                detailView5.setTitle(WeatherFormatter.formatPrecipitation(context, precipIntensity))
                detailView3.setTitle(WeatherFormatter.formatPercent(currently.humidity))
                detailView8.setTitle(WeatherFormatter.getWeatherWarningLabel(context, currently.uvIndex))
                detailView2.setTitle(WeatherFormatter.formatPercent(currently.cloudCover))
                detailView9.setTitle(WeatherFormatter.formatVisibility(context, currently.visibility))
                detailView12.setTitle(WeatherFormatter.formatWindSpeed(context, currently.windSpeed))
                detailView11.setTitle(WeatherFormatter.getCompassDirection(context, currently.windBearing))
                detailView10.setTitle(
                    WeatherFormatter.formatTemperature(context, currently.apparentTemperature)
                )
                detailView1.setTitle(WeatherFormatter.formatTemperature(context, currently.dewPoint))
                detailView6.setTitle(WeatherFormatter.formatPressure(context, pressure, true))
                // Ozone is truncated to a whole number, so 287.6 is shown as "287".
                detailView4.setTitle(ozone.toInt().toString())
                // Every tile gets both a detail listener and an item listener that carry the
                // screen name, so each listener knows which screen it was opened from.
                for (item in listOf(
                    detailView7, detailView5, detailView3, detailView8,
                    detailView2, detailView9, detailView12, detailView11,
                    detailView10, detailView1, detailView6, detailView4
                )) {
                    item.onDetailClick = DetailClickListener(detailView, screenNameEvt)
                    item.onItemClick = UiCallback(2, detailView, screenNameEvt)
                }
            }
        }
    }

    /**
     * Keeps only the hours that have not fully passed and hands them to the hourly section. It
     * returns early before the first entity is stored.
     */
    fun bindHourlyData(weatherHour: Hourly) {
        if (mWeatherEntity == null) return
        val timeZoneOffset = mTimeZoneOffset
        val nowInMillis = System.currentTimeMillis()
        val nowOfAddress = DateTimeZone.forOffsetMillis(timeZoneOffset)
        // Giving DateTime a zone does not change its instant, so startTime equals nowInMillis.
        val startTime = DateTime(nowInMillis, nowOfAddress).millis

        // Remove old hours, showing forecast data starting from 1 hour ago
        val finalData = ArrayList<DataHour>()
        for (hour in weatherHour.data) {
            val timeHour = hour.time * 1000
            // Hour times are in seconds. With now at 10:20, the 9:00 hour ends at 10:00 and is
            // dropped, while the 10:00 hour ends at 11:00 and is kept.
            if (timeHour + 3600000 >= startTime) {
                finalData.add(hour)
            }
        }
        getHourlyView()?.contentView?.processData(finalData, mTimeZoneOffset, viewLifecycleOwner.lifecycle)
    }

    /**
     * Clears the view model's refresh flag and removes all callbacks queued on its main handler,
     * so no scheduled refresh runs while the page is paused.
     */
    override fun onPause() {
        super.onPause()
        mViewModel?.apply {
            refreshScheduled = false
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Stops the warning view's queued work and marks it dirty, so the warning can be drawn again
     * on a later resume.
     */
    override fun onStop() {
        super.onStop()
        getCurrentlyView()?.weatherWarningView?.let {
            it.mHandler.removeCallbacksAndMessages(null)
            it.mDirty = true
        }
    }

    /**
     * Data counts as valid when its AQI value is zero or more. The section is shown only if the
     * AIR_QUALITY home is marked visible, but its content is updated in either case. Once valid
     * data has arrived, the network listener is removed.
     */
    fun showAirQuality(data: AqiAllData?) {
        if (mBinding == null) return
        if (data != null && data.aqiDetail.getReallyAqiIntValue() >= 0) {
            getAirQualityView()?.let { view ->
                if (view.customDataHelper.loadHomes()
                        ?.find { home -> home.name == "AIR_QUALITY" }?.isVisible == true
                ) {
                    view.moreButton?.setVisible()
                    view.setVisible()
                }
                view.contentView.updateAirState(data.aqiDetail)
                view.setActionButtonClickListener { postRefresh(openAirPollutionDetail = true) }
                view.mHealthTipsView.setShowMoreClickListener(app.ui.style.ActionClickListener(this, 3))
                view.mHealthTipsView.setData(
                    data.getHealthRecommendations(
                        view.mContext
                    )
                )
            }
            NetworkUtils.unregisterNetworkStatusChangedListener(mNetworkListener)
        } else {
            AppLogger.e("Aqi detail is null or <= 0")
            waitForNetworkAndLoadAqi()
        }
    }

    /**
     * Sends the daily list to the daily section, then rebuilds the detail charts. Each chart type
     * keeps a list of points, and that list is cleared and filled again on every call.
     */
    fun bindDailyData(daily: Daily) {
        if (mWeatherEntity == null) return
        getDailyView()?.contentView?.processData(daily.data, mTimeZoneOffset, viewLifecycleOwner.lifecycle)
        getDetailView()?.contentView?.let { contentView ->
            val dailyData = daily.data
            val timeZoneOffset = mTimeZoneOffset
            val chartData = contentView.chartData
            chartData.clear()
            contentView.timeZoneOffset = timeZoneOffset
            if (dailyData.isNotEmpty()) {
                // Appends a point to the list for its type and creates the list the first time
                // that type is seen.
                fun addChartPoint(type: ChartType, point: ChartPoint) {
                    val points = chartData[type] ?: ArrayList()
                    points.add(point)
                    chartData[type] = points
                }

                // Charts start from the first day after today
                var isToday = true
                for (day in dailyData) {
                    if (isToday) {
                        // Days are compared through their "EEE dd/MM" text in the location's zone.
                        // Once one day differs from today, every later day is charted. For [today,
                        // tomorrow, …] the charts start at tomorrow, but if the first entry is
                        // already a past day, that day is charted too.
                        isToday = formatWithPattern(timeZoneOffset, System.currentTimeMillis(), "EEE dd/MM") ==
                                formatWithPattern(timeZoneOffset, day.timeReal, "EEE dd/MM")
                    }
                    if (!isToday) {
                        val time = day.timeReal
                        val context = contentView.context
                        val uvLevel = UvLevel.fromUvIndex(day.uvIndex)
                        addChartPoint(
                            ChartType.UV,
                            ChartDataPoint(
                                ChartType.UV, time, day.uvIndex.toDouble(), uvLevel.color,
                                WeatherFormatter.getWeatherWarningLabel(context, day.uvIndex)
                            )
                        )
                        addChartPoint(
                            ChartType.WIND_DIRECTION,
                            ChartDataPoint(
                                ChartType.WIND_DIRECTION, time, day.windBearing, -1,
                                WeatherFormatter.getCompassDirection(context, day.windBearing)
                            )
                        )
                        // Pressure is read back from its formatted text with commas turned into
                        // dots, so "1013,2" becomes 1013.2. Text that cannot be parsed becomes 0.
                        val pressureValue: Number =
                            WeatherFormatter.formatPressure(context, day.pressure, false)
                                .replace(",", ".").toDoubleOrNull() ?: 0
                        addChartPoint(ChartType.PRESSURE, ChartPoint(time, pressureValue))
                        addChartPoint(
                            ChartType.PRECIPITATION,
                            ChartPoint(time, WeatherFormatter.getPrecipitationPair(context, day.precipIntensity).second)
                        )
                        addChartPoint(ChartType.OZONE, ChartPoint(time, day.ozone.toInt()))
                        // Humidity is a fraction that is rounded into a percentage, so 0.634
                        // becomes 63.
                        addChartPoint(ChartType.HUMIDITY, ChartPoint(time, Math.round(day.humidity * 100)))
                        addChartPoint(
                            ChartType.WIND_SPEED,
                            ChartPoint(time, WeatherFormatter.getWindSpeedPair(context, day.windSpeed).first)
                        )
                        addChartPoint(
                            ChartType.WIND_CHILL,
                            ChartPoint(time, WeatherFormatter.getTemperatureValue(context, day.apparentTemperatureMax))
                        )
                        addChartPoint(
                            ChartType.VISIBILITY,
                            ChartPoint(time, WeatherFormatter.getVisibilityPair(context, day.visibility).first)
                        )
                        addChartPoint(
                            ChartType.DEW_POINT,
                            ChartPoint(time, WeatherFormatter.getTemperatureValue(context, day.dewPoint))
                        )
                        // Cloud cover is truncated instead of rounded, so 0.457 becomes 45.
                        addChartPoint(ChartType.CLOUD_COVER, ChartPoint(time, (day.cloudCover * 100).toInt()))
                        addChartPoint(
                            ChartType.RAIN_PROBABILITY,
                            ChartPoint(time, WeatherFormatter.roundTwoDecimalsTimes100(day.precipProbability))
                        )
                    }
                }
                // An open chart dialog is redrawn with the new points for its selected type. It
                // gets an empty list if that type received no points.
                val chartDialog = contentView.chartDialog
                if (chartDialog != null && chartDialog.isShowing()) {
                    val chartView = chartDialog.chartView
                    if (chartView != null) {
                        val type = chartDialog.selectedType
                        chartView.setChartData(chartData[type] ?: ArrayList(), timeZoneOffset, type)
                    }
                }
            }
        }
    }

    /**
     * The radar button opens the location detail for mAddressId. The address update is posted to
     * the radar container, so it runs after the container's queued work.
     */
    fun updateRadarAddress() {
        mBinding?.let {
            getRadarView()?.setActionButtonClickListener { mMainActivity?.openLocationDetail(mAddressId) }
            getRadarView()?.contentView?.let { contentView ->
                val address = mAddress
                contentView.address = address
                contentView.binding.container
                    .post(UpdateAddressRunnable(contentView, address, false))
            }
        }
    }

    /**
     * With an entity and its dataDay, this sets the sunrise and sunset times, animates the sun to
     * its current position, and shows today's moon phase. The button listener is set even when no
     * entity is given.
     */
    fun bindSunMoonData(entity: WeatherEntity?) {
        getSunMoonView()?.let { sunMoonView ->
            val contentView = sunMoonView.contentView
            val timeOffset = mTimeZoneOffset
            val binding = contentView.binding
            val dataDay = entity?.dataDay
            if (entity != null && dataDay != null) {
                val millisPerSecond = 1000L
                val sunView = binding.sunMoonView
                // Sunrise and sunset come in seconds and are turned into milliseconds here.
                sunView.setSunriseTime(SunTime(dataDay.sunriseTime * millisPerSecond, timeOffset))
                binding.sunMoonView.setSunsetTime(SunTime(dataDay.sunsetTime * millisPerSecond, timeOffset))
                binding.sunMoonView.setOffset(timeOffset)

                // Animate the sun from sunrise to its current position
                val sunrise = sunView.mSunriseTime
                val sunset = sunView.mSunsetTime
                // Both setters above must have stored their times, or the method throws before the
                // animation starts.
                if (sunrise == null || sunset == null) {
                    throw RuntimeException("You need to set both sunrise and sunset time before start animation")
                }
                val sunriseMinutes = sunrise.dateTime.hourOfDay * 60 + sunrise.dateTime.minuteOfHour
                val sunsetMinutes = sunset.dateTime.hourOfDay * 60 + sunset.dateTime.minuteOfHour
                val now = DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(sunView.mOffset))
                val elapsedMinutes =
                    (now.hourOfDay().get() * 60 + now.minuteOfHour().get() - sunriseMinutes).toFloat()
                var ratio = 1.0f
                // The ratio is the share of the daylight minutes that has passed. With sunrise at
                // 6:00 (360), sunset at 18:00 (1080) and now at 15:00 (900), it is 540/720 = 0.75.
                // Before sunrise it becomes 0, and after sunset it stays 1.0.
                val rawRatio = elapsedMinutes * 1.0f / (sunsetMinutes - sunriseMinutes)
                if (rawRatio <= 0.0f) {
                    ratio = 0.0f
                } else if (!(rawRatio > 1.0f)) {
                    ratio = rawRatio
                }
                // Animates the sun view's "ratio" property from 0 to the computed value over 1.5
                // seconds at a constant speed.
                val animator = ObjectAnimator.ofFloat(sunView, "ratio", 0.0f, ratio)
                animator.duration = 1500L
                animator.interpolator = LinearInterpolator()
                animator.start()

                // Moon phase of the current day, cached per address
                val calendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(timeOffset).toTimeZone())
                val addressId = entity.addressId
                // The shared phase cache is emptied whenever a different address is bound, so one
                // location's cached days are not reused for another.
                if (MoonPhaseHelper.cachedAddressId != addressId) {
                    MoonPhaseHelper.cachedAddressId = addressId
                    MoonPhaseHelper.moonPhaseCache = HashMap()
                }
                val monthCalendar = calendar.clone() as Calendar
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1)
                truncateToDay(monthCalendar)
                // The month range runs from the first day at midnight to one millisecond before
                // the next month starts. For June that is June 1 00:00 up to June 30 23:59:59.999.
                val monthStart = monthCalendar.timeInMillis
                monthCalendar.add(Calendar.MONTH, 1)
                truncateToDay(monthCalendar)
                val monthEnd = monthCalendar.timeInMillis - 1L
                val monthPhases = MoonPhaseHelper.getPhaseTransitions(monthStart, monthEnd, calendar.timeZone)
                val dayCalendar = calendar.clone() as Calendar
                val moonValues = MoonPhaseHelper.getMoonValues(
                    dayCalendar.timeInMillis / millisPerSecond,
                    calendar.timeZone
                )
                val secondValue = moonValues[1]
                val firstValue = moonValues[0]
                truncateToDay(dayCalendar)
                val dayStart = dayCalendar.timeInMillis
                // The day's entry is stored in the cache under the start of the day. Its phase
                // name is filled in below, from an exact transition at that time or, failing that,
                // from getPhaseName.
                val phaseData = MoonPhaseData(dayStart, -1L, null, firstValue, secondValue)
                MoonPhaseHelper.moonPhaseCache[dayStart] = phaseData
                truncateToDay(dayCalendar)
                var matched = false
                for (phase in monthPhases) {
                    if (phase.time == dayCalendar.timeInMillis) {
                        phaseData.phaseName = phase.phaseName
                        matched = true
                        break
                    }
                }
                if (!matched) {
                    phaseData.phaseName = MoonPhaseHelper.getPhaseName(phaseData, monthPhases)
                }
                binding.icon.setImageResource(MoonPhaseHelper.getMoonImageRes(phaseData))
                phaseData.phaseName?.let {
                    binding.text.text = contentView.mContext.getString(MoonPhaseHelper.getPhaseNameRes(it))
                }
            }

            // The button records an analytics event and then opens the week screen with the
            // current offset.
            sunMoonView.setActionButtonClickListener {
                WeatherUtils.reportAnalyticEvent(
                    AndroidPageEnum.HOME_NOW,
                    EffectCategory.SUN_MOON,
                    AdTrigger.PAGE_WEEK
                )
                mMainActivity?.showWeekFragment(timeOffset = mTimeZoneOffset)
            }
        }
    }

    // Shows the retry state and waits for the network to reload the air quality data
    fun waitForNetworkAndLoadAqi() {
        // Puts the air-quality section into its error state, with a retry that fetches the data
        // again, and hides the header action, the health tips and the more button.
        getAirQualityView()?.let { airView ->
            val callback: () -> Unit = {
                mViewModel?.fetchAirQualityData()
            }
            airView.contentView.showError(callback)
            airView.headerView.setActionButtonVisible(false)
            airView.setHealthTipVisible(false)
            airView.moreButton?.setGone()
        }
        // When the device is already online, no listener is needed and the retry button is the
        // only way to fetch again. When it is offline, the listener is registered once.
        if (NetworkUtils.isConnected()) return
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(mNetworkListener)) {
            NetworkUtils.registerNetworkStatusChangedListener(mNetworkListener)
        }
    }

    /**
     * On reconnect, this resets the air-quality section and fetches the data again. It is removed
     * once valid data arrives and again in onDestroyView.
     */
    private val mNetworkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            getAirQualityView()?.let { airView ->
                airView.contentView.reset()
                airView.moreButton?.setGone()
            }
            mViewModel?.fetchAirQualityData()
        }
    }

    /**
     * Counts the placed app widgets of the classes whose type is 3 or 1. If any exist, it only
     * stores that a widget is placed. Otherwise it shows the dialog when the dialog manager allows
     * it.
     */
    private fun showSuggestAddWidgetDialog(addressId: Long?) {
        if (mMainActivity == null) return
        val widgetManager = AppWidgetManager.getInstance(requireContext())
        val homeScreenWidgets = WidgetUtils.widgetClasses.filter { WidgetUtils.findWidgetInfo(it)?.widgetType == 3 }
            .flatMap { widgetManager.getAppWidgetIds(ComponentName(requireContext(), it)).asList() }
        val gridWidgets = WidgetUtils.widgetClasses.filter { WidgetUtils.findWidgetInfo(it)?.widgetType == 1 }
            .flatMap { widgetManager.getAppWidgetIds(ComponentName(requireContext(), it)).asList() }
        val hasWidget = (homeScreenWidgets.isNotEmpty() || gridWidgets.isNotEmpty())
        val handler = Handler(Looper.getMainLooper())
        if (hasWidget) {
            val prefHelper = WidgetPreferencesHelper.getInstance(requireContext())
            prefHelper.isHasWidgetPlaced = true
            return
        }
        // On showing the dialog, a show event is recorded, an interstitial is attempted on the
        // main thread two seconds later, and the count of shown dialogs is increased. A click on
        // the dialog opens the manage page in widget mode for the address.
        if (AddWidgetDialogManager.getInstance(requireContext()).canShowViewAndIncrease) {
            val onClick = {
                // Navigate to manage page with the widget mode
                mMainActivity?.loadFragmentManagePageFromSuggestAddWidget(
                    true, true,
                    true, addressId
                )
                AdTrackingHelper.trackAdvertiseEvent(
                    AdPageEnum.PAGE_HOME,
                    AdEventType.DIALOG_ADD_WIDGET,
                    AdAction.CLICK,
                    null,
                    null
                )
            }
            AdTrackingHelper.trackAdvertiseEvent(
                AdPageEnum.PAGE_HOME,
                AdEventType.DIALOG_ADD_WIDGET,
                AdAction.SHOW,
                null,
                null
            )

            SuggestAddWidgetDialog.show(requireActivity(), onClick)
            handler.postDelayed({
                AdShowingManager.getInstance().setEnableDelayShowInterstitialHighFloor(false)
                AdShowingManager.getInstance().tryShowInterstitialNoFloor(
                    listOf(AdFloorConfig.HIGH_FLOOR, AdFloorConfig.MEDIUM_FLOOR),
                    AdOrganizePageEnum.LOAD_INTERTITIAL_ON_WIDGET_SUGGESTION_SHOWN
                )
            }, 2000)
            AdTrackingHelper.incrementShownViewCount(AddWidgetDialogManager.KEY_SHOWN)
        }
    }

    /**
     * Pull-to-refresh fetches the weather only when an address is loaded. The spinner is stopped
     * by the dataFetchEvent observer, or right away when there is no address.
     */
    override fun onRefresh() {
        mBinding?.let {
            if (mAddress != null) {
                mViewModel?.fetchWeatherData(null)
            } else {
                it.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Acts on the activity's pending notification action only when its page id matches this page's
     * address, and then clears it so it runs once. Pages with other addresses leave it in place
     * for the matching page.
     */
    fun handlePendingNotificationAction() {
        mMainActivity?.let { activity ->
            if (activity.pendingNavigation != null) {
                val (pageId, action) = activity.pendingNavigation!!
                val pageState = pageId.toLong()
                if (pageState == mAddressId) {
                    when (action) {
                        "AIR_QUALITY_DETAIL" -> postRefresh()
                        "AIR_QUALITY_TOMORROW" -> postRefresh(
                            force = true
                        )

                        "VIEW_WIND_SPEED" -> {
                            // The flash actions are delayed by 200 ms and run through the
                            // activity's handler.
                            activity.mainHandler.postDelayed(
                                { activity.flashCardWindSpeed() },
                                200L
                            )
                        }

                        "VIEW_HUMILITY" -> {
                            activity.mainHandler.postDelayed(
                                { activity.flashCardHumidity() },
                                200L
                            )
                        }

                        "UV" -> {
                            activity.homeFragment?.showWarningDialog(MetricType.UV)
                        }

                        "VIEW_HOURLY" -> {
                            activity.mainHandler.postDelayed(
                                { activity.flashHourlyForecast() },
                                200L
                            )
                        }

                        "SUNSET_SUNRISE" -> {
                            // This scrolls the home screen to its first page and focuses the sun
                            // and moon section of whichever page is current there, which may not
                            // be this fragment.
                            activity.homeFragment?.let { fragment ->
                                fragment.scrollToFirstPage()
                                val pagerFragment =
                                    fragment.currentPageWeather() as? WeatherPageFragment
                                pagerFragment?.getSunMoonView()?.let {
                                    focusViewDeferred(it)
                                }
                            }
                        }

                        "RAIN_PROBABILITY" -> {
                            activity.homeFragment?.showWarningDialog(MetricType.RAIN_PROBABILITY)
                        }

                        "VISIBILITY" -> {
                            activity.homeFragment?.showWarningDialog(MetricType.VISIBILITY)
                        }

                        else -> {}
                    }
                    AppLogger.e("\n-----\nresetPendingActionFromNotification\n-----")
                    activity.pendingNavigation = null
                } else {
                    AppLogger.f(
                        """
                        
                        -----
                        IGNORE StartActionWhenClickNotification: focusAddressId = $pageState, mAddressId = $mAddressId
                        -----
                        """.trimIndent()
                    )
                }
            }
        }
    }

    /**
     * Posts the detail runnable to the detail section. openAirPollutionDetail becomes its fromMore
     * flag and fromNotification becomes its scrollToDaily flag. Nothing happens when the detail
     * section is absent.
     */
    fun postRefresh(force: Boolean = false, openAirPollutionDetail: Boolean = false, fromNotification: Boolean = false) {
        getDetailView()?.post(
            ShowLocationDetailRunnable(
                this,
                force,
                fromMore = openAirPollutionDetail,
                scrollToDaily = fromNotification
            )
        )
    }

    /**
     * Focuses the section at once and posts a view action to its parent 200 ms later. The delayed
     * step is skipped when the parent is not a ViewGroup.
     */
    fun focusViewDeferred(view: BaseContentLayout<*>) {
        view.requestFocus()
        val parent = view.parent as? ViewGroup
        parent?.postDelayed(
            ViewActionRunnable(
                view,
                3
            ), 200L
        )
    }

    override fun onHomeWidgetRefresh() {
        updateHomeWidget()
    }

    /**
     * For request code 1001, the theme is applied again from the current view's scroll offset,
     * provided both the theme background and the helper exist. The widget section is refreshed for
     * every request code.
     */
    override fun onRequestResult(requestCode: Int) {
        if (requestCode == 1001 && mBinding != null) {
            getCurrentlyView()?.let {
                val visiblePosition = ListScrollHelper.computeOffset(it)
                if (mThemeBackground != null && mThemeHelper != null) {
                    ThemeHelper.applyTheme(visiblePosition, mThemeBackground)
                }
            }
        }
        updateHomeWidget()
    }

    /**
     * Reads the daily list on the default context, then reloads the daily section on the main
     * thread. Nothing is reloaded when no entity has been stored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleScope.launch(CoroutineHelper.defaultContext) {
            val daily = mWeatherEntity?.daily?.data
            withContext(Dispatchers.Main) {
                getDailyView()?.contentView?.let { contentView ->
                    daily?.let { contentView.reloadData(it, mTimeZoneOffset) }
                }
            }
        }
    }

    /**
     * Undoes what onViewCreated and onInflateFinished set up: the network listener, the theme
     * listeners, the handlers, the scroll hooks, the receiver and both bus registrations.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(mNetworkListener)

        // The theme background's delayed work is cancelled, and it is taken out of the ThemeItem
        // listener list if it is there. A playing video is stopped.
        mThemeBackground?.apply {
            delayHandler?.removeCallbacksAndMessages(null)
            val themeListeners = EventBusRegistry.listeners[ThemeItem::class.java] ?: ArrayList()
            if (themeListeners.contains(this)) {
                themeListeners.remove(this)
                EventBusRegistry.listeners[ThemeItem::class.java] = themeListeners
            }
            if (isPlayingVideo) videoView?.stop()
        }

        mHandler.removeCallbacksAndMessages(null)
        // Detaches the scroll helper from its scroll view and clears its listeners, callback and
        // queued work.
        listScrollHelper?.let { helper ->
            helper.listeners.clear()
            helper.callback = null
            helper.scrollView.viewTreeObserver.removeOnScrollChangedListener(helper.scrollChangedListener)
            helper.scrollView.setOnTouchListener(null)
            helper.handler.removeCallbacksAndMessages(null)
        }
        // Unregistering a receiver that was never registered throws, so the call is limited to
        // full pages and any failure is ignored.
        try {
            if (!isShowAsSubView) {
                requireContext().unregisterReceiver(mTimeTickReceiver)
            }
        } catch (ignored: Exception) {
        }
        val themeListeners = EventBusRegistry.listeners[ThemeItem::class.java] ?: ArrayList()
        if (themeListeners.contains(this)) {
            themeListeners.remove(this)
            EventBusRegistry.listeners[ThemeItem::class.java] = themeListeners
        }
        EventBusRegistry.unregister(this)
        // This value lives in the companion object, so resetting it affects every instance of the
        // fragment.
        sLastRefreshTime = -1
        mSubViewCreator.views.clear()
        getCurrentlyView()?.weatherWarningView?.mHandler?.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * The icon is made INVISIBLE rather than GONE, so the toolbar keeps its space. Sub-view pages
     * and pages without a binding are skipped.
     */
    fun updateLocationIcon() {
        if (isShowAsSubView) return
        mBinding?.let {
            if (mPreferencesHelper.isCurrentLocationEnable) {
                it.toolbar?.setCurrentLocationIconVisible(View.VISIBLE)
            } else {
                it.toolbar?.setCurrentLocationIconVisible(View.INVISIBLE)
            }
        }
    }

    /** The page as its warning view's click listener sees it. */
    val warningConfig = PlaceholderToken()
    /**
     * Delegates to mAddressPosition, so both names share one value.
     */
    var addressPosition: Int by this::mAddressPosition

    /**
     * Forwards logButtonClick to the fragment that encloses it.
     */
    inner class PlaceholderToken {
        val outer: WeatherPageFragment get() = this@WeatherPageFragment
        fun logButtonClick(buttonName: String, popupName: String) = outer.logButtonClick(buttonName, popupName)
    }

    /**
     * The companion's fields are shared by every instance of the fragment.
     */
    companion object {
        private var sLastRefreshTime: Long = -1
        /** An address that HomeCallback could not load yet (no view model then); loaded when the view model exists. */
        var pendingAddressId = -1L

        /** Gives a home section its card background again, the rounded one every section starts with. */
        @JvmStatic
        fun applyThemeBackground(view: BaseContentLayout<*>) {
            view.background = androidx.core.content.ContextCompat.getDrawable(view.context, R.drawable.bg_radius8)
        }
    }

}
