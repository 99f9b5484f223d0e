/*
 * onViewCreated builds the pager, toolbar clicks, view-model observers and fragment-result
 * listeners; the other methods are called back from those observers and listeners and from the
 * host activity. binding, pagerAdapter and subFragments exist only between onCreateView and
 * onDestroyView, so each view method returns quietly while binding is null. weatherEntity is what
 * the header, the time label and the chart pages read. Radar and WebView handling go through the
 * pager's first page.
 */
package app.home

import ads.config.ControllerCallback
import ads.config.ForegroundServiceOrAqiRunnable
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.daily.DailyForecastFragment
import app.daily.WarningStateObserver
import app.debugsettings.DataConsumer
import app.di.AppServices
import app.hourly.HourlyFragment
import app.listeners.ForwardingCallback
import app.notification2.PermissionUtils
import app.onboarding.WelcomeDialog
import app.realtime.MetricType
import app.search.FamousCitiesCallback
import app.ui.binding.MainBinding
import app.ui.binding.WeatherDetailBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import weatherpage.WeatherPageFragment

/**
 * Home screen: a toolbar over a ViewPager2 of three pages for the focused address (today, hourly,
 * daily), fed by HomeSingleViewModel. The pages are built once the first address is focused
 * (AddressSelectedListener).
 */
