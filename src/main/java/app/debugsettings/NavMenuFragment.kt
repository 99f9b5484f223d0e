/*
 * The navigation drawer menu of the main screen: it fills in toggle rows from stored preferences
 * and remote config, then routes each row tap through onClick to a MainActivity screen, a dialog
 * or an external intent. Toggle changes go through MenuItemListener callbacks that write
 * preferences directly or through WeatherViewModel, whose LiveData pushes new states back into the
 * switches. The binding, view model and preferences helper are set in onCreateView, and
 * onViewCreated, onResume and every callback read them afterwards. A child LocationListFragment
 * shows saved addresses and reports picks through onAddressSelected. Permission results, option
 * picks and the language picker call back in to refresh the rows that depend on them.
 */
package app.debugsettings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.ui.custom.MenuItemView
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import app.analytics.AnalyticsEvent
import app.base.ScreenAnalyticsFragment
import app.utils.PreferenceReader
import app.utils.ToastUtils
import app.customlayout.CustomLayoutFragment
import app.dailynews.DailyNewsFragment
import app.di.AppServices
import app.ads.AdController
import app.state.AnalyticsHelper
import app.extensions.setEnableFirstState
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import app.helper.RemoteConfigHelper
import app.language.ContextInitializer
import app.language.LanguagePicker
import app.language.LanguagePickerCallback
import app.listeners.DailyTimeDialogFragment
import app.listeners.RealtimeNotificationFragment
import app.home2.LocationListFragment
import app.home2.LocationNavigationCallback
import logging.AppLogger
import app.miui.MiuiOsHelper
import app.permission.UnitSettingDialog
import app.permission.WeatherAlertRequest
import app.report.ProblemReporter
import app.theme.ThemeChooserFragment
import app.ui.binding.MenuLayoutBinding
import app.utils.NotificationHelper
import app.utils.PermissionDialogs
import app.notification2.PermissionUtils
import app.notification2.PreferenceFlagsCallback
import app.notification2.AddressCallback
import app.notification2.ClickThrottle
import app.views.MenuItemListener
import app.weather.warningsettings.NotificationBadWeatherWarningFragment
import app.widget.settings.WidgetsFragment
import app.widget2.WidgetUtils
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import ui.alert.PeriodSwitchFragment

/**
 * The drawer fragment; it is also the click listener for every plain menu row and the location
 * callback of its child address list.
 */
class NavMenuFragment : ScreenAnalyticsFragment(), View.OnClickListener, LocationNavigationCallback {
    /**
     * Assigned in onCreateView and read by every later method; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: MenuLayoutBinding
    val binding: MenuLayoutBinding get() = mBinding
    val preferences: PreferencesHelper get() = mPreferencesHelper
    /**
     * Stays null when the host activity is not a MainActivity, and then most navigation branches
     * do nothing because they go through a safe call.
     */
    @JvmField
    var mainActivity: MainActivity? = null
    /**
     * Holds the background-detection explanation dialog so that a second enable event does not
     * open another one while it is showing.
     */
    private var permissionDialog: AppDialog? = null

    /**
     * Assigned in onCreateView from AppServices, so it must not be read before the view exists.
     */
    lateinit var mPreferencesHelper: PreferencesHelper
    /**
     * Set only when onViewCreated adds the child list; reloadData and updateWeatherLanguage do
     * nothing while it is null.
     */
    private var locationListFragment: LocationListFragment? = null
    private var changeLanguageHelper: LanguagePicker? = null
    private lateinit var mViewModel: WeatherViewModel
    /**
     * Carries the delayed address selection; onDestroyView clears it so no selection runs after
     * the view is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set true by the branches that open another screen, including the throttled ones even when
     * the tap is then ignored; nothing here sets it back to false.
     */
    var navigatedAway = false
    /** The more-apps request lives as long as the activity's own requests. */
    val compositeDisposable get() = mainActivity?.disposables

    override fun getScreenName(): String = "navigation"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The state is set before inflation so that screen-time tracking in the base class starts
        // from the initializing state.
        screenState = ScreenState.INITIALIZING
        val view = inflater.inflate(2131492943, container, false)

        mBinding = MenuLayoutBinding.bind(view)

        // The view model is scoped to this fragment and built by a factory that receives the
        // fragment's context, so it lives until the fragment itself is destroyed.
        mViewModel = ViewModelProvider(this, WeatherViewModelFactory(requireContext()))[WeatherViewModel::class.java]

        mPreferencesHelper = AppServices.getInstance().getPreferencesHelper(requireContext())
        // Cached so that later callbacks need not cast the activity; any other host leaves it
        // null.
        if (activity is MainActivity) mainActivity = activity as MainActivity