class HomeFragment : BaseWeatherFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that arrive after the view is
     * gone find null and do nothing.
     */
    @JvmField var binding: MainBinding? = null
    @JvmField var viewModel: HomeSingleViewModel? = null
    @JvmField var pagerAdapter: HomePagerAdapter? = null
    /**
     * Its size, at least 1, becomes the pager's offscreen page limit; null means 1.
     */
    @JvmField var subFragments: ArrayList<Fragment>? = null
    /**
     * Compared by identity in updatePageWithChartData, so only a new object makes the chart pages
     * take the weather again.
     */
    @JvmField var weatherEntity: WeatherEntity? = null
    @JvmField var offsetMillis = 0
    @JvmField var hasSwipedOnce = false
    @JvmField var permissionRequested = false
    @JvmField var isDetectingCurrentLocation = false
    @JvmField var hasNetworkError = false
    @JvmField var lastErrorCode = 0
    @JvmField var showWarningOnLoad = false
    @JvmField var isOpaDone = false
    @JvmField var isLocationDialogRequested = false
    @JvmField var locationDialog: WelcomeDialog? = null
    @JvmField var isOnboardingPartial = false
    @JvmField var isOnboardingFlow = false
    @JvmField var skipRequested = false
    @JvmField var onBoardingNotifyManualSearchLogged = false
    @JvmField var isPreventReloadWhenChangePage = false
    @JvmField var hasLoadedLocation = false
    @JvmField var isReloadRequested = false

    val address: Address? get() = currentAddress
    val preferences: PreferencesHelper? get() = preferencesHelper
    val isCurrentLocationMode: Boolean get() = preferencesHelper?.isCurrentLocationEnable == true
    var networkDialog
        get() = progressDialog
        set(value) { progressDialog = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the container for layout params but not attached; the fragment manager
        // attaches the returned root.
        val b = MainBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as? MainActivity
        // Must be set before updateToolbar at the end, which reads the current-location flag from
        // it.
        preferencesHelper = AppServices.getPreferencesHelper(requireContext())
        // The factory gets the application context, so the view model holds no reference to this
        // fragment's activity.
        val factory = HomeViewModelFactory().also { it.context = requireContext().applicationContext }
        // Scoped to this fragment rather than to its view, so a recreated view gets the same view
        // model.
        val vm = ViewModelProvider(this, factory)[HomeSingleViewModel::class.java]
        viewModel = vm
        // Without a binding, the pager, listeners and observers are skipped, though the view model
        // is already stored.
        val b = binding ?: return
        // The pages are child fragments of this one, and the adapter follows the view's lifecycle,
        // so each new view gets a new adapter.
        val adapter = HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        pagerAdapter = adapter
        b.viewpager.adapter = adapter
        b.viewpager.registerOnPageChangeCallback(HomePageChangeListener(this, b))
        b.mainTablayout.setTabSelectChangedListener { b.viewpager.currentItem = it }
        // The pages have their own swipe-to-refresh; this one only shows loading.
        b.tvContainer.isEnabled = false
        b.ivMenu.setOnClickListener { mainActivity?.openDrawerMenu() }
        b.ivSearch.setOnClickListener { showLocationRequest() }
        b.toolbar.setOnNavigationIconClickListener { mainActivity?.openDrawerMenu() }
        b.toolbar.setOnLocationClickListener(app.navigation.ActionRunnable(this, 3))
        b.toolbar.setOnCurrentLocationIconClickListener(app.home.callbacks.DeferredAction(this, 3))

        // Observers and result listeners are tied to the view's lifecycle, so they stop at
        // onDestroyView and a recreated view does not stack a second set.
        val owner = viewLifecycleOwner
        vm.addressesLiveData.observe(owner) { ControllerCallback(this, 1).invoke(it) }
        vm.focusedAddressLiveData.observe(owner) { it?.let(AddressSelectedListener(this)) }
        vm.focusedIndexLiveData.observe(owner) { FamousCitiesCallback(this, 1).invoke(it) }
        vm.weatherLiveData.observe(owner) { HomeCallback(this, 0).invoke(it) }
        vm.locationStatusLiveData.observe(owner) { CallbackRouter(this, 0).invoke(it) }
        vm.warningMessagesLiveData.observe(owner) { WarningStateObserver(this, 1).invoke(it) }
        // Non-null air-quality data is handled in a runnable posted to the main handler, after the
        // current observer call returns; null is dropped.
        vm.airQualityLiveData.observe(owner) { data ->
            data?.let { mainHandler.post(ForegroundServiceOrAqiRunnable(1, this, it)) }
        }
        vm.settingsLiveData.observe(owner) { it?.let(app.notification2.DispatchFunction1(this, 2)) }
        vm.connectedLiveData.observe(owner) { if (it == true) ForwardingCallback(this, 4).invoke(it) }

        val welcome = WelcomeResultListener(this)
        val addresses = AddressResultListener(this)
        // Results set on the parent fragment manager under these keys are delivered here while the
        // view is at least started.
        parentFragmentManager.setFragmentResultListener("FRAGMENT_WELCOME_RESULT", owner) { k, r -> welcome(k, r) }
        parentFragmentManager.setFragmentResultListener("manage_locations_result", owner) { k, r -> addresses(k, r) }
        parentFragmentManager.setFragmentResultListener("search_location_result", owner) { _, r -> onLocationSelected(r) }
        // The view model hears the place events (a confirmed new place is focused); it unregisters itself in onCleared.
        if (!EventBus.getDefault().isRegistered(vm)) EventBus.getDefault().register(vm)
        vm.updateLocationStatus()
        vm.loadAllAddresses(false)
        updateToolbar()
    }

    /**
     * View-bound references are cleared before super; viewModel and weatherEntity are kept for the
     * next view.
     */
    override fun onDestroyView() {
        binding = null
        pagerAdapter = null
        subFragments = null
        super.onDestroyView()
    }

    /**
     * Always the adapter's first page, whichever page is showing; null when there is no adapter.
     */
    fun currentPageWeather(): WeatherPageFragment? = pagerAdapter?.firstFragment()

    /** The web radar of the today page; null while the page shows none. */
    val map: app.home.callbacks.RadarWebController? get() = currentPageWeather()?.getRadarView()?.contentView?.webRadarWrapper

    /** Times on the radar follow the time format, so its page is loaded again. */
    fun onTimeFormatChanged() = refreshLayer(1, true)

    /**
     * Redraws the today page's radar after a settings change: layer 1 (the map page) is loaded
     * again when forced, layer 2 (the overlay of a loaded map) is applied again.
     */
    fun refreshLayer(layer: Int, force: Boolean) {
        // Nothing happens unless the radar content view, its web wrapper and its address are all
        // present.
        val radarView = currentPageWeather()?.getRadarView()?.contentView ?: return
        val radar = radarView.webRadarWrapper ?: return
        val address = radarView.address ?: return
        // Worked cases: refreshLayer(1, true), as onTimeFormatChanged calls it, reloads the map;
        // refreshLayer(2, false) calls loadMap only when isMapLoaded is true; any other layer, and
        // layer 1 without force, take the same loadMap path.
        if (layer == 1 && force) radar.reloadMap(address) else if (radar.isMapLoaded) radar.loadMap(address)
    }

    /** Binding of the today page's current-weather card, which holds the warning status view. */
    val homeBinding: WeatherDetailBinding? get() = currentPageWeather()?.getCurrentlyView()?.binding

    override fun safeContext(): Context = context ?: BaseApplication.instance!!


    fun isNotReady(): Boolean = binding == null || viewModel == null

    /** Keeps all three pages alive, so the chart pages can be fed before they are shown. */
    fun setupScrollDelegate() {
        // ViewPager2 rejects a limit below 1 other than its default marker, so an empty list is
        // lifted to 1; a list of 3 pages gives a limit of 3.
        binding?.viewpager?.offscreenPageLimit = subFragments?.size?.coerceAtLeast(1) ?: 1
    }

    fun scrollToFirstPage() {
        binding?.viewpager?.setCurrentItem(0, false)
    }

    /** Feeds the hourly or daily page at [position] with the focused weather. */
    fun updatePageWithChartData(position: Int, force: Boolean) {
        // No weather, an out-of-range position or a page whose view is not created yet each end
        // the call quietly.
        val entity = weatherEntity ?: return
        val page = pagerAdapter?.fragments?.getOrNull(position) ?: return
        if (page.view == null) return
        // Only hourly and daily pages are fed; any other page at this position is left alone. Each
        // is skipped when it already holds this same object, unless force is set.
        when (page) {
            is HourlyFragment -> if (force || page.weatherEntity !== entity) DataConsumer(page, 2).invoke(entity)
            is DailyForecastFragment -> if (force || page.weatherEntity !== entity) ForwardingCallback(page, 1).invoke(entity)
        }
    }

    fun updateWeatherViews() {
        updateLocationTitle()
        updateHeader()
    }

    /** Header summary above the pages: date and conditions of the focused address. */
    fun updateHeader() {
        val b = binding ?: return
        val currently = weatherEntity?.currently
        // The date is the device's current day in its medium date format, not the focused
        // address's local date.
        b.tvDate.text = android.text.format.DateFormat.getMediumDateFormat(safeContext())
            .format(java.util.Date(System.currentTimeMillis()))
        b.tvStatusWeather.text = currently?.summary ?: ""
    }

    fun updateViews() {
        updateToolbar()
        updateWeatherViews()
        // Forces the visible page to take the weather again, even if it already holds the same
        // object.
        binding?.let { updatePageWithChartData(it.viewpager.currentItem, true) }
    }

    fun updateToolbar() {
        val b = binding ?: return
        val useCurrent = preferencesHelper?.isCurrentLocationEnable == true
        b.toolbar.setCurrentLocationIconVisible(if (useCurrent) View.VISIBLE else View.GONE)
        updateLocationTitle()
    }

    fun updateLocationTitle() {
        val name = currentAddress?.addressName ?: ""
        binding?.txtCityName?.text = name
        binding?.toolbar?.setLocationName(name)
    }

    fun updateLocationMode(mode: Int) {
        binding?.toolbar?.setCurrentLocationIconVisible(if (mode == 1) View.VISIBLE else View.GONE)
    }

    /** Shows whether the lock-screen weather is on, on the home toolbar time label. */
    fun updateLockScreenLabel() {
        // The offset comes from the weather when it is loaded, otherwise from the inherited
        // timezoneOffset.
        val offset = weatherEntity?.offsetMillis ?: timezoneOffset
        // Formatting in UTC after adding the offset gives the address's wall-clock time: with an
        // offset of 3,600,000 ms at 12:00 UTC the label reads 13:00.
        val time = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date(System.currentTimeMillis() + offset))
        binding?.toolbar?.setTextLocationTime(time)
    }

    fun handleWeatherState(state: Int) {
        weatherState = state
        lastErrorCode = state
        // 101 starts the refresh spinner. 200 and 404 both stop it, clear the detecting and
        // network-error flags, and show the pager if weather is present. Any other code, such as
        // 500, only stops the spinner and leaves the flags as they were.
        when (state) {
            101 -> showLoading()
            200, 404 -> {
                isDetectingCurrentLocation = false
                hasNetworkError = false
                binding?.tvContainer?.isRefreshing = false
                if (weatherEntity != null) showContent()
            }
            else -> binding?.tvContainer?.isRefreshing = false
        }
    }

    fun showLoading() {
        binding?.tvContainer?.isRefreshing = true
    }

    fun hideContent() {
        // INVISIBLE keeps the pager's space in the layout, unlike GONE.
        binding?.viewpager?.visibility = View.INVISIBLE
    }

    fun showContent() {
        binding?.viewpager?.visibility = View.VISIBLE
    }

    fun showEmptyAddress() {
        hideContent()
        updateLocationTitle()
    }

    fun hasNoCurrentLocation(): Boolean =
        viewModel?.addressesLiveData?.value?.none { it.isCurrentAddress && !it.addressName.isNullOrEmpty() } ?: true

    fun finishOnboardingFlow() {
        isOnboardingFlow = false
        preferencesHelper?.putBoolean("pref_ab_onboarding_flow_done", true)
    }

    fun skipOnboarding() {
        finishOnboardingFlow()
        // The flow is marked done before the host's startup queue runs.
        mainActivity?.runStartupQueue()
    }

    fun showLocationSetup() {
        showLocationRequest()
    }

    fun hideLocationGuide() {
        locationDialog?.dismiss()
    }

    fun showLocationRequest() {
        mainActivity?.onSearchLocationClick()
    }

    fun loadCurrentWeather(force: Boolean) {
        viewModel?.startDetectCurrentLocation(true, force)
    }

    fun requestLocationPermission() {
        activity?.let { PermissionUtils.requestLocationPermission(it, null) }
    }

    fun checkLocationPermission() {
        val act = activity ?: return
        // Both fine and coarse permission are needed to start forced detection; otherwise
        // permissionRequested records that the request was made.
        if (PermissionUtils.hasFineAndCoarseLocationPermission(act)) {
            viewModel?.startDetectCurrentLocation(true, true)
        } else {
            permissionRequested = true
            PermissionUtils.requestLocationPermission(act, null)
        }
    }

    fun updateLocationPermission(activity: Activity) {
        if (!PermissionUtils.hasFineAndCoarseLocationPermission(activity)) {
            // Without permission, false is written under the current-location key before the view
            // model recomputes its status, and updateToolbar then reads that flag and hides the
            // icon.
            preferencesHelper?.putBoolean("pref_use_current_location", false)
        }
        viewModel?.updateLocationStatus()
        updateToolbar()
    }

    fun onLocationSelected(result: Bundle) {
        // Search results go through the same listener as managed-location results, tagged with the
        // search key.
        AddressResultListener(this).invoke("search_location_result", result)
    }

    fun clearSearchEditTextFocus() {
        activity?.let {
            it.currentFocus?.clearFocus()
            KeyboardUtils.hideSoftInput(it)
        }
    }

    fun showWarning(addressId: Long, warning: WarningMessage?) {
        // Returns to the first page. It then reloads warnings when the id belongs to the focused
        // address, or focuses that address otherwise; a null current address id never matches.
        scrollToFirstPage()
        if (currentAddress?.id == addressId) viewModel?.loadWeatherWarnings(null, false)
        else viewModel?.focusAddressById(addressId)
    }

    fun showWarningDialog(type: MetricType) {
        val act = activity ?: return
        AlertDialog.Builder(act).setTitle(type.titleRes).setMessage(type.defaultTextRes)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun showWarningDialog(type: com.obralix.weather.helper.weatherwarning.WarningType) = showWarningDialog(
        when (type.name) { "AQI_INDEX" -> MetricType.AIR_QUALITY; "UV" -> MetricType.UV; else -> MetricType.RAIN_PROBABILITY })

    suspend fun openPendingNavigation() = notificationActionCoroutine(this)

    /** Reloads the host's bottom banner, e.g. after an interstitial covered home. */
    fun reloadAds(force: Boolean) {
        val host = mainActivity ?: return
        // force loads the banner even while this fragment is not added; without force, the
        // fragment must be added.
        if (force || isAdded) app.base.BaseActivity.loadBottomBanner(host.getBannerContainer())
    }

    fun onScreenVisible() = setCurrentPageVisibility(true)

    fun setCurrentPageVisibility(visible: Boolean) {
        val b = binding ?: return
        // Only pages that are ScreenAnalyticsFragment are tracked; any other page, or a missing
        // adapter, ends the call.
        val page = pagerAdapter?.fragments?.getOrNull(b.viewpager.currentItem) as? app.base.ScreenAnalyticsFragment ?: return
        if (visible) page.screenTimer.onScreenStart(null) else page.trackScreenHidden()
    }

    fun notifyCurrentPageVisibility() {
        val b = binding ?: return
        // Each page that has a view is told whether it is the current one; pages without a view
        // are left as they are.
        pagerAdapter?.fragments?.forEachIndexed { i, page ->
            if (page is app.base.ScreenAnalyticsFragment && page.view != null) {
                if (i == b.viewpager.currentItem) page.screenTimer.onScreenStart(null) else page.trackScreenHidden()
            }
        }
    }

    /**
     * Depth-first collection. WebView is tested first because it is itself a ViewGroup, so its own
     * children are never searched.
     */
    private fun webViews(v: View?): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The radar card of the today page runs a WebView: paused while another screen covers home. */
    fun pauseWebRadar() = webViews(currentPageWeather()?.view).forEach { it.onPause() }

    /**
     * With no first page, or a first page without a view, the list is empty and nothing resumes.
     */
    fun resumeWebRadar() = webViews(currentPageWeather()?.view).forEach { it.onResume() }
}