        return mBinding.root
    }

    override fun onDestroyView() {
        // Closes an open language dialog so that it does not outlive the view it reports to.
        changeLanguageHelper?.dismiss()
        // Passing null removes every pending post, including a selectAddress queued by
        // onAddressSelected less than 250 ms earlier.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Permission screens may have been visited while paused, so the view model's dialog is
        // closed and the permission-dependent rows are recomputed on each return.
        mViewModel.dismissPermissionDialog(context)
        refreshToggleStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.itemLockScreen.setToggleEnable(mPreferencesHelper.isLockScreenEnable)
        mBinding.itemWeatherNews.setToggleEnable(mPreferencesHelper.isWeatherNewsEnable)
        // Both of these keys default to false when they have never been stored.
        mBinding.itemDarkBackground.setToggleEnable(mPreferencesHelper.getBoolean("pref_dark_background_enable", false))
        mBinding.itemSoundNotification.setToggleEnable(mPreferencesHelper.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false))
        // Starts the asynchronous widget query with false, so its callback updates the permission
        // rows but never opens the location request.
        checkLocationSettings(false)
        mViewModel.enabledLiveData.observe(viewLifecycleOwner) { mBinding.itemWeatherNews.setToggleEnable(it) }
        // The emitted value is ignored; the switch always rereads the stored weather alert flag.
        mViewModel.eventLiveData.observe(viewLifecycleOwner) { mBinding.itemSerevelWeatherAlert.setToggleEnable(mPreferencesHelper.isWeatherAlertEnable) }
        mViewModel.settingsChangedLiveData.observe(viewLifecycleOwner) { refreshToggleStates() }
        mViewModel.widgetsLiveData.observe(viewLifecycleOwner) { mBinding.itemLockScreen.setToggleEnable(it) }
        // The label is the string resource followed by a space and the fixed version text.
        mBinding.tvVersion.text = String.format("%s %s", getString(2131820950), "1.71")
        mBinding.containerListLocation.setVisibleOrGone(true)
        setupWeatherAlert()
        // A missing remote config or an empty value both give the empty string, which hides the
        // website row; the onClick branch for that row reads the same key again.
        val menuWebSite = RemoteConfigHelper.getInstance().remoteConfig?.getString("weather_web_url") ?: ""
        if (menuWebSite.isEmpty()) {
            mBinding.itemWeatherSite.setGone()
        } else {
            mBinding.itemWeatherSite.setVisible()
        }
        mBinding.itemHome.setOnClickListener(this)
        mBinding.itemManageLocation.setOnClickListener(this)
        mBinding.itemWeatherRadar.setOnClickListener(this)
        mBinding.itemWeatherWidget.setOnClickListener(this)
        mBinding.itemUnitSetting.setOnClickListener(this)
        mBinding.itemLanguage.setOnClickListener(this)
        mBinding.itemBackgroundLocationPermission.setOnClickListener(this)
        mBinding.itemRunningBackgroundPermission.setOnClickListener(this)
        mBinding.itemMiuiPermission.setOnClickListener(this)
        mBinding.itemReportProblem.setOnClickListener(this)
        mBinding.itemRate.setOnClickListener(this)
        mBinding.itemMoreApp.setOnClickListener(this)
        mBinding.itemShare.setOnClickListener(this)
        mBinding.layoutUpdatePremium.setOnClickListener(this)
        mBinding.itemNotification.setOnClickListener(this)
        mBinding.itemWeatherNews.setOnClickListener(this)
        mBinding.itemStyle.setOnClickListener(this)
        mBinding.itemWeatherSite.setOnClickListener(this)
        mBinding.itemPrivacyPolicy.setOnClickListener(this)
        mBinding.itemCustomLayout.setOnClickListener(this)
        mBinding.itemBadWeatherWarning.setOnClickListener(this)
        mBinding.itemRealtimeNotification.setOnClickListener(this)
        mBinding.itemLockScreen.setToggleStateChangeListener(toggleListener)
        mBinding.itemWeatherNews.setToggleStateChangeListener(toggleListener)
        mBinding.itemDarkBackground.setToggleStateChangeListener(toggleListener)
        // Tapping any of these switches hides the address list container.
        mBinding.itemLockScreen.getToggle().setOnClickListener { mBinding.containerListLocation.visibility = View.GONE }
        mBinding.itemDarkBackground.getToggle().setOnClickListener { mBinding.containerListLocation.visibility = View.GONE }
        mBinding.itemSerevelWeatherAlert.getToggle().setOnClickListener { mBinding.containerListLocation.visibility = View.GONE }
        mBinding.itemSoundNotification.getToggle().setOnClickListener { mBinding.containerListLocation.visibility = View.GONE }
        mBinding.itemSoundNotification.setToggleStateChangeListener(object : MenuItemListener {
            override fun onToggleChanged(view: View, isEnable: Boolean) {
                // Changes that arrive while the fragment is detached, or not resumed and visible,
                // are dropped without writing anything.
                if (!isAdded || !isResumedAndVisible()) return
                // The counter grows on every accepted toggle event, whatever the new value: a
                // stored 0 becomes 1, and the next toggle makes it 2.
                val newId = mPreferencesHelper.getInt("PREF_NOTIFICATION_CHANNEL_ID", 0) + 1
                mPreferencesHelper.putInt(newId, "PREF_NOTIFICATION_CHANNEL_ID")
                // The sound flag is written only when it differs, so a repeated event with the
                // same value just bumps the counter.
                if (mPreferencesHelper.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false) != isEnable) {
                    mPreferencesHelper.putBoolean("PREF_ENABLE_SOUND_NOTIFICATION", isEnable)
                }
            }
        })
        mBinding.itemBackgroundDetectLocation.getToggle().setOnClickListener {
            mBinding.containerListLocation.visibility = View.GONE
            mBinding.itemBackgroundDetectLocation.getToggle().setEnableFirstState()
        }
        mBinding.itemBackgroundDetectLocation.setToggleEnable(PreferencesHelper.isBackgroundDetectLocationEnable(appContext))
        mBinding.itemBackgroundDetectLocation.setToggleStateChangeListener(object : MenuItemListener {
            override fun onToggleChanged(view: View, isEnable: Boolean) {
                if (!isAdded || !isResumedAndVisible()) return
                // Acts only when the stored value differs from the new one, so a duplicate event
                // changes nothing.
                if (PreferencesHelper.isBackgroundDetectLocationEnable(context) != isEnable) {
                    // The flag is stored before the dialog check below, so it stays enabled even
                    // when that check returns early.
                    PreferencesHelper.setBackgroundDetectLocationEnable(context, isEnable)
                    if (isEnable) {
                        if (permissionDialog?.isShowing == true) return
                        PreferencesHelper(appContext)
                        // The explanation is shown only on the first enable; every later enable
                        // goes straight to the location check with true, which may open the
                        // startup location request.
                        if (PreferenceReader.getBoolean(appContext, "background_detect_location_description_shown", false)) {
                            checkLocationSettings(true)
                        } else {
                            // The builder makes a dialog that neither the back key nor an outside
                            // touch can cancel, so the user has to pick a button.
                            val builder: AppDialog.Builder = AdController(appContext, "navigation", "backgroundDetectionInfo")
                            builder.title(2131820807)
                            builder.content(2131820692)
                            builder.cancelable(false)
                            builder.canceledOnTouchOutside(false)
                            builder.autoDismiss(false)
                            builder.positiveText(2131820895)
                            builder.onPositive { _, _ -> checkLocationSettings(true) }
                            builder.negativeText(2131820612)
                            // Declining only turns the switch back off in the UI; this branch
                            // writes no preference itself.
                            builder.onNegative { _, _ ->
                                mBinding.itemBackgroundDetectLocation.setToggleEnable(false)
                            }
                            val dialog = builder.build()
                            permissionDialog = dialog
                            dialog.show()
                            // The shown flag is written right after show, so the explanation
                            // appears once even if the user declines it.
                            PreferenceReader.put(appContext, "background_detect_location_description_shown", true)
                            // Registered with the activity so that it can be tracked alongside the
                            // activity's other dialogs.
                            permissionDialog?.let { mainActivity?.registerDialog(it) }
                        }
                    } else {
                        checkLocationSettings(false)
                    }
                }
            }
        })
        // Every switch in this list gets the same touch guard below.
        val listToggle: MutableList<MenuItemView> = ArrayList()
        listToggle.add(mBinding.itemLockScreen)
        listToggle.add(mBinding.itemWeatherNews)
        listToggle.add(mBinding.itemDarkBackground)
        listToggle.add(mBinding.itemSerevelWeatherAlert)
        listToggle.add(mBinding.itemSoundNotification)
        listToggle.add(mBinding.itemBackgroundDetectLocation)
        // Returning true on ACTION_DOWN consumes the gesture, so the switch never receives the
        // click while startup is running; any other case returns false and the touch goes on as
        // normal.
        for (item in listToggle) item.getToggle().setOnTouchListener { _: View?, event: MotionEvent? ->
            // Block toggling while the startup permission flow is still running
            if (event?.action == MotionEvent.ACTION_DOWN && mainActivity?.isStartupTriggered == true) {
                ToastUtils.showToast(appContext, 2131820546, Toast.LENGTH_SHORT)
                true
            } else {
                false
            }
        }
        // Registers this screen's visible duration with the view model under the screen name.
        mViewModel.registerScreen(visibleDuration, "navigation")
        // The child list is added only once the activity is at least CREATED;
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
            val child = LocationListFragment()
            child.arguments = Bundle()
            locationListFragment = child
            // The child is placed into the container view with that id inside this fragment's
            // layout.
            childFragmentManager.beginTransaction()
                .add(2131296449, child)
                .commitAllowingStateLoss()
        }
        mBinding.itemWeatherRadar.setVisible()
        updateNewsAndLockItems()
        // The news and lock-screen rows are evaluated once here and again each time the remote
        // fetch LiveData emits.
        mViewModel.firebaseFetchedLiveData.observe(viewLifecycleOwner) { updateNewsAndLockItems() }
    }

    /** The drawer became visible again (activity resumed with the drawer open): restart its screen time. */
    fun onVisible() = setScreenVisible(true)

    /**
     * The row stays visible until the user has agreed to the running-background permission, and is
     * hidden from then on.
     */
    fun updateRunningBackgroundPermissionItem() {
        mBinding.itemRunningBackgroundPermission.setVisibleOrGone(
            !mPreferencesHelper.getBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", false)
        )
    }

    /**
     * With current location off the alert row is hidden and gets no listener, so alert toggling is
     * only possible while current location is on.
     */
    fun setupWeatherAlert() {
        if (mPreferencesHelper.isCurrentLocationEnable) {
            mBinding.itemSerevelWeatherAlert.setVisible()
            mBinding.itemSerevelWeatherAlert.setToggleEnable(mPreferencesHelper.isWeatherAlertEnable)
            mBinding.itemSerevelWeatherAlert.setToggleStateChangeListener(object : MenuItemListener {
                override fun onToggleChanged(view: View, isEnable: Boolean) {
                    // The same attachment and resumed guard as the other toggles, so changes made
                    // while hidden are ignored.
                    if (!isAdded || !isResumedAndVisible()) return
                    // Only an enable can be held back by the explanation dialog; a disable always
                    // goes straight through.
                    if (isEnable) {
                        // Shows the explanation dialog first when the user has not dismissed it yet
                        if (WeatherAlertRequest.showExplainDialogIfNeeded(
                                requireActivity(),
                                this@NavMenuFragment,
                                "navigation",
                                visibleDuration
                            )
                        ) {
                            // A shown dialog leaves the preference untouched; if it is refused,
                            // onWeatherAlertCancelled sets the switch back to the stored state.
                            return
                        }
                    }
                    setWeatherAlertEnabled(isEnable)
                }
            })
        } else {
            mBinding.itemSerevelWeatherAlert.setGone()
        }
    }

    /**
     * Without an attached activity nothing happens; otherwise the view model applies the change
     * and, when its callback reports false, the alert is turned off again in both the preference
     * and the switch.
     */
    fun setWeatherAlertEnabled(isEnable: Boolean) {
        val activity = activity ?: return
        mViewModel.setWeatherAlertEnabled(activity, isEnable) { granted ->
            if (!granted) {
                disableWeatherAlert()
            }
        }
    }

    /**
     * Dispatches every plain row tap by view id; the analytics event is logged before the startup
     * check, so blocked taps are still counted.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        getEventType(view.id)?.let { eventType ->
            trackClickEvent(eventType)
        }
        // While the startup permission flow runs, each row only shows a toast and closes the
        // drawer.
        if (mainActivity != null && mainActivity!!.isStartupTriggered) {
            ToastUtils.showToast(appContext, 2131820546, Toast.LENGTH_SHORT)
            mainActivity?.closeDrawer()
            return
        }
        val id = view.id
        // The id mapped to NAVIGATION_HOME focuses the saved address on the home screen and closes
        // the drawer.
        if (id == 2131296635) {
            mainActivity?.let {
                it.homeFragment?.viewModel?.focusSavedAddress()
                it.closeDrawer()
            }
        } else if (id == 2131296639) {
            navigatedAway = true
            mainActivity?.openSettingsFragment()
        } else if (id == 2131296666) {
            navigatedAway = true
            mainActivity?.let {
                it.openHourlyForecast(it.homeFragment?.currentAddress?.id)
            }
        } else if (id == 2131296660) {
            mainActivity?.let {
                UnitSettingDialog(it, "navigation").showDialog(callback = null)
            }
        } else if (id == 2131296628) {
            // Nothing happens when the activity has no startup queue; otherwise the queue is shown
            // and the activity is marked as waiting for a location result.
            mainActivity?.let { activity ->
                activity.appStartupQueue?.let {
                    it.show(true, false, true)
                    activity.pendingLocationRequest = true
                }
            }
        } else if (id == 2131296651) {
            // Once the user has agreed, tapping this row does nothing; the dialog's first callback
            // hides the row after agreement.
            if (!mPreferencesHelper.getBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", false)) {
                val dialog = PermissionDialogs.createBackgroundPermissionDialog(
                    appContext,
                    { updateRunningBackgroundPermissionItem() },
                    {},
                    "navigation",
                    visibleDuration,
                    null
                )
                // The helper may return no dialog, and then nothing is registered.
                if (dialog != null) {
                    mainActivity?.registerDialog(dialog)
                }
            }
        } else if (id == 2131296640) {
            val dialog = MiuiOsHelper.showPermissionDialog(view.context, "navigation", visibleDuration, {}, {})
            if (dialog != null) {
                mainActivity?.registerDialog(dialog)
            }
        } else if (id == 2131296650) {
            ProblemReporter.reportProblem(view.context)
        } else if (id == 2131296648) {
            val context = view.context
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                intent.data = Uri.parse("market://details?id=com.example.app")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    context.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        } else if (id == 2131296641) {
            // The request is tied to the activity's disposables, which are null when there is no
            // MainActivity.
            ProblemReporter.showMoreApps(view.context, compositeDisposable)
        } else if (id == 2131296653) {
            val context = view.context
            if (context != null) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/*"
                    putExtra(Intent.EXTRA_SUBJECT, context.getString(2131820627))
                    putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.example.app")
                }
                // Sends a plain text share through the system chooser.
                context.startActivity(Intent.createChooser(intent, context.getString(2131820921)))
            }
        } else if (id == 2131296637) {
            // One picker is created lazily and reused on later taps; it is also handed to the
            // activity, and onDestroyView closes it.
            if (changeLanguageHelper == null) {
                changeLanguageHelper = LanguagePicker(appContext, LanguageMenuItem(this))
            }
            changeLanguageHelper?.let { helper ->
                mainActivity?.changeLanguageHelper = helper
            }
            changeLanguageHelper!!.showLanguageDialog(MainActivity::class.java)
        } else if (id == 2131296668) {
            navigatedAway = true
            // This branch and the next share ClickThrottle.lastClickTime, so a tap on either
            // blocks both for 300 ms: with a last click at 9,800 ms, a tap at 10,000 gives 200 and
            // is ignored, while a tap at 10,150 gives 350 and opens the screen.
            val activity = mainActivity
            // Ignore repeated taps within 300 ms
            if (activity != null && SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                val fragment = WidgetsFragment()
                fragment.arguments = Bundle()
                activity.addFragment(fragment, null)
                activity.closeDrawer()
            }
        } else if (id == 2131296924) {
            navigatedAway = true
            val activity = mainActivity
            if (activity != null && SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                activity.addFragment(PeriodSwitchFragment(), null)
                activity.closeDrawer()
            }
        } else if (id == 2131296665) {
            // The remaining screen branches go through navigateToFragment, which marks navigation,
            // adds the fragment to the activity and closes the drawer.
            navigateToFragment(DailyNewsFragment())
        } else if (id == 2131296655) {
            val fragment = ThemeChooserFragment.newInstance(ThemeChooserFragment.ScreenSource.NAVIGATION)
            navigateToFragment(fragment)
        } else if (id == 2131296642) {
            val fragment = DailyTimeDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            navigateToFragment(fragment)
        } else if (id == 2131296667) {
            val context = view.context
            val webUrl = RemoteConfigHelper.getInstance().remoteConfig?.getString("weather_web_url") ?: ""
            try {
                // With an empty remote value the parsed intent normally resolves to no activity,
                // so nothing opens; a SecurityException during launch is logged and a toast is
                // shown.
                val uri = Uri.parse(webUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } catch (ignored: SecurityException) {
                AppLogger.logError(ignored)
                ToastUtils.showToast(context, 2131821077, Toast.LENGTH_LONG)
            }
        } else if (id == 2131296646) {
            val context = appContext
            // Starts the activity from the application context, which is why the new-task flag is
            // added.
            try {
                val uri = Uri.parse("https://company.example/apps/weather/privacy-policy")
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } catch (ignored: SecurityException) {
                AppLogger.logError(ignored)
                ToastUtils.showToast(context, 2131821077, Toast.LENGTH_LONG)
            }
        } else if (id == mBinding.itemCustomLayout.id) {
            val fragment = CustomLayoutFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            navigateToFragment(fragment)
        } else if (id == mBinding.itemBadWeatherWarning.id) {
            val fragment = NotificationBadWeatherWarningFragment()
            fragment.arguments = Bundle()
            navigateToFragment(fragment)
        } else if (id == mBinding.itemRealtimeNotification.id) {
            val fragment = RealtimeNotificationFragment()
            fragment.arguments = Bundle()
            navigateToFragment(fragment)
        }
    }

    /**
     * Adds the fragment to the activity and closes the drawer; with no MainActivity only the flag
     * is set.
     */
    fun navigateToFragment(fragment: ScreenAnalyticsFragment) {
        navigatedAway = true
        mainActivity?.addFragment(fragment, null)
        mainActivity?.closeDrawer()
    }

    /**
     * Maps a row id to its analytics event; ids without an entry, including the toggle rows,
     * return null and are not tracked.
     */
    private fun getEventType(id: Int): AnalyticsEvent? {
        return when (id) {
            2131296635 -> AnalyticsEvent.NAVIGATION_HOME
            2131296639 -> AnalyticsEvent.NAVIGATION_MANAGE_LOCATION
            2131296666 -> AnalyticsEvent.NAVIGATION_WEATHER_RADAR
            2131296660 -> AnalyticsEvent.NAVIGATION_UNIT_SETTING
            2131296628 -> AnalyticsEvent.NAVIGATION_BACKGROUND_LOCATION_PERMISSION
            2131296651 -> AnalyticsEvent.NAVIGATION_RUNNING_BACKGROUND_PERMISSION
            2131296640 -> AnalyticsEvent.NAVIGATION_MIUS_OS_PERMISSION
            2131296650 -> AnalyticsEvent.NAVIGATION_REPORT_PROBLEM
            2131296648 -> AnalyticsEvent.NAVIGATION_RATE
            2131296641 -> AnalyticsEvent.NAVIGATION_MORE_APP
            2131296653 -> AnalyticsEvent.NAVIGATION_SHARE
            2131296637 -> AnalyticsEvent.NAVIGATION_LANGUAGE
            2131296668 -> AnalyticsEvent.NAVIGATION_WEATHER_WIDGET
            2131296924 -> AnalyticsEvent.NAVIGATION_UPDATE_PREMIUM
            2131296665 -> AnalyticsEvent.NAVIGATION_DAILY_WEATHER_NEW
            2131296655 -> AnalyticsEvent.NAVIGATION_STYLE
            2131296642 -> AnalyticsEvent.NAVIGATION_NOTIFICATION
            2131296667 -> AnalyticsEvent.NAVIGATION_WEATHER_SIDE
            2131296646 -> AnalyticsEvent.NAVIGATION_PRIVACY_POLICY
            mBinding.itemCustomLayout.id -> AnalyticsEvent.NAVIGATION_CUSTOM_LAYOUT
            mBinding.itemBadWeatherWarning.id -> AnalyticsEvent.NAVIGATION_NOTIFICATION_BAD_WEATHER_WARNING
            mBinding.itemRealtimeNotification.id -> AnalyticsEvent.NAVIGATION_NOTIFICATION_REALTIME_NOTIFICATION
            else -> null
        }
    }

    /**
     * Decides whether the background-detection row and the background-permission row are shown.
     * For example, with remote background location on, current location on, API 29 or later, no
     * background permission and detection enabled, both rows show; on API 28 the permission row is
     * hidden instead.
     */
    fun refreshToggleStates() {
        val viewBinding = mBinding
        // When the remote switch or current location is off, both rows are hidden below.
        if (RemoteConfigHelper.getInstance().isBackgroundLocationEnabled) {
            if (mPreferencesHelper.isCurrentLocationEnable) {
                viewBinding.itemBackgroundDetectLocation.setVisible()
                val preferencesHelper = AppServices.getInstance().getPreferencesHelper(appContext)
                // The background-permission row can only appear on API 29 and later.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (!PermissionUtils.hasBackgroundLocationPermission(appContext) &&
                        PreferencesHelper.isBackgroundDetectLocationEnable(context)) {
                        mBinding.itemBackgroundLocationPermission.setVisible()
                        return
                    }
                }
                mBinding.itemBackgroundLocationPermission.setGone()
                return
            }
        }
        viewBinding.itemBackgroundDetectLocation.setGone()
        viewBinding.itemBackgroundLocationPermission.setGone()
    }

    /**
     * Returns at once when the fragment is detached; otherwise the widget query calls back through
     * the address and preference-flag wrappers, and all the work below runs in that callback.
     */
    fun checkLocationSettings(isEnabled: Boolean) {
        val context = context ?: return
        WidgetUtils.queryWidgetsAsync(context, AddressCallback(context, PreferenceFlagsCallback(context) {
            // The permission items and the widget service follow the answer; the location request is the one below.
            PermissionResultHandler(context, this, false, 0).invoke(it)
            // The location request opens only when the caller asked for it and the background
            // permission is still missing.
            if (isEnabled && !PermissionUtils.hasBackgroundLocationPermission(context)) {
                mainActivity?.appStartupQueue?.show(true, false, true)
            }
            // The rows are recomputed after the result is handled, so they reflect any permission
            // change it made.
            refreshToggleStates()
        }))
    }

    override fun onOptionSelected(optionId: Int) {
        // Only option 1102 is handled, and it reruns the notification permission check.
        if (optionId == 1102) {
            handleNotificationPermission()
        }
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onPermissionsResult(requestCode, permissions, grantResults)
        // Request code 104 is the notification permission path; code 103 with an existing startup
        // queue is the background location path, and any other code does nothing here.
        if (requestCode == 104) {
            handleNotificationPermission()
        } else {
            if (mainActivity != null) {
                val startupQueue = mainActivity!!.appStartupQueue
                if (startupQueue != null && requestCode == 103) {
                    // The permission row is hidden only on API 29 and later when background
                    // location was granted; the queue is dismissed either way.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (PermissionUtils.hasBackgroundLocationPermission(startupQueue.context)) {
                            mBinding.itemBackgroundLocationPermission.setGone()
                        }
                    }
                    startupQueue.dismiss()
                }
            }
        }
    }

    fun handleNotificationPermission() {
        // Returns at once when the stored preference says to skip the check; otherwise
        // notifications are refreshed and the grant state is logged even if the fragment is
        // detached.
        if (mPreferencesHelper.shouldSkipNotificationCheck()) return
        NotificationHelper.refreshAll(appContext)
        val context = appContext
        val allowed = PermissionUtils.isNotificationPermissionGranted(context)
        AnalyticsHelper.logAllowPermission(AllowPermission.POST_NOTIFICATION, allowed)
        val fragmentContext = this.context
        if (fragmentContext != null) {
            // When permission is denied, the startup queue is run, a toast is shown and the
            // weather alert is turned off.
            if (!PermissionUtils.isNotificationPermissionGranted(fragmentContext)) {
                if (mainActivity != null) {
                    mainActivity?.runStartupQueue()
                }
                ToastUtils.showToast(this.context, 2131821083, Toast.LENGTH_LONG)
                disableWeatherAlert()
            } else {
                // A pending request flag turns the ongoing notification on and is then cleared, so
                // this happens once per request.
                if (mPreferencesHelper.getBoolean("pref_must_request_notification_permission", false)) {
                    mPreferencesHelper.isOngoingNotificationEnable = true
                    mPreferencesHelper.clearNotificationPermissionRequest()
                }
                val ctx = mainActivity
                if (ctx != null) {
                    // With the ongoing notification enabled its service is started or stopped to
                    // match the stored flag; otherwise the plain weather notification is shown,
                    // and the startup queue runs in both cases.
                    if (mPreferencesHelper.isOngoingNotificationEnable) {
                        if (AppServices.getInstance().getPreferencesHelper(ctx).isOngoingNotificationEnable) {
                            OngoingNotificationService.start(ctx)
                        } else {
                            OngoingNotificationService.stop(ctx)
                        }
                    } else {
                        NotificationHelper.showWeatherNotification(ctx)
                    }
                    mainActivity?.runStartupQueue()
                }
            }
        }
    }

    fun updateNewsAndLockItems() {
        val viewBinding = mBinding
        val preferences = AppServices.getInstance().getPreferencesHelper(appContext)
        val context = appContext
        // The rows are changed only when the preferences allow remote checks; otherwise their
        // visibility is left as it was, and both stored flags default to true.
        if (preferences.canCheckRemoteConfigForLockScreenAndNews(context)) {
            viewBinding.itemWeatherNews.setVisibleOrGone(
                PreferenceReader.getBoolean(
                    RemoteConfigHelper.getInstance().appContext,
                    "enable_daily_news",
                    true
                ))
            viewBinding.itemLockScreen.setVisibleOrGone(
                PreferenceReader.getBoolean(
                    RemoteConfigHelper.getInstance().appContext,
                    "enable_lockscreen",
                    true
                ))
        }
    }

    /**
     * Acts only when overlay permission is missing. It turns off both the news and widget toggles
     * and their stored settings. It is passed as the failure callback of the widget toggle.
     */
    // A permission settings screen returned: the items that depend on it are brought up to date.
    fun onBackgroundLocationResult() = refreshToggleStates()
    /**
     * Disables the news and widget features on return from the overlay permission screen, if the
     * permission is still missing.
     */
    fun onOverlayPermissionResult() = disableWeatherFeatures()

    /**
     * Does nothing while overlay permission is granted; otherwise it shows a toast, turns both
     * switches off and, when a context is attached, stores both features as off through the view
     * model.
     */
    fun disableWeatherFeatures() {
        if (!PermissionUtils.canDrawOverlays(context)) {
            ToastUtils.showToast(context, 2131821113, Toast.LENGTH_LONG)
            mBinding.itemWeatherNews.setToggleEnable(false)
            mBinding.itemLockScreen.setToggleEnable(false)
            val context = context
            if (context != null) {
                val duration = this.visibleDuration
                mViewModel.setWeatherNewsEnabled(context, false, "navigation", duration, null, null)
                mViewModel.setWidgetsEnabled(context, false, "navigation", duration, null, null)
            }
        }
    }

    /** The explain dialog was refused: the switch shows the stored state again. */
    fun onWeatherAlertCancelled() = mBinding.itemSerevelWeatherAlert.setToggleEnable(mPreferencesHelper.isWeatherAlertEnable)

    /**
     * The preference is written before the switch, so a refresh triggered by the switch reads
     * false.
     */
    fun disableWeatherAlert() {
        mPreferencesHelper.isWeatherAlertEnable = false
        mBinding.itemSerevelWeatherAlert.setToggleEnable(false)
    }

    /**
     * Reloads local weather only for addresses whose cached weather has a language other than the
     * current one, then forces a full reload, which also runs when the list is empty or absent.
     */
    fun updateWeatherLanguage() {
        val fragment = locationListFragment
        if (fragment != null) {
            val data = fragment.mBinding.navigation.listData
            if (data != null && data.isNotEmpty()) {
                val currentLang = ContextInitializer.currentLanguage(fragment.appContext)
                val filtered = mutableListOf<Address>()
                for (item in data) {
                    // Entries with no cached weather are skipped, since they have no language to
                    // compare.
                    if (item.weatherEntity != null && !TextUtils.equals(item.weatherEntity.language, currentLang)) {
                        filtered.add(item.address)
                    }
                }
                if (filtered.isNotEmpty()) {
                    fragment.mLocationViewModel.loadWeatherDataLocal(filtered)
                }
            }
        }
        reloadData(true)
    }

    /** Loads the drawer's address list again; with force, each fetch posts a forced update. */
    fun reloadData(force: Boolean) {
        // Returns without loading when there is no child list.
        val viewModel = locationListFragment?.mLocationViewModel ?: return
        viewModel.forceRefresh = force
        viewModel.getAllAddressWithCurrentLocation()
    }

    /**
     * Closes the drawer first and selects the address 250 ms later; onDestroyView removes a
     * selection that has not run yet.
     */
    override fun onAddressSelected(address: Address) {
        mainActivity?.closeDrawer()
        mainHandler.postDelayed({ mainActivity?.selectAddress(address) }, 250)
    }

    /**
     * Shared by the lock-screen, news and dark-background switches, and it dispatches by view id.
     */
    private val toggleListener: MenuItemListener = object : MenuItemListener {
        override fun onToggleChanged(view: View, isEnable: Boolean) {
            if (!isAdded || !isResumedAndVisible()) return
            val viewId = view.id
            // The switch with id 2131296638 goes through setWidgetsEnabled: its first callback
            // runs disableWeatherFeatures and its second turns the lock-screen switch back on.
            if (viewId == 2131296638) {
                val screen = mainActivity?.getScreenName() ?: "navigation"
                mViewModel.setWidgetsEnabled(
                    appContext, isEnable, screen, visibleDuration,
                    { disableWeatherFeatures() },
                    { mBinding.itemLockScreen.setToggleEnable(true) }
                )
            } else if (viewId == 2131296632) {
                val context = view.context
                // Switch id 2131296632 stores the dark background choice; any other id falls
                // through and does nothing.
                mViewModel.setDarkBackgroundEnabled(context, isEnable)
            }
        }
    }

}
