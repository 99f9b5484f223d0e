/*
 * Hosts the app's single main screen: a drawer layout whose content container holds the home
 * fragment, with every other screen pushed on top through addFragment. Start-up runs as a chain.
 * onCreate shows the splash and asks for ad consent. loadAppOpenAd tries to show a full-screen
 * opening ad. onAdOPACompleted then hides the splash, builds the AppStartupQueueHelper and hands
 * control to handleStartupRequests, which either runs the queue or starts one onboarding flow.
 * opaStatus and consentStatus are shared with broadcast receivers and ad callbacks, so each path
 * checks them before acting. Notification, widget and deep-link intents arrive through onCreate
 * and onNewIntent and become pendingNavigation, pendingWarning or pushed fragments.
 */
package com.obralix.weather.ui.main

import ads.banner.InterstitialAdManager as InterstitialAdHelper
import deferred.AdLogger
import app.state.AnalyticsHelper
import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BulletSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.extensions.lifecycleScope
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import airquality.detail.AirQualityDetailFragment
import ads.AdsManager2 as AdsConfig
import ads.AdsInitTask as AdsInitializer
import ads.AdsManager2
import ads.ConsentManager
import ads.ConsentStatus
import app.helper.RemoteConfigHelper
import app.helper.WeatherNewsScheduler as WeatherNewsHelper
import app.airquality.AirQualityLevel as AqiLevel
import app.base.BaseActivity as AppCompatBaseActivity
import app.base.BaseActivity
import app.base.ScreenAnalyticsFragment
import app.base.ScreenAnalyticsFragment as BaseScreenFragment
import app.events.EventType
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.obralix.ads.models.AdsState
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.OPAStatus
import com.obralix.weather.helper.weatherwarning.RainProbabilityLevel as RainLevel
import com.obralix.weather.helper.weatherwarning.UvLevel
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.ui.custom_layout_home.SubViewHome
import app.listeners.DailyTimeDialogFragment as DailyNotificationSettingsFragment
import app.norterio.NorteRioManager as DatabaseManager
import databinding.ActivityMainBinding
import app.daily.DailyForecastFragment as WeatherDetailFragment
import app.permission.DialogListenerRegistry as DialogCallbacks
import dialog.DialogColors
import dialog.ExitCancelListener
import dialog.ExitConfirmListener
import dialog.ExitDialog
import dialog.ExitRateListener
import app.permission.DailyNotificationExplainDialog as FullScreenExplainDialog
import app.permission.NoNetworkConnectDialog
import android.app.Dialog as PopupDialog
import app.permission.WeatherAlertDialog
import app.analytics.DailyNotificationEvent
import app.analytics.RateDialogAction as ExitDialogAction
import app.analytics.RateDialogEvents as ExitDialogTracker
import app.analytics.AnalyticsEvent
import app.analytics.TomorrowNotificationEvent
import app.report.ProblemReporter as FeedbackHelper
import app.hourly.HourlyFragment as ForecastListFragment
import helper.ActivityResultHandler
import helper.AppStartupQueueHelper
import helper.ClickGuard
import app.notification2.PermissionUtils as PermissionHelper
import app.home.HomeFragment
import inappupdate.InAppUpdateHelper
import inappupdate.UpdateFailureListener
import app.di.AppServices as AppInjector
import app.navigation.WelcomeFragment as OnboardingFragment
import keyboard.SoftInputListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.CountryCodeHelper
import location.LocationPrefs
import app.home.callbacks.RadarFragment as LocationDetailFragment
import logging.AppLogger
import mainscreen.BackStackChangeListener as BackStackListener
import mainscreen.MainFormCallback as ConsentFormListener
import mainscreen.InterstitialPromptCallback as ConsentFormStep
import mainflow.ConsentGatherListener
import mainflow.ConsentListener
import mainscreen.GpsPromptCallback as EnableGpsStep
import mainflow.NotificationRequestListener
import mainflow.OpaListener
import mainscreen.LocationPermissionCallback as OverlayPermissionStep
import mainscreen.ReviewPromptCallback as PostNotificationStep
import mainflow.SplashTimeoutRunnable
import mainscreen.AnimationCallbackHandler
import mainscreen.AdPromptCallback as UnitSettingStep
import app.dailynews.DailyNewsFragment as WeatherNewsSettingFragment
import app.realtime.MetricType as WarningNotificationType
import app.onboarding.OnboardingVariantGate as AbTestHelper
import app.onboarding.WelcomeDialog as LocationPermissionDialog
import onboarding.MainAdsInitListener
import onboarding.OnboardingFlow
import app.onboarding.OnboardingVariant
import onboarding.PermissionRequester
import opa.OpaHelper
import org.greenrobot.eventbus.EventBus
import app.language.ContextInitializer
import com.obralix.weather.ui.base.dialog.BaseMaterialDialogBuilder as RateDialogBuilder
import app.search.SearchFragment as SearchLocationFragment
import app.locations.ManageLocationFragment as SettingsFragment
import app.debugsettings.NavMenuFragment as SideMenuFragment
import update.UpdateCheckFailureListener
import app.utils.CollectionUtils as DeviceUtils
import app.utils.PreferenceReader
import app.extensions.isActivityAlive
import app.extensions.trackButtonClick
import app.extensions.trackClickEvent
import app.extensions.getWarningMessageExtra
import app.extensions.removeEllipsisAndDots
import androidx.core.text.HtmlCompat
import utils.ThemeUtils
import app.extensions.setGone as gone
import app.extensions.isVisibleView as isShowing
import app.extensions.setVisible as visible
import app.listener.ConfigDismissListener as DialogDismissListener
import app.listener.LayoutOnceListener as DialogLayoutListener
import app.listener.WarningExpandClickListener as ExpandClickListener
import app.listener.WarningShowClickListener as ReadMoreClickListener
import app.listener.WarningDetailClickAction as WarningItemClickListener
import app.listener.WeatherWarningView2 as WarningItemView
import app.listener.WeatherWarningDialog
import app.widget.settings.OpacitySettingsFragment as WidgetPreviewFragment
import app.widget.settings.WidgetsFragment as WidgetSettingsFragment
import java.util.Locale
import java.util.Stack
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("LogNotTimber")
class MainActivity : BaseActivity(), ExitRateListener {
	var popupDialog: PopupDialog? = null
	/** A dialog of the location steps; a new intent that resets the screen cancels it. */
	var locationHelper: PopupDialog? = null
	/** Set when the start-up queue asks for the overlay permission. */
	@JvmField
	var overlayRequested = false
	/**
	 * Set in onCreate before any view access; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: ActivityMainBinding
	val mBinding: ActivityMainBinding get() = binding
	val mContext: Context get() = this
	/**
	 * Mirrors AdsManager2's shared interstitialAd; loadInterstitialAd refreshes it and
	 * maybeShowInterstitial reads it.
	 */
	var interstitialAd: InterstitialAdHelper? = null
	var bannerAd: ads.banner.BannerAd? = null
	/**
	 * The last dialog built by showExitDialog; each call replaces it with a new one rather than
	 * reusing it.
	 */
	var exitDialog: ExitDialog? = null
	/**
	 * Non-null while the welcome screen is up; isHomeTopLevel and getCurrentFragment read it.
	 */
	@JvmField
	var onboardingFragment: OnboardingFragment? = null
	@JvmField
	var homeFragment: HomeFragment? = null
	@JvmField
	var sideMenuFragment: SideMenuFragment? = null
	/**
	 * A second pre-home screen; while set, isHomeTopLevel is false and getCurrentFragment may
	 * return it during the welcome phase.
	 */
	@JvmField
	var secondaryFragment: BaseScreenFragment? = null
	/**
	 * Set in onCreate on a first launch. While true, hideSplashScreen does nothing and
	 * isHomeTopLevel is false.
	 */
	var isOpaInProgress = false
	var abTestHelper: AbTestHelper? = null
	var permissionRequest: PermissionRequester? = null
	/**
	 * Once true, runStartupQueue and the queue path of handleStartupRequests do nothing.
	 */
	var isStartupHandled = false
	/**
	 * Set together with isStartupHandled by showLocationOnboarding.
	 */
	var isStartupTriggered = false
	/**
	 * Built once, on the first onAdOPACompleted, and null before that, so calls that start it do
	 * nothing until then.
	 */
	@JvmField
	var appStartupQueue: AppStartupQueueHelper? = null
	/** Set when the drawer asked the start-up queue for the location permission. */
	var pendingLocationRequest = false
	/** The drawer's language picker, shared with this activity. */
	var changeLanguageHelper: app.language.LanguagePicker? = null
	/**
	 * Raised by showAddWidgetPrompt from the second counted open on.
	 */
	var shouldShowAddWidgetDialog = false
	/** The add-widget suggestion on screen, if any. */
	var suggestDialog: app.permission.SuggestAddWidgetDialog? = null
	var flagV = false
	var flagW = false
	/**
	 * Read by onAdOPACompleted and the unlock receiver, and cleared when deferredSplashRunnable
	 * shows the explain dialog.
	 */
	var fullscreenExplainPending = false
	var dialog: Dialog? = null
	/**
	 * Set by onOpaFinished when home isn't top level; a later onAdOPACompleted then runs the
	 * deferred start-up requests and clears it.
	 */
	var hasPendingLaunchIntent = false
	@JvmField
	var pendingWarning: WarningMessage? = null
	/**
	 * True only when onCreate found the welcome screen pending; onOpaFinished uses it to show
	 * warnings on the first load.
	 */
	var isFirstLaunch = false
	/**
	 * Back presses since the exit flow last closed; logged with rate dialog events and reset to 0
	 * by onExitDialogClosed.
	 */
	var openCount = 0
	/**
	 * Set 100 ms after showSplashLoading if the splash is still shown, and cleared by
	 * hideSplashScreen.
	 */
	var isSplashVisible = false
	@JvmField
	var isLocationRequested = false
	var splashTimeoutRunnable: SplashTimeoutRunnable? = null
	/**
	 * Address id of a tapped tomorrow notification, kept so its page can be opened later; the
	 * direct tomorrow air quality action clears it for the same address.
	 */
	var tomorrowAddressId: Long? = null
	/**
	 * Address id paired with a target key for the home fragment's openPendingNavigation; the id is
	 * -1 when the intent carried none.
	 */
	var pendingNavigation: Pair<Long, String>? = null
	/**
	 * Set once by initSearchAndBindings. It blocks onAdOPACompleted's onboarding branch and makes
	 * back finish the activity.
	 */
	var isInSetupSearchMode = false
	var backCallback: OnBackPressedCallback? = null
	var isExitDialogShown = false
	/**
	 * Keeps the search result listener from being registered twice.
	 */
	var isSearchListenerRegistered = false
	@JvmField
	var startCount = 0

	/**
	 * Every delayed task here goes through this handler, and onDestroy removes all of them at
	 * once.
	 */
	val mainHandler = Handler(Looper.getMainLooper())
	val tag: String = "MainActivity"
	/**
	 * Identifies this activity instance to AdsManager2: set as activeTag in onCreate, then used in
	 * onDestroy to release only this instance's ads.
	 */
	val instanceId = hashCode().toString()

	/**
	 * NONE until loadAppOpenAd waits on an opening ad (LOADING), then COMPLETED once
	 * onAdOPACompleted passes its guard. It is volatile because ad and broadcast callbacks read
	 * it.
	 */
	@Volatile
	@JvmField
	var opaStatus = OPAStatus.NONE

	/**
	 * REQUESTING while consent is fetched, GATHERED once ads may be requested, SHOWING while the
	 * form is up; shouldShowConsentForm reads it.
	 */
	@Volatile
	@JvmField
	var consentStatus = ConsentStatus.NONE

	/**
	 * Registered as a field initialiser, so before the activity is created, as the result API
	 * requires; each result re-checks the running PermissionRequester.
	 */
	@JvmField
	val activityResultLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		ActivityResultHandler { permissionRequest?.checkGranted() }
	)
	/**
	 * Cleared by showAddWidgetPrompt the first time it counts an open, so it counts at most once
	 * per activity.
	 */
	var shouldCheckWidget = true
	val adsConsentListener: () -> Unit = { onAdOPACompleted() }
	/**
	 * Added in onCreate and removed in onDestroy.
	 */
	val fragmentLifecycleListener = BackStackListener(this)

	/**
	 * Always enabled. On the home screen it uses a stored count to choose between a rating dialog,
	 * the exit dialog and finishing.
	 */
	val backPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			trackClickEvent(AnalyticsEvent.HOME_BACK)
			// Counted before any early return, so presses swallowed by an ad or the drawer still
			// count.
			openCount++
			if (OpaHelper.isFullScreenAdShowing()) return
			// A full-screen ad on screen makes the press do nothing; an open drawer is closed
			// instead of leaving.
			if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
				closeDrawer()
				return
			}
			val activity = this@MainActivity
			val screenName = currentScreenName
			var rateDialog: MaterialDialog? = null
			// PREF_RATE_DIALOG_COUNT ranges: 0 and 1 bump the count and go on to the exit dialog
			// or finish; 2 through 5 show the rating dialog; 6 and up skip it. From 0, the first
			// two presses raise it to 2 and the third shows the dialog. This handler never raises
			// it past 2.
			val rateCount = PreferenceReader.getInt(activity, "PREF_RATE_DIALOG_COUNT", 0)
			if (rateCount < 6) {
				if (rateCount < 2) {
					PreferenceReader.putInt(activity, "PREF_RATE_DIALOG_COUNT", rateCount + 1)
				} else {
					// Stays true unless one of the dialog buttons handled the exit
					var closedByBack = true
					val builder = RateDialogBuilder(activity, screenName, "Rate")
					builder.title(2131821362)
					builder.icon(activity.resources.getDrawable(2131231271, null))
					// Not cancelable: back and outside taps don't close it, so each close goes
					// through a button or a programmatic dismiss.
					builder.cancelable(false)
					builder.content(2131821358)
					builder.negativeText(2131821360)
					builder.negativeColor(DialogColors.getTextColor(activity))
					// Negative button: onExitRated reports a problem and logs I_DONT_LIKE.
					builder.onNegative { _, _ ->
						closedByBack = false
						activity.onExitRated()
					}
					builder.neutralText(2131821359)
					builder.neutralColor(DialogColors.getTextColor(activity))
					// Neutral button: onBackExit shows the exit dialog or finishes, depending on
					// pref_show_exit_dialog.
					builder.onNeutral { _, _ ->
						closedByBack = false
						activity.onBackExit()
					}
					builder.positiveText(2131821361)
					// The positive button takes the theme's accent color; -1 stays when the lookup
					// throws.
					var accentColor = -1
					try {
						val value = TypedValue()
						activity.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
						val array = activity.obtainStyledAttributes(value.data, intArrayOf(android.R.attr.colorAccent))
						val color = array.getColor(0, -1)
						array.recycle()
						accentColor = color
					} catch (e: Exception) {
					}
					builder.positiveColor(accentColor)
					// Positive button: opens the store page and logs RATE_US.
					builder.onPositive { _, _ ->
						closedByBack = false
						activity.openPlayStoreRating()
					}
					// On dismiss, logs a close by back and resets openCount through
					// onExitDialogClosed(true), unless a button ran first.
					val dismissCallback = Runnable {
						if (closedByBack) activity.onExitDialogClosed(true)
					}
					// dismissListeners is replaced by a weak-keyed copy without this builder, then
					// this Runnable is stored under the builder, so the map holds a single
					// callback for it.
					val callbacks = WeakHashMap(DialogCallbacks.dismissListeners)
					callbacks.remove(builder)
					DialogCallbacks.dismissListeners = callbacks
					DialogCallbacks.dismissListeners[builder] = dismissCallback
					// A build or show failure is logged and leaves rateDialog null, which sends
					// the press to the exit dialog branch below.
					try {
						val materialDialog = builder.build()
						ExitDialogTracker.log(null, activity.openCount)
						materialDialog.show()
						val helper = AppInjector.getInstance().getPreferencesHelper(activity)
						// pref_rate_dialog_show_count counts rating dialogs shown;
						// PREF_RATE_DIALOG_COUNT is left as it is.
						helper.putInt(helper.preferences.getInt("pref_rate_dialog_show_count", 0) + 1, "pref_rate_dialog_show_count")
						rateDialog = materialDialog
					} catch (e: Exception) {
						AppLogger.error(e)
					}
				}
			}
			// With a rating dialog up, any showing exit dialog is dismissed so only one is on
			// screen. Otherwise pref_show_exit_dialog (default true) picks the exit dialog or
			// finishing.
			val shownDialog = rateDialog
			if (shownDialog != null) {
				activity.registerDialog(shownDialog)
				val exit = activity.exitDialog
				if (exit != null && exit.isShowing()) {
					exit.dismiss()
				}
			} else {
				if (AppInjector.getInstance().getPreferencesHelper(activity).preferences.getBoolean("pref_show_exit_dialog", true)) {
					activity.showExitDialog()
				} else {
					activity.finish()
				}
			}
		}
	}

	/**
	 * Registered on the window in onCreate and unregistered in onDestroy.
	 */
	val keyboardListener = SoftInputListener(this)
	/**
	 * Emptied on every onStop.
	 */
	val visibleFragmentTags = HashSet<String>()

	/**
	 * Local receiver registered in onCreate for two app actions: a return to the app and an
	 * interstitial overlay.
	 */
	val userReturnReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent == null) return
			when (intent.action) {
				"ACTION_ON_USER_RETURN_APP" -> {
					val home = homeFragment
					// Reloads the current location only when online with current location enabled.
					// For a chosen non-default address, the reload also needs an address not from
					// the location service, both location permissions and location turned on.
					if (home != null && NetworkUtils.isConnected() && PreferencesHelper(home.requireContext()).isCurrentLocationEnable) {
						var reload = true
						val address = home.currentAddress
						if (address != null && !address.isDefaultCurrentLocation) {
							val address1 = home.currentAddress
							reload = address1 != null && !address1.fromLocationService &&
								PermissionHelper.hasFineAndCoarseLocationPermission(home.requireContext()) &&
								DeviceUtils.isLocationEnabled(home.requireContext())
						}
						if (reload) {
							// Marks the home as needing a fresh location load before the view
							// model reloads.
							home.hasLoadedLocation = false
							home.isReloadRequested = true
							home.viewModel?.reloadCurrentLocation(home.isCurrentLocationMode, false)
						}
					}
					// If the opening ad was still LOADING but no full-screen ad, interstitial OPA
					// or app open ad is on screen, the wait ends here rather than leaving the
					// splash up.
					if (opaStatus == OPAStatus.LOADING && !OpaHelper.isFullScreenAdShowing()) {
						val opa = AdsManager2.getInstance().interstitialOpaAd
						if (opa == null || !opa.isShowing) {
							val appOpen = AdsManager2.getInstance().appOpenAd
							if (appOpen == null || !appOpen.isShowing) {
								onAdOPACompleted()
							}
						}
					}
				}

				"ACTION_ON_INTER_AD_OVERLAY" -> {
					// Ignored while the opening ad is loading. With at most one back-stack entry,
					// or a fragment list shorter than the count, the home reloads its ads.
					if (opaStatus == OPAStatus.LOADING) return
					val count = supportFragmentManager.backStackEntryCount
					val fragmentsInStack = FragmentUtils.getFragmentsInStack(supportFragmentManager)
					if (count > 1 && fragmentsInStack.size >= count) {
						val topFragment = fragmentsInStack[count - 1]
					} else {
						homeFragment?.reloadAds(false)
					}
				}
			}
		}
	}

	/**
	 * System receiver for connectivity changes, registered in onCreate; the sticky broadcast
	 * delivered at registration is skipped so only real changes act.
	 */
	val connectivityReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent == null) return
			if (isInitialStickyBroadcast) {
				Log.i("Network State", "Is init broadcast time. Return!")
				return
			}
			// Acts only when the network is connected, not on a disconnect.
			if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action && DeviceUtils.isNetworkConnected(context)) {
				// Reload weather data when the network comes back
				run reload@{
					// The weather reload runs only after the opening flow is COMPLETED, while the
					// home is attached and past its welcome screen; the home's network dialog is
					// dismissed first.
					if (opaStatus != OPAStatus.COMPLETED) return@reload
					val home = homeFragment ?: return@reload
					if (home.isRemoving) return@reload
					val activity = home.activity ?: return@reload
					home.networkDialog?.dismiss()
					home.networkDialog = null
					val homePrefs = home.preferences
					if (homePrefs != null && homePrefs.isMustShowWelcomeScreen) return@reload
					val helper = AppInjector.getInstance().getPreferencesHelper(activity)
					val app = BaseApplication.instance
					// With no application instance, or the app in the background, the reload also
					// needs the remote reload-on-network switch and background location detection
					// turned on.
					if (app == null || app.isInBackground()) {
						val context1 = home.requireContext()
						if (!RemoteConfigHelper.getInstance().isReloadOnNetworkEnabled()) return@reload
						PreferencesHelper(context1)
						if (!PreferencesHelper.isBackgroundDetectLocationEnable(context1)) return@reload
					}
					// A saved non-default address reloads its own weather; otherwise the current
					// location reloads if it is enabled.
					val address = home.currentAddress
					if (address != null && !address.isDefaultCurrentLocation) {
						home.viewModel?.loadWeather(home.currentAddress!!)
					} else if (helper.isCurrentLocationEnable) {
						home.viewModel?.reloadCurrentLocation(true, false)
					}
					// If the warning view was showing and bad-weather warnings are on, the home is
					// told to show the warning again after the load.
					val homeBinding = home.homeBinding
					if (homeBinding != null && homeBinding.warningView.isShowing()) {
						val prefs = home.preferences
						if (prefs != null && prefs.isBadWeatherWarningEnable2) {
							home.showWarningOnLoad = true
						}
					}
				}
				// Runs on every connect, even when the reload was skipped: ads start at once
				// without an app open ad, or consent is requested again with consentStatus set to
				// REQUESTING.
				if (canRequestAds()) {
					AppLogger.info("loadAdsWhenNetworkConnected - initializeMobileAdsSdk immediate")
					initializeAdsSdk(false)
				} else {
					consentStatus = ConsentStatus.REQUESTING
					ConsentManager.getInstance(applicationContext)
						.requestConsent(this@MainActivity, ConsentGatherListener(this@MainActivity))
				}
				val onboarding = onboardingFragment
				// Back online: the welcome screen retries its location step (request code 102).
				if (onboarding != null && !onboarding.isRemoving) {
					onboarding.onOptionSelected(102)
				}
			}
		}
	}

	/**
	 * Watches for the device being unlocked so the full-screen notification explanation can be
	 * shown once the user is back.
	 */
	val userUnlockReceiver = object : BroadcastReceiver() {
		// -1 until the first handled unlock.
		var lastUnlockTime = -1L

		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent == null) return
			if (isInitialStickyBroadcast) {
				Log.i("Device Unlock", "Is init broadcast time. Return!")
				return
			}
			// A second broadcast within 100 ms of the last one is dropped. Example: broadcasts at
			// t and t+40 ms, so the second is skipped; one at t+150 ms is handled.
			if (lastUnlockTime > 0L && System.currentTimeMillis() - lastUnlockTime < 100L) {
				Log.i("Device Unlock", "Fastest, skip")
				return
			}
			lastUnlockTime = System.currentTimeMillis()
			if (context != null && (intent.action == "android.intent.action.USER_PRESENT" ||
					intent.action == "android.intent.action.USER_UNLOCKED")
			) {
				val prefs = AppInjector.getInstance().getPreferencesHelper(context).preferences
				// The explanation is wanted when the stored flag or fullscreenExplainPending says
				// so; it is posted to the main handler to run 200 ms later.
				if (prefs.getBoolean("pref_must_show_fullscreen_notification_explain", false) || fullscreenExplainPending) {
					mainHandler.removeCallbacksAndMessages(deferredSplashRunnable)
					mainHandler.postDelayed(deferredSplashRunnable, 200L)
				}
			}
		}
	}

	/**
	 * Shows the full-screen notification explanation dialog and clears fullscreenExplainPending.
	 * onAdOPACompleted, the unlock receiver and the full-screen info intent post it.
	 */
	val deferredSplashRunnable = Runnable {
		fullscreenExplainPending = false
		FullScreenExplainDialog(this, currentScreenName, 0L, null).show()
	}

	@JvmField val delayedAdsTask = Runnable { loadInterstitialAd() }

	/**
	 * Created only when onCreate finds no stored country.
	 */
	val countryLazy = lazy { CountryCodeHelper(this) }

	companion object {
		const val DEFAULT_ZERO = 0

		@JvmStatic
		fun handleWearDeleteIntent(intent: Intent?) {
			if (intent == null) return
			if (intent.hasExtra("extra_notification_delete_data")) {
				val json = intent.getStringExtra("extra_notification_delete_data")
				if (json != null) {
					val type = object : TypeToken<WearDeleteNotificationData>() {}.type
					val deleteData = Gson().fromJson<WearDeleteNotificationData?>(json, type)
					if (deleteData != null) {
						AppInjector.getInstance().cacheService?.deleteNotificationOnWear(deleteData)
					}
				}
			}
		}

		@JvmStatic
		fun trackAppOpenSource(intent: Intent) {
			// Track from where user open app
			if (intent.action == "android.intent.action.MAIN") {
				AnalyticsHelper.logOpenFrom("app_icon")
			} else {
				val extras = intent.extras
				if (extras != null && extras.containsKey("extra_open_from")) {
					val openFrom = intent.getStringExtra("extra_open_from")
					if (openFrom != null && openFrom.length > 0) {
						try {
							AnalyticsHelper.logOpenFrom(openFrom.lowercase(Locale.ROOT))
						} catch (e: Exception) {
						}
					}
				}
			}
		}

		@JvmStatic
		fun tryLoadSplash(activity: MainActivity) {
			if (activity.isDestroyed) return
			val isFirstOpen = AppInjector.getInstance().getPreferencesHelper(activity).isMustShowWelcomeScreen
			if (activity.canRequestAds()) {
				activity.loadAppOpenAd(!isFirstOpen && activity.isSplashScreenVisible())
				if (isFirstOpen && !activity.isOpaInProgress) {
					activity.hideSplashScreen()
				}
			} else if (activity.opaStatus != OPAStatus.COMPLETED) {
				activity.onAdOPACompleted()
			}
		}
	}

	/**
	 * Only in setup search mode: the previous exit callback is removed and a new one that finishes
	 * is added. The newest dispatcher callback takes back presses first, which is why onResume
	 * adds it again.
	 */
	fun registerExitCallback() {
		if (!isInSetupSearchMode) return
		backCallback?.remove()
		val callback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				finish()
			}
		}
		onBackPressedDispatcher.addCallback(callback)
		backCallback = callback
	}

	fun canRequestAds(): Boolean {
		return ConsentManager.getInstance(application).consentInfo.canRequestAds()
	}

	/**
	 * On the home top level, the queue may veto the form. Otherwise it shows only when consent is
	 * required, the form isn't already showing, gathering has ended (TIMEOUT, GATHERED or UPDATED)
	 * and pref_consent_accepted is false.
	 */
	fun shouldShowConsentForm(): Boolean {
		val consentManager = ConsentManager.getInstance(this)
		val hasConsent = consentManager.prefs.getBoolean("pref_consent_accepted", false)
		if (isHomeTopLevel()) {
			val queue = appStartupQueue
			if (queue != null && !queue.canShowConsentForm) {
				return false
			}
		}
		return ConsentManager.getInstance(this).isConsentRequired &&
			consentStatus != ConsentStatus.SHOWING &&
			(consentStatus == ConsentStatus.TIMEOUT || consentStatus == ConsentStatus.GATHERED || consentStatus == ConsentStatus.UPDATED) &&
			!hasConsent
	}

	/**
	 * Maps a notification button action to pendingNavigation, a target key paired with the
	 * intent's address_id (-1 if absent). The click is logged only when extra_open_from names the
	 * daily or tomorrow notification.
	 */
	fun handleNotificationAction(intent: Intent) {
		val openFrom = intent.getStringExtra("extra_open_from")
		val isFromNotification = openFrom == "NOTIFY_DAILY" || openFrom == "NOTIFY_TOMORROW"
		val addressId = intent.getLongExtra("address_id", -1L)
		when (intent.action) {
			"ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH" ->
				if (isFromNotification) trackClickEvent(DailyNotificationEvent.TEXT_TO_SPEECH)
			"ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH" ->
				if (isFromNotification) trackClickEvent(TomorrowNotificationEvent.TEXT_TO_SPEECH)
			"ACTION_CLICK_DAILY_NOTIFICATION_RAIN_PROBABILITY" -> {
				pendingNavigation = Pair(addressId, "VIEW_HOURLY")
				if (isFromNotification) trackClickEvent(DailyNotificationEvent.RAIN_PROBABILITY)
			}
			"ACTION_CLICK_DAILY_NOTIFICATION_WIND_SPEED" -> {
				pendingNavigation = Pair(addressId, "VIEW_WIND_SPEED")
				if (isFromNotification) trackClickEvent(DailyNotificationEvent.WIND_SPEED)
			}
			"ACTION_CLICK_DAILY_NOTIFICATION_AIR_QUALITY" -> {
				pendingNavigation = Pair(addressId, "AIR_QUALITY_DETAIL")
				if (isFromNotification) trackClickEvent(DailyNotificationEvent.AIR_QUALITY)
			}
			"ACTION_CLICK_DAILY_NOTIFICATION_PRECIPITATION" ->
				pendingNavigation = Pair(addressId, "VIEW_HOURLY")
			"ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY" -> {
				// Opening tomorrow's air quality directly clears tomorrowAddressId when it names
				// the same address.
				pendingNavigation = Pair(addressId, "AIR_QUALITY_TOMORROW")
				val tomorrowId = tomorrowAddressId
				if (tomorrowId != null && tomorrowId == addressId) {
					tomorrowAddressId = null
				}
				if (isFromNotification) trackClickEvent(TomorrowNotificationEvent.AIR_QUALITY)
			}
			"ACTION_CLICK_DAILY_NOTIFICATION_HUMIDITY" ->
				pendingNavigation = Pair(addressId, "VIEW_HUMILITY")
			"ACTION_CLICK_DAILY_NOTIFICATION_WEATHER_WARNING" ->
				if (isFromNotification) trackClickEvent(DailyNotificationEvent.WEATHER_WARNING)
			"ACTION_CLICK_TOMORROW_NOTIFICATION_WIND_SPEED" ->
				if (isFromNotification) trackClickEvent(TomorrowNotificationEvent.WIND_SPEED)
			"ACTION_CLICK_TOMORROW_NOTIFICATION_RAIN_PROBABILITY" ->
				if (isFromNotification) trackClickEvent(TomorrowNotificationEvent.RAIN_PROBABILITY)
		}
		// View-details taps log a button click under a source derived from extra_open_from; an
		// unknown source maps to "" and logs nothing.
		if (intent.getBooleanExtra("is_from_view_details", false)) {
			val source = when (openFrom) {
				"NOTIFY_WEATHER_WARNING" -> "notificationBadWeatherWarning"
				"NOTIFY_REALTIME_NOTIFICATION" -> "realtimeNotification"
				"NOTIFY_TOMORROW" -> "tomorrowNotification"
				"NOTIFY_DAILY" -> "dailyNotification"
				else -> ""
			}
			if (source.length > 0) {
				trackButtonClick(source, "viewDetails")
			}
		}
		// Cancels a notification id other than -1; no tag is used here.
		if (intent.hasExtra("EXTRA_NOTIFICATION_ID")) {
			val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)
			if (notificationId != -1) {
				manager.cancel(notificationId)
			}
		}
		// notification_type must name a WarningNotificationType constant, since valueOf throws
		// IllegalArgumentException for any other string. Ordinals 1 and 2 share the sunrise and
		// sunset target.
		if (intent.hasExtra("notification_type")) {
			val notificationType = intent.getStringExtra("notification_type")
			if (notificationType != null) {
				pendingNavigation = when (WarningNotificationType.valueOf(notificationType).ordinal) {
					0 -> Pair(addressId, "VISIBILITY")
					1, 2 -> Pair(addressId, "SUNSET_SUNRISE")
					3 -> Pair(addressId, "AIR_QUALITY_DETAIL")
					4 -> Pair(addressId, "RAIN_PROBABILITY")
					5 -> Pair(addressId, "UV")
					else -> throw NoWhenBranchMatchedException()
				}
			}
		}
		// The navigation opens now only when no opening or full-screen ad is on screen; otherwise
		// pendingNavigation stays set for a later caller. It runs in the home's lifecycle
		// coroutine scope.
		if (pendingNavigation != null && !OpaHelper.isFullScreenAdShowing()) {
			val opa = AdsManager2.getInstance().interstitialOpaAd
			if (opa == null || !opa.isShowing) {
				val appOpen = AdsManager2.getInstance().appOpenAd
				if (appOpen == null || !appOpen.isShowing) {
					val home = homeFragment
					if (home != null) {
						val activity = home.mainActivity
						if (activity != null && activity.pendingNavigation != null) {
							home.lifecycle.coroutineScope.launch { home.openPendingNavigation() }
						}
					}
				}
			}
		}
	}

	/**
	 * Runs 250 ms after the opening flow completes. It sets the home's first-launch warning flags
	 * and marks it isOpaDone. It sets the location mode to 1 with current location and 0 without,
	 * and hides the location guide while the start-up queue is unfinished. Then it runs the
	 * start-up requests at once on the home top level, or defers them through
	 * hasPendingLaunchIntent.
	 */
	fun onOpaFinished() {
		val home = homeFragment
		if (home != null) {
			val address = home.currentAddress
			if (address != null) {
				val id = address.id
				if (id != null) {
					val activity = home.mainActivity
					val prefs = home.preferences
					home.showWarningOnLoad = activity != null && activity.isFirstLaunch && prefs != null &&
						prefs.isBadWeatherWarningEnable2 && WeatherWarningHelper.isWarningEnabled(id.toLong())
				}
			}
			val viewModel = home.viewModel
			if (viewModel != null) {
				val activity = home.mainActivity
				// Read before isOpaDone is set below, so only the first call can turn this on.
				viewModel.showWarningOnStart = activity != null && activity.isFirstLaunch && !home.isOpaDone
			}
			home.isOpaDone = true
			home.updateLocationMode(if (home.preferences!!.isCurrentLocationEnable) 1 else 0)
			val activity = home.mainActivity
			if (activity != null) {
				val queue = activity.appStartupQueue
				if (queue != null && !queue.isCompleted()) {
					home.hideLocationGuide()
				}
			}
		}
		if (isHomeTopLevel()) {
			handleStartupRequests()
		} else {
			hasPendingLaunchIntent = true
		}
	}

	/**
	 * When the intent carries a warning, the home shows the held pendingWarning if there is one,
	 * otherwise the new warning, which becomes held. The callback is invoked only with false, when
	 * there is nothing to show.
	 */
	fun showWarningFromIntent(intent: Intent, callback: ((Boolean) -> Unit)?) {
		if (hasWarningExtra(intent)) {
			val warning = intent.getWarningMessageExtra() as? WarningMessage
			if (warning != null) {
				val pending = pendingWarning
				if (pending != null) {
					homeFragment?.showWarning(pending.addressId, pending)
				} else {
					pendingWarning = warning
					homeFragment?.showWarning(warning.addressId, warning)
				}
				return
			}
		}
		callback?.invoke(false)
	}

	/**
	 * Records a tomorrow notification's address unless the action opens tomorrow's air quality,
	 * then cancels the notification by tag and id through NotificationManagerCompat.
	 */
	fun cancelNotificationFromIntent(intent: Intent?) {
		if (intent == null) return
		if (intent.hasExtra("extra_tomorrow_weather") &&
			intent.action != "ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY" &&
			intent.hasExtra("address_id")
		) {
			tomorrowAddressId = intent.getLongExtra("address_id", -1L)
		}
		if (intent.hasExtra("EXTRA_NOTIFICATION_ID")) {
			val notificationTag = if (intent.hasExtra("EXTRA_NOTIFICATION_TAG")) {
				intent.getStringExtra("EXTRA_NOTIFICATION_TAG")
			} else {
				null
			}
			// A missing id gives -1, which is passed to cancel as it is.
			val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)
			NotificationManagerCompat.from(this).cancel(notificationTag, notificationId)
			AppLogger.debug("Cancel notificationId $notificationId, notificationTag $notificationTag")
		}
	}

	/**
	 * Counts opens after onboarding at most once per activity, on the first check made on the home
	 * top level. Example: the first counted open stores 1 and does nothing; the second stores 2
	 * and raises shouldShowAddWidgetDialog. Once the dialog is marked shown, no count is kept.
	 */
	fun showAddWidgetPrompt() {
		if (!shouldCheckWidget) return
		val sharedPrefs = AppInjector.getInstance().getPreferencesHelper(this)
		if (sharedPrefs.isAbOnboardingFlowDone && isHomeTopLevel()) {
			shouldCheckWidget = false
			if (sharedPrefs.preferences.getBoolean("PREF_SUGGEST_ADD_WIDGET_DIALOG_SHOWN", false)) return
			val times = sharedPrefs.preferences.getInt("PREF_TIMES_OPEN_APP_SHOW_DIALOG_ADD_WIDGET", 0) + 1
			sharedPrefs.putInt(times, "PREF_TIMES_OPEN_APP_SHOW_DIALOG_ADD_WIDGET")
			if (times >= 2) {
				shouldShowAddWidgetDialog = true
			}
		}
	}

	fun closeDrawer() {
		binding.drawerLayout.closeDrawer(GravityCompat.START)
	}

	/** Shows on home the address picked in the drawer. */
	fun selectAddress(address: com.obralix.norterio.models.Address) { homeFragment?.viewModel?.focusAddress(address) }

	/** Dark status bar icons on a light theme, light icons on a dark one. */
	fun updateStatusBar(isDarkMode: Boolean) = BarUtils.setStatusBarLightMode(this, !isDarkMode)

	fun runStartupQueue() {
		if (isStartupHandled) return
		appStartupQueue?.start()
	}

	/** A startup dialog is gone, so the startup queue goes on. */
	fun onDialogDismissed() = runStartupQueue()

	/**
	 * Also refreshes the status bar icons. True unlocks the drawer (lock mode 0, unlocked) and
	 * false locks it closed (1).
	 */
	fun setDrawerLocked(isEnabled: Boolean) {
		updateStatusBar(ThemeUtils.isDarkMode(this))
		if (isEnabled) {
			binding.drawerLayout.setDrawerLockMode(0)
		} else {
			binding.drawerLayout.setDrawerLockMode(1)
		}
	}

	/**
	 * Marks start-up as handled so the queue won't run, then refreshes the home for its location
	 * mode. It shows the location permission dialog once per activity, only if
	 * pref_option_d_location_dialog_shown is false; the flag and the onboarding_step event are
	 * written only when show returns true. Nothing happens while the home isn't ready.
	 */
	fun showLocationOnboarding() {
		isStartupHandled = true
		isStartupTriggered = true
		val home = homeFragment
		if (home != null && !home.isNotReady()) {
			home.hideLocationGuide()
			home.updateLocationMode(if (home.preferences!!.isCurrentLocationEnable) 1 else 0)
			home.updateToolbar()
			home.viewModel?.refresh()
			if (!home.isLocationDialogRequested) {
				val prefs = home.preferences
				if (prefs == null || !prefs.preferences.getBoolean("pref_option_d_location_dialog_shown", false)) {
					home.isLocationDialogRequested = true
					val activity = home.mainActivity
					if (activity != null) {
						val currentDialog = home.locationDialog
						if (currentDialog == null || !currentDialog.isShowing()) {
							val screenName = home.getScreenName().takeIf { it.isNotEmpty() } ?: "homeNow"
							val startTime = home.getStartTime()
							val config = LocationPermissionDialog.Config(
								2131820575, 2131820571, 2131820573, 2131820564, 2131231454, 163
							)
							val locationDialog = LocationPermissionDialog(activity, screenName, startTime, "locationPermission", config)
							home.locationDialog = locationDialog
							if (locationDialog.show({ home.requestLocationPermission() }, { })) {
								home.preferences?.putBoolean("pref_option_d_location_dialog_shown", true)
								AnalyticsHelper.loadFor("home_location_dialog")
								val stepEvent = OnboardingStepEv("home_location_dialog", 1.toString(), "")
								AnalyticsHelper.logEvent(
									"onboarding_step",
									stepEvent.toBundle(),
									AnalyticsHelper.configs.onboardingStepEvEnable
								)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The top fragment's screen name, with "navigation" counted as "homeNow" while the drawer is
	 * closed, and "homeNow" when there is no fragment or name.
	 */
	val currentScreenName: String
		get() {
			var screenName = getCurrentFragment()?.getScreenName()
			if (screenName == "navigation" && !isDrawerOpen()) {
				screenName = "homeNow"
			}
			return screenName ?: "homeNow"
		}

	/**
	 * Falls back to elapsedRealtime when no fragment is on top.
	 */
	val currentTimestamp: Long
		get() = getCurrentFragment()?.getStartTime() ?: SystemClock.elapsedRealtime()

	/**
	 * While the welcome screen is pending, the onboarding fragment wins, then the secondary one.
	 * Otherwise an empty back stack gives the side menu if the drawer is open, or home if closed.
	 * A non-empty stack gives its top if that is a BaseScreenFragment. Any exception yields null.
	 */
	fun getCurrentFragment(): BaseScreenFragment? {
		var fragment: BaseScreenFragment? = null
		try {
			if (AppInjector.getInstance().getPreferencesHelper(this).isMustShowWelcomeScreen) {
				val onboarding = onboardingFragment
				if (onboarding != null) return onboarding
				val secondary = secondaryFragment
				if (secondary != null) return secondary
			}
			if (supportFragmentManager.backStackEntryCount == 0) {
				fragment = if (isDrawerOpen()) sideMenuFragment else homeFragment
			} else {
				val topInStack = FragmentUtils.getTopInStack(supportFragmentManager)
				if (topInStack is BaseScreenFragment) {
					fragment = topInStack
				}
			}
		} catch (e: Exception) {
		}
		return fragment
	}

	/**
	 * Loads weather for a URI with numeric latitude and longitude query parameters, in the view
	 * model scope. A missing or non-numeric value, or no home or view model, does nothing.
	 */
	fun handleDeepLinkIntent(intent: Intent?) {
		val data = intent?.data ?: return
		val latitude = data.getQueryParameter("latitude")?.toDoubleOrNull()
		val longitude = data.getQueryParameter("longitude")?.toDoubleOrNull()
		if (latitude != null && longitude != null) {
			val home = homeFragment ?: return
			val viewModel = home.viewModel ?: return
			viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
				viewModel.loadWeatherByLocation(latitude, longitude)
			}
		}
	}

	/**
	 * Returns true if there is at least one address that is not the default current location,
	 * or any address when the current location is in use.
	 */
	fun hasNonDefaultAddress(): Boolean {
		// Reads the database on the calling thread; a null DAO gives false. Example: a single
		// default current-location entry gives false with current location off and true with it
		// on.
		val addressDao = DatabaseManager.getInstance().getAddressDao(this)
		if (addressDao != null) {
			val addresses = addressDao.getAddresses(false)
			val useCurrentLocation = AppInjector.getInstance().getPreferencesHelper(this).isCurrentLocationEnable
			val defaultCurrentFlags = addresses.map { it.isDefaultCurrentLocation }
			for (isDefault in defaultCurrentFlags) {
				if (isDefault && !useCurrentLocation) continue
				return true
			}
		}
		return false
	}

	/**
	 * Does nothing while isOpaInProgress. Otherwise it clears isSplashVisible, cancels the splash
	 * timeout, hides the splash and stops the dot animation by removing its pending runnable and
	 * dropping both references.
	 */
	fun hideSplashScreen() {
		if (isOpaInProgress) return
		isSplashVisible = false
		splashTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
		val splash = binding.content.layoutSplash
		splash.splashScreen.gone()
		val loadingView = splash.tvSplashLoading
		loadingView.isAnimating = false
		val dotView = loadingView.dotTextView
		if (dotView != null) {
			val runnable = dotView.animRunnable
			if (runnable != null) {
				dotView.animHandler?.removeCallbacks(runnable)
				dotView.animRunnable = null
				dotView.animHandler = null
			}
		}
		loadingView.gone()
		splash.ivAppIcon.gone()
	}

	/**
	 * Requires ad consent and a live activity; consentStatus then becomes GATHERED.
	 */
	fun initializeAdsSdk(isShowAppOpenAd: Boolean) {
		if (canRequestAds() && !isFinishing && !isDestroyed) {
			consentStatus = ConsentStatus.GATHERED
			loadAppOpenAd(isShowAppOpenAd)
		}
	}

	/**
	 * With consent, it creates the shared interstitial in AdsManager2 only if none exists, ads are
	 * enabled, an interstitial id is present and the type is enabled. It then copies the shared
	 * one, possibly null, into interstitialAd and loads it.
	 */
	fun loadInterstitialAd() {
		if (canRequestAds()) {
			val adsManager = AdsManager2.getInstance()
			if (adsManager.interstitialAd == null && AdsConfig.getInstance().isAdsEnabled()) {
				val adsId = adsManager.adsIds
				if (adsId != null && adsId.interstitial != null && AdsConfig.getInstance().isAdTypeEnabled(AdsType.INTERSTITIAL)) {
					adsManager.interstitialAd = InterstitialAdHelper(this, adsId.interstitial.orEmpty())
				}
			}
			val interstitial = adsManager.interstitialAd
			interstitialAd = interstitial
			interstitial?.loadAd()
		}
	}

	fun loadAppOpenAd(isShowSplashLoading: Boolean) {
		val app: Application? = application
		if (app == null) return
		if (isShowSplashLoading) {
			showSplashLoading()
		} else {
			hideSplashScreen()
		}
		val adsManager = AdsManager2.getInstance()
		adsManager.application = app
		adsManager.timer = MainAdsInitListener(this)
		// The ads SDK starts on a new thread only from AdsState.NONE, which is set to INITIALIZING
		// first so a second call won't start another.
		if (adsManager.adsState == AdsState.NONE && ConsentManager.getInstance(app).consentInfo.canRequestAds()) {
			adsManager.adsState = AdsState.INITIALIZING
			Thread(AdsInitializer(adsManager, app)).start()
		}
		val adsConfig = AdsConfig.getInstance()
		// The enable states are read from stored JSON (default "{}") when they are still empty.
		if (adsConfig.enableStates.isEmpty()) {
			val json = PreferenceReader.getString(adsManager.application, "ads_enable_state", "{}")
			if (json != null) {
				adsConfig.updateEnableStates(json)
			}
		}
		adsManager.registerLifecycle(app)
		AdsManager2.getInstance().setAdsIdListConfig(RemoteConfigHelper.getInstance().getAdsIdList())
		AdsManager2.getInstance().mixCustomAdsIds(RemoteConfigHelper.getInstance().getCustomAdsIdList())
		// With the splash up, the order is: a cached, loaded interstitial OPA if cache_opa is on;
		// else a cached app open ad, except for the device brand checked below; else
		// getInterstitialOpa's result when online. Offline, or with no interstitial OPA, the flow
		// completes at once.
		if (isShowSplashLoading) {
			val opaListener = OpaListener(this)
			val cacheOpa = RemoteConfigHelper.getInstance().remoteConfig?.getBoolean("cache_opa") ?: false
			var isLoading = true
			val isShown: Boolean
			// Without cache_opa, the cached interstitial OPA is released and nothing cached is
			// shown.
			if (!cacheOpa) {
				AdsManager2.getInstance().releaseInterstitialOpa()
				isShown = false
			} else {
				val interstitialOpa = AdsManager2.getInstance().getInterstitialOpa(this, this)
				if (interstitialOpa != null && interstitialOpa.isLoaded()) {
					AdLogger.info("use InterstitialOPA cached to show OPA")
					mainHandler.post { OpaHelper.showInterstitialOpa(interstitialOpa, this, this, opaListener) }
					isShown = true
				} else if (!Build.BRAND.toString().equals("redmi", ignoreCase = true)) {
					val appOpenAd = AdsManager2.getInstance().getAppOpenAd(this, this)
					if (appOpenAd != null && appOpenAd.isLoaded()) {
						val cachedAd = AdsManager2.getInstance().getAppOpenAd(this, this)
						val shown: Boolean
						if (cachedAd != null) {
							// The app open ad gets a loading view inflated once and this activity,
							// then is shown on the main dispatcher. A failure resets and destroys
							// it, and it counts as not shown.
							if (cachedAd.loadingView == null) {
								cachedAd.loadingView = View.inflate(this, 2131493191, null)
							}
							cachedAd.imageRes = 2131231024
							cachedAd.activity = this
							shown = try {
								AdLogger.debug(cachedAd.logTag + "showAsOPA")
								if (cachedAd.isLoaded() && AdsConfig.getInstance().canShowOpa()) {
									lifecycleScope.launch(Dispatchers.Main) {
										cachedAd.show(this@MainActivity, this@MainActivity)
									}
									true
								} else {
									false
								}
							} catch (e: Exception) {
								AdLogger.error(e)
								cachedAd.isShowing = false
								cachedAd.loading = false
								cachedAd.activity = null
								cachedAd.destroy()
								false
							}
						} else {
							shown = false
						}
						AdLogger.info("use AppOpenAd cached to show OPA, show = $shown")
						isShown = shown
					} else {
						isShown = false
					}
				} else {
					isShown = false
				}
			}
			if (!isShown) {
				if (!NetworkUtils.isConnected()) {
					onAdOPACompleted()
					isLoading = false
				} else {
					val interstitialOpa = AdsManager2.getInstance().getInterstitialOpa(this, this)
					if (interstitialOpa != null) {
						OpaHelper.showInterstitialOpa(interstitialOpa, this, this, null)
					}
					if (interstitialOpa == null) {
						onAdOPACompleted()
						isLoading = false
					}
				}
			}
			// Still waiting: the drawer is locked and the status becomes LOADING; a COMPLETED
			// status is not moved back here.
			if (isLoading) {
				setDrawerLocked(false)
				if (opaStatus != OPAStatus.COMPLETED) {
					opaStatus = OPAStatus.LOADING
				}
			}
		} else {
			// Without the splash, the opening flow completes immediately.
			onAdOPACompleted()
		}
		// The bottom banner loads whichever branch ran.
		AppCompatBaseActivity.loadBannerAds(getBannerContainer())
	}

	fun isSplashScreenVisible(): Boolean {
		return binding.content.layoutSplash.splashScreen.isShowing()
	}

	fun isDrawerOpen(): Boolean {
		return binding.drawerLayout.isDrawerOpen(GravityCompat.START)
	}

	/**
	 * False when nothing is held and the intent has no warning extra; otherwise the answer is
	 * whether the intent's extra reads as a WarningMessage.
	 */
	fun hasWarningExtra(intent: Intent): Boolean {
		if (pendingWarning == null && !intent.hasExtra("extra_weather_warning_data")) {
			return false
		}
		return intent.getWarningMessageExtra() is WarningMessage
	}

	/**
	 * Start-up requests, the consent form veto and the drawer lock after the opening ad all wait
	 * on this.
	 */
	fun isHomeTopLevel(): Boolean {
		return onboardingFragment == null && secondaryFragment == null && !isOpaInProgress
	}

	override fun onExitRated() {
		FeedbackHelper.reportProblem(this)
		ExitDialogTracker.log(ExitDialogAction.I_DONT_LIKE, openCount)
	}

	/**
	 * Ends the opening-ad wait and may run many times (ad callbacks, receivers, onNewIntent). The
	 * part before the COMPLETED check repeats on each call, while the part after it runs once. The
	 * first part resumes a half-done option E onboarding, hides the splash, builds the start-up
	 * queue once, and counts widget opens. It then handles a pending explain dialog, a launch
	 * warning or deferred start-up requests, and notification actions.
	 */
	fun onAdOPACompleted() {
		if (!isFinishing && !isDestroyed && !isInSetupSearchMode) {
			val sharedPrefs = AppInjector.getInstance().getPreferencesHelper(this)
			// Option E with step 4 or later reached, onboarding not done, the welcome screen
			// passed and no saved address: start-up is marked handled, the home resumes at step 4
			// and the setup search opens.
			if (OnboardingVariant.getDefault() == OnboardingVariant.WELCOME_E && !sharedPrefs.isAbOnboardingFlowDone &&
				!sharedPrefs.isMustShowWelcomeScreen && sharedPrefs.preferences.getInt("pref_option_e_current_step", 0) >= 4 &&
				!hasNonDefaultAddress()
			) {
				isStartupHandled = true
				homeFragment?.let { fragment ->
					fragment.isOnboardingPartial = true
					fragment.preferences?.putInt(4, "pref_option_e_current_step")
					fragment.viewModel?.refresh()
				}
				initSearchAndBindings()
				// Pending transactions run now so the search screen is in place before what
				// follows; this is skipped once state is saved.
				if (!supportFragmentManager.isStateSaved) {
					try {
						supportFragmentManager.executePendingTransactions()
					} catch (e: Exception) {
						AppLogger.error(e)
					}
				}
			}
		}
		hideSplashScreen()
		if (appStartupQueue == null) {
			val startupQueue = AppStartupQueueHelper(this, activityResultLauncher) { showAddWidgetPrompt() }
			startupQueue.canShowConsentForm = false
			startupQueue.completedSteps = HashSet()
			// The consent form is handled separately from the queue
			val steps = AppStartupQueueHelper.Step.entries.toMutableList()
			steps.remove(AppStartupQueueHelper.Step.GOOGLE_CONSENT_FORM)
			// A Stack's top is the last element added, so after this reverse the first declared
			// step is on top. Example: entries A, B, C become C, B, A, and A is popped first.
			steps.reverse()
			startupQueue.stepQueue = Stack<AppStartupQueueHelper.Step>().apply { addAll(steps) }
			val sharedPrefs = AppInjector.getInstance().getPreferencesHelper(this)
			val handlers = HashMap<AppStartupQueueHelper.Step, AppStartupQueueHelper.StepHandler>()
			handlers[AppStartupQueueHelper.Step.OVERLAY_PERMISSION] = OverlayPermissionStep(this)
			handlers[AppStartupQueueHelper.Step.ENABLE_GPS] = EnableGpsStep(this, sharedPrefs)
			handlers[AppStartupQueueHelper.Step.UNIT_SETTING_DIALOG] = UnitSettingStep(this)
			handlers[AppStartupQueueHelper.Step.GOOGLE_CONSENT_FORM] = ConsentFormStep(this)
			handlers[AppStartupQueueHelper.Step.POST_NOTIFICATION] = PostNotificationStep(this)
			startupQueue.stepHandlers = handlers
			appStartupQueue = startupQueue
		}
		showAddWidgetPrompt()
		// Only one of these runs: a pending explain dialog, a warning from the launch intent, or
		// deferred start-up requests. The last is skipped for the full-screen info action, which
		// posts the explain dialog itself.
		if (fullscreenExplainPending) {
			mainHandler.removeCallbacksAndMessages(deferredSplashRunnable)
			mainHandler.postDelayed(deferredSplashRunnable, 200L)
		} else if (hasWarningExtra(intent)) {
			// The deferred requests run from here only when no warning was shown.
			showWarningFromIntent(intent) { shown ->
				if (!shown && hasPendingLaunchIntent && isHomeTopLevel()) {
					handleStartupRequests()
					hasPendingLaunchIntent = false
				}
			}
		} else if (intent.action != "ACTION_SHOW_DIALOG_INFO_NOTIFICATION_FULL_SCREEN" &&
			hasPendingLaunchIntent && isHomeTopLevel()
		) {
			handleStartupRequests()
			hasPendingLaunchIntent = false
		}
		handleNotificationAction(intent)
		AppLogger.debug("$tag - onAdOPACompleted \nmOPAStatus: $opaStatus, mConsentStatus: $consentStatus")
		// Everything below runs once per activity.
		if (opaStatus == OPAStatus.COMPLETED) return
		opaStatus = OPAStatus.COMPLETED
		// The drawer unlocks only if home is top level.
		setDrawerLocked(isHomeTopLevel())
		mainHandler.postDelayed({ onOpaFinished() }, 250L)
		OpaHelper.onOpaCompleted(applicationContext)

		// A remote app_update_priority is stored before the update check, whose success result
		// goes to InAppUpdateHelper.checkUpdate.
		val updatePriority = RemoteConfigHelper.getInstance().remoteConfig?.getString("app_update_priority")
		if (updatePriority != null) {
			InAppUpdateHelper.updatePriority = updatePriority
		}
		val appUpdateManager = AppUpdateManagerFactory.create(this)
		val appUpdateInfoTask = appUpdateManager.appUpdateInfo
		appUpdateInfoTask.addOnSuccessListener { info ->
			InAppUpdateHelper.checkUpdate(this, appUpdateManager, info)
		}
		appUpdateInfoTask.addOnFailureListener(UpdateCheckFailureListener())

		// App settings are synced only when the setting manager exists and is enabled.
		val appSettingManager = AppInjector.getInstance().appSettingManager
		if (appSettingManager != null && appSettingManager.isEnabled) {
			AppInjector.getInstance().cacheService?.doOnSyncAppSetting()
		}
	}

	/**
	 * Tries the market: scheme first and falls back to the web store page when no app handles it.
	 * A second failure is ignored, and RATE_US is logged either way.
	 */
	override fun openPlayStoreRating() {
		val intent = Intent("android.intent.action.VIEW")
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		try {
			intent.data = Uri.parse("market://details?id=com.wftab.weather.forecast")
			startActivity(intent)
		} catch (e: ActivityNotFoundException) {
			try {
				intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.wftab.weather.forecast")
				startActivity(intent)
			} catch (ignored: Exception) {
			}
		}
		ExitDialogTracker.log(ExitDialogAction.RATE_US, openCount)
	}

	/**
	 * Taps within 300 ms of the last guarded tap are dropped, using the time shared in ClickGuard.
	 * Example: a tap 200 ms after another does nothing.
	 */
	fun openSettingsFragment() {
		if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime < 300L) return
		ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
		val fragment = SettingsFragment()
		fragment.arguments = Bundle()
		addFragment(fragment, null)
		closeDrawer()
	}

	/**
	 * A close by back is logged only when isExit; the back press count restarts at 0 either way.
	 */
	override fun onExitDialogClosed(isExit: Boolean) {
		if (isExit) {
			ExitDialogTracker.log(ExitDialogAction.CLOSE_D_BY_BACK, openCount)
		}
		openCount = 0
	}

	/**
	 * Null ids and taps inside the 300 ms guard are dropped; hourlyOffsetIndex travels as
	 * offset_time and the page opens as a full page.
	 */
	fun openAddressDetail(addressId: Long?, hourlyOffsetIndex: Int) {
		if (addressId == null) return
		if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime < 300L) return
		ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
		val bundle = Bundle()
		bundle.putLong("address_id", addressId)
		bundle.putInt("offset_time", hourlyOffsetIndex)
		bundle.putBoolean("show_as_sub_view", false)
		val fragment = WeatherDetailFragment()
		fragment.arguments = bundle
		addFragment(fragment, null)
	}

	/**
	 * GIVE_ME_MORE_TIME is logged only when the exit dialog is shown.
	 */
	override fun onBackExit() {
		if (AppInjector.getInstance().getPreferencesHelper(this).preferences.getBoolean("pref_show_exit_dialog", true)) {
			showExitDialog()
			ExitDialogTracker.log(ExitDialogAction.GIVE_ME_MORE_TIME, openCount)
		} else {
			finish()
		}
	}

	/**
	 * Same as openSettingsFragment, but leaves the drawer as it is.
	 */
	fun openMoreFragment() {
		if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime < 300L) return
		ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
		val fragment = SettingsFragment()
		fragment.arguments = Bundle()
		addFragment(fragment, null)
	}

	fun openDrawerMenu() {
		binding.drawerLayout.openDrawer(GravityCompat.START)
		sideMenuFragment?.navigatedAway = false
	}

	/**
	 * Every finish call in this class, including the setup search back callback, passes here and
	 * turns app open ads off first.
	 */
	override fun finish() {
		AdsManager2.getInstance().isAppOpenEnabled = false
		super.finish()
	}

	/**
	 * Enters setup search mode once. Back now finishes the app, and the search result goes to the
	 * home's onLocationSelected through a listener registered once. The search screen opens, and
	 * the drawer is locked after the next layout pass.
	 */
	fun initSearchAndBindings() {
		if (isInSetupSearchMode) return
		isInSetupSearchMode = true
		registerExitCallback()
		if (!isSearchListenerRegistered) {
			isSearchListenerRegistered = true
			supportFragmentManager.setFragmentResultListener("search_location_result", this) { _, result ->
				homeFragment?.onLocationSelected(result)
			}
		}
		addFragment(SearchLocationFragment.newInstance(true, false), null)
		binding.root.post { setDrawerLocked(false) }
	}

	/**
	 * A null id becomes -1. The drawer closes even when the tap is dropped by the 300 ms guard or
	 * there is no home.
	 */
	fun openLocationDetail(addressId: Long?) {
		val home = homeFragment
		if (home != null) {
			val activity = home.mainActivity
			if (activity != null && SystemClock.elapsedRealtime() - ClickGuard.lastClickTime >= 300L) {
				ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
				val bundle = Bundle()
				bundle.putLong("address_id", addressId ?: -1L)
				bundle.putBoolean("EXTRA_IS_IN_HOME_VIEW_PAGER", false)
				val fragment = LocationDetailFragment()
				fragment.arguments = bundle
				activity.addFragment(fragment, null)
			}
		}
		closeDrawer()
	}

	/**
	 * Widget settings always push a new page. Daily news is posted and skipped if its page is on
	 * top and showing settings. Daily notification settings are skipped when that page is on top.
	 * The full-screen info action posts the explain dialog 200 ms later.
	 */
	fun handleWidgetSettingsIntent(intent: Intent, currentFragment: Fragment?) {
		if (intent.action == "ACTION_OPEN_WIDGET_SETTINGS") {
			trackClickEvent(AnalyticsEvent.WIDGET_SETTING)
			val fragment = WidgetSettingsFragment()
			fragment.arguments = Bundle()
			addFragment(fragment, null)
		} else {
			val isDailyNews = intent.action == "ACTION_OPEN_SETTINGS_DAILY_NEWS"
			val handler = mainHandler
			if (isDailyNews) {
				if (currentFragment !is WeatherNewsSettingFragment || !currentFragment.isShowingSettings()) {
					handler.post {
						val fragment = WeatherNewsSettingFragment()
						fragment.arguments = Bundle()
						addFragment(fragment, null)
					}
				}
			} else if (intent.action == "ACTION_OPEN_SETTING_DAILY_NOTIFICATION") {
				if (currentFragment !is DailyNotificationSettingsFragment) {
					val fragment = DailyNotificationSettingsFragment()
					fragment.arguments = Bundle()
					addFragment(fragment, null)
				}
			} else if (intent.action == "ACTION_SHOW_DIALOG_INFO_NOTIFICATION_FULL_SCREEN") {
				handler.removeCallbacksAndMessages(deferredSplashRunnable)
				handler.postDelayed(deferredSplashRunnable, 200L)
			}
		}
	}

	/**
	 * Offline, only the no-network dialog shows. Online, the settings page is pushed with the
	 * search page over it, so back from search lands on settings.
	 */
	fun onSearchLocationClick() {
		if (!DeviceUtils.isNetworkConnected(this)) {
			NoNetworkConnectDialog(this, currentScreenName).showNoNetworkDialog()
			return
		}
		openMoreFragment()
		addFragment(SearchLocationFragment.newInstance(), null)
	}

	fun tryShowConsentDialog() = tryShowConsentForm()

	/**
	 * consentStatus becomes SHOWING only when the form actually opened.
	 */
	fun tryShowConsentForm() {
		if (shouldShowConsentForm() &&
			ConsentManager.getInstance(this).showConsentForm(this, ConsentFormListener(this))
		) {
			consentStatus = ConsentStatus.SHOWING
		}
	}

	fun showSplashLoading() {
		val splash = binding.content.layoutSplash
		splash.tvSplashLoading.dotTextView?.startAnimation()
		// The text's trailing ellipsis and dots are removed before it is set next to the animated
		// dot view.
		val text = getText(2131821069)
		splash.tvSplashLoading.setText(text.removeEllipsisAndDots())
		splash.splashScreen.visible()
		// isSplashVisible becomes true 100 ms after the splash is made visible, unless it has been hidden by then.
		mainHandler.postDelayed({ isSplashVisible = splash.splashScreen.isShowing() }, 100L)
	}

	/**
	 * Any showing exit dialog is dismissed, and a fresh ExitDialog is built each time with its
	 * native ad, don't-show-again checkbox and two buttons.
	 */
	fun showExitDialog() {
		val current = exitDialog
		if (current != null && current.isShowing()) {
			current.dismiss()
		}
		val exit = ExitDialog(this)
		exitDialog = exit
		val activity = exit.activity
		val builder = AlertDialog.Builder(activity)
		builder.setTitle(2131821088)
		val view = activity.layoutInflater.inflate(2131492922, null)
		exit.adContainer = view.findViewById(2131296553)
		exit.adView = view.findViewById(2131296743)
		exit.loadNativeAd()
		view.findViewById<CheckBox>(2131296413).setOnCheckedChangeListener { _, isChecked ->
			exit.setDontShowAgain(isChecked)
		}
		builder.setView(view)
		builder.setPositiveButton(2131820623, ExitConfirmListener(exit))
		builder.setNegativeButton(2131820606, ExitCancelListener(exit))
		exit.dialog = builder.create()
		exit.show()
	}

	/** The exit dialog's banner, loaded ahead (held in [bannerAd]). */
	var appOpenAd: ads.banner.BannerAd?
		get() = bannerAd
		set(value) { bannerAd = value }

	fun canShowAds(): Boolean = canRequestAds() && AdsManager2.getInstance().canShowAds()

	/**
	 * Uses the page now on top, so it acts only when one of the listed pages is on top.
	 */
	fun showInterstitialAd() = maybeShowInterstitial(getCurrentFragment())

	/**
	 * Only the listed detail and settings pages can trigger an interstitial, and never while a
	 * purchase flow runs on the settings page. With no loaded ad, a load starts instead.
	 */
	fun maybeShowInterstitial(currentFragment: Fragment?) {
		if (canRequestAds() && (currentFragment is ForecastListFragment ||
				currentFragment is AirQualityDetailFragment ||
				currentFragment is WeatherDetailFragment ||
				currentFragment is LocationDetailFragment ||
				currentFragment is WidgetPreviewFragment ||
				currentFragment is WidgetSettingsFragment ||
				currentFragment is SettingsFragment)
		) {
			if (currentFragment is SettingsFragment) {
				if (currentFragment.billingHelper?.isPurchaseFlowActive == true) return
			}
			val ad = interstitialAd
			if (ad != null && ad.interstitialAd != null) {
				try {
					if (ad.interstitialAd != null) {
						var canShow = false
						val adsConfig = AdsConfig.getInstance()
						if (adsConfig.application != null) {
							// Frequency cap: the ad shows only if at least freq_cap_inter_in_ms
							// (default 900000 ms, 15 minutes) has passed since
							// interstitial_showed_timestamp. Example: shown 10 minutes ago gives
							// 600000, below 900000, so nothing shows.
							val now = System.currentTimeMillis()
							val app = adsConfig.application
							val lastShown = if (app != null) {
								PreferenceReader.getLong(app, "interstitial_showed_timestamp", 0L)
							} else {
								0L
							}
							if (now - lastShown >= PreferenceReader.getLong(adsConfig.application, "freq_cap_inter_in_ms", 900000L)) {
								canShow = true
							}
						}
						if (!canShow) {
							AdLogger.info("RETURN when can't show Interstitial")
						} else {
							ad.setFullScreenCallback(this)
							ad.interstitialAd!!.show(this)
							ad.isShowing = true
						}
					}
				} catch (e: Exception) {
					AppLogger.error(e)
					ad.destroy()
				}
			} else {
				loadInterstitialAd()
			}
		}
	}

	/**
	 * Posts CLOSE_DIALOG_WEATHER_WARNING, then builds one expandable item per warning into a new
	 * full-width, centred, untitled dialog. A null or empty list builds nothing and the callback
	 * gets false.
	 */
	fun showWeatherWarningDialog(
		id: Long?,
		weatherWarnings: List<WarningMessage>?,
		messageSelected: WarningMessage,
		callback: ((Boolean) -> Unit)?
	) {
		val warningDialog = WeatherWarningDialog(this, currentScreenName, currentTimestamp)
		if (weatherWarnings != null && weatherWarnings.isNotEmpty()) {
			EventBus.getDefault().post(EventType.CLOSE_DIALOG_WEATHER_WARNING)
			warningDialog.dialog?.dismiss()
			val newDialog = Dialog(this)
			newDialog.requestWindowFeature(1)
			newDialog.setCanceledOnTouchOutside(true)
			val window = newDialog.window
			if (window != null) {
				window.setBackgroundDrawable(ColorDrawable(0))
				val params = WindowManager.LayoutParams()
				params.copyFrom(window.attributes)
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, 17 is Gravity.CENTER,
				// ColorDrawable(0) is transparent and feature 1 above is FEATURE_NO_TITLE.
				params.width = -1
				params.height = -2
				params.gravity = 17
				window.attributes = params
			}
			val dialogBinding = warningDialog.binding
			newDialog.setContentView(dialogBinding.root)
			warningDialog.dialog = newDialog
			warningDialog.loadNativeAd()

			// The expand arrow shows only when there is more than one warning.
			val isMultiple = weatherWarnings.size > 1
			val itemClickListener: (WarningType) -> Unit = { warningDialog.dismiss() }
			for (message in weatherWarnings) {
				val item = WarningItemView(this)
				val itemContext = item.mContext
				val screenName = warningDialog.getScreenName()
				val itemBinding = item.mBinding
				itemBinding.ivWarningIcon.setImageDrawable(
					ContextCompat.getDrawable(itemContext, message.messageType.icon)
				)
				val title = when (message.messageType) {
					WarningType.RAIN_PROBABILITY -> itemContext.getString(2131821356)
					WarningType.UV -> itemContext.getString(2131821502)
					WarningType.AQI_INDEX -> itemContext.getString(2131820799)
				}
				itemBinding.tvTitle.text = title

				val lines = ArrayList<String>()
				// shortMessage ends as the first line of the message. Every line also goes into
				// the bulleted detail, with a newline between lines but none after the last.
				var shortMessage = ""
				for (line in message.message) {
					shortMessage = if (shortMessage.length == 0) line else shortMessage
					lines.add(line)
				}
				itemBinding.tvShortMessage.text = shortMessage
				val detailText = SpannableStringBuilder()
				for (i in 0 until lines.size) {
					val newLine = if (i < lines.size - 1) "\n" else ""
					val bulletLine = SpannableString(lines[i] + newLine)
					bulletLine.setSpan(BulletSpan(22), 0, bulletLine.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
					detailText.append(bulletLine)
				}
				itemBinding.tvDetail.text = detailText
				if (message.msgIcon > 0) {
					itemBinding.ivOriginMessageIcon.setImageResource(message.msgIcon)
				} else {
					itemBinding.ivOriginMessageIcon.gone()
				}
				itemBinding.ivExpand.visibility = if (isMultiple) View.VISIBLE else View.GONE
				val readMore = itemBinding.tvReadMore
				// The read-more label's own text is re-parsed as HTML.
				readMore.text = HtmlCompat.fromHtml(readMore.text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

				val messageType = message.messageType
				// The value goes through its string form to a Float; a string that isn't a number
				// throws NumberFormatException.
				val value = message.value.toString().toFloat()
				val statusView = itemBinding.warningStatusView
				statusView.warningType = messageType
				val intValue = value.toInt()
				var valueText = intValue.toString()
				val levelTextRes: Int
				val iconBackgroundRes: Int
				val backgroundRes: Int
				val iconRes: Int
				val suffix: String
				// Each type maps the value to a level giving the title, colors and icon: AQI from
				// PM2.5, rain from the whole percent with a % suffix, UV from the index.
				when (messageType) {
					WarningType.AQI_INDEX -> {
						val level = AqiLevel.fromPm25(value.toDouble())
						levelTextRes = level.titleRes
						iconBackgroundRes = level.colorRes
						backgroundRes = level.secondaryColorRes
						iconRes = level.iconRes
						suffix = ""
					}
					WarningType.RAIN_PROBABILITY -> {
						val level = RainLevel.fromPercent(intValue)
						levelTextRes = level.titleRes
						iconBackgroundRes = level.colorRes
						backgroundRes = level.secondaryColorRes
						iconRes = level.iconRes
						suffix = "%"
					}
					WarningType.UV -> {
						// UV keeps one decimal only when it has a fraction: 3.0 shows "3", 3.46
						// shows "3.5".
						valueText = if (value % 1 == 0.0f) {
							intValue.toString()
						} else {
							String.format(Locale.ENGLISH, "%.1f", value)
						}
						val level = UvLevel.fromUvIndex(value)
						levelTextRes = level.titleRes
						iconBackgroundRes = level.colorRes
						backgroundRes = level.secondaryColorRes
						iconRes = level.iconRes
						suffix = ""
					}
				}
				val statusBinding = statusView.binding
				if (statusBinding != null) {
					statusBinding.tvValue.text = "$valueText$suffix"
					statusBinding.tvLevel.setText(levelTextRes)
					statusBinding.imgIcon.setImageResource(iconRes)
					statusBinding.imgIcon.setBackgroundResource(iconBackgroundRes)
					statusBinding.layoutRoot.setBackgroundResource(backgroundRes)
				}
				statusView.setExplainDialogDismissedCallback(null)
				statusView.setItemClickListener(WarningItemClickListener(screenName, item, itemClickListener))
				itemBinding.layoutHeader.setOnClickListener(ExpandClickListener(isMultiple, item, message, screenName))
				readMore.setOnClickListener(ReadMoreClickListener(screenName, item, itemBinding))
				// Expand the item matching the selected warning
				item.setExpand(message.messageType == messageSelected.messageType)
				dialogBinding.llContainer.addView(item)
			}
			val isShown: Boolean
			// Shown only while the activity is alive. With ads on, the layout listener gets a
			// one-shot flag for its first layout pass.
			if (isActivityAlive()) {
				// showDialog (BaseDialog.showWithListeners) registers the dialog's configuration listener itself.
				warningDialog.dialog?.create()
				warningDialog.showDialog(warningDialog.dialog, DialogDismissListener(warningDialog), null)
				if (AdsConfig.getInstance().isAdsEnabled()) {
					val executed = AtomicBoolean(false)
					dialogBinding.layoutContent.viewTreeObserver
						.addOnGlobalLayoutListener(DialogLayoutListener(executed, warningDialog))
				}
				isShown = true
			} else {
				isShown = false
			}
			callback?.invoke(isShown)
			return
		}
		callback?.invoke(false)
	}

	/**
	 * The result is logged against the current screen before the running requester re-checks its
	 * grant.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		PermissionHelper.checkPermissionResultAndLogEvents(this, currentScreenName, requestCode)
		permissionRequest?.checkGranted()
	}

	/**
	 * Ignored while the splash is up. After the default handling, if the back stack got shorter,
	 * the interstitial check runs against the page that was on top before.
	 */
	override fun onBackPressed() {
		if (isSplashScreenVisible()) return
		val previousCount = supportFragmentManager.backStackEntryCount
		val current = FragmentUtils.getTopInStack(supportFragmentManager)
		super.onBackPressed()
		if (supportFragmentManager.backStackEntryCount < previousCount) {
			maybeShowInterstitial(current)
		}
	}

	/**
	 * 1 and 2 are portrait and landscape; the status bar view is laid out again after either
	 * change.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		val orientation = newConfig.orientation
		if (orientation == 2 || orientation == 1) {
			val statusBarView = binding.content.statusBarView
			statusBarView.post { statusBarView.requestLayout() }
		}
	}

	/**
	 * installSplashScreen must come before super.onCreate. The order is analytics and watch
	 * cleanup, default home sections, content view, then the home fragment. First-launch A/B
	 * setup, splash layout and animation, and consent or ads start follow, then receivers, intent
	 * handling, locale and the stored country.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		installSplashScreen()
		// The start time for exit dialog events is taken before anything else.
		ExitDialogTracker.appStartTime = SystemClock.elapsedRealtime()
		super.onCreate(savedInstanceState)
		trackAppOpenSource(intent)
		handleWearDeleteIntent(intent)
		AppInjector.getInstance().appSettingManager?.sync()

		val sharedPrefs = AppInjector.getInstance().getPreferencesHelper(this)
		// A missing or empty home section list is seeded with eight default sections in this order
		// and stored as JSON.
		val listViewJson = sharedPrefs.preferences.getString("PREF_LIST_VIEW_HOME", "")
		if (listViewJson == null || listViewJson.length == 0) {
			val defaultData = ArrayList<SubViewHome>()
			defaultData.add(SubViewHome("CURRENT", false, true))
			defaultData.add(SubViewHome("HOURLY", false, true))
			defaultData.add(SubViewHome("DAILY", false, true))
			defaultData.add(SubViewHome("DETAIL", true, true))
			defaultData.add(SubViewHome("SUN_MOON", true, true))
			defaultData.add(SubViewHome("RADAR", true, true))
			defaultData.add(SubViewHome("AIR_QUALITY", true, true))
			defaultData.add(SubViewHome("HOME_SCREEN_WIDGET", true, true))
			sharedPrefs.putString("PREF_LIST_VIEW_HOME", GsonUtils.toJson(defaultData))
		}

		// Any leftover ad activity is finished before the content is set.
		ActivityUtils.finishActivity(AdActivity::class.java)
		setTheme(2131886097)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Asks the weather news service to stop each time the screen opens; onNewIntent sends it
		// too.
		LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_STOP_WEATHER_NEWS_SERVICE"))
		// Reads addresses once on a background thread; the result isn't used here.
		Thread { DatabaseManager.getInstance().getAddressDao(this)?.getAddresses(false) }.start()
		val context = mContext
		try {
			// Ask the application to recreate its instance when it was lost
			if (BaseApplication.instance == null) {
				LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_REFRESH_APPLICATION_INSTANCE"))
			}
		} catch (e: Exception) {
		}

		val addressId = intent.getLongExtra("address_id", -1L)
		val homeArguments = Bundle()
		homeArguments.putLong("address_id", addressId)
		val home = HomeFragment()
		home.arguments = homeArguments
		homeFragment = home
		// commitNow attaches the home before the code below reads it.
		supportFragmentManager.beginTransaction()
			.add(R.id.contentContainer, home, "HomeFragment")
			.commitNow()

		// First launch: the drawer locks and isOpaInProgress holds the splash. The A/B helper,
		// whose callback is runStartupQueue, resolves at once if a group greater than 0 is stored.
		// Otherwise it waits on EventBus with a 5000 ms timeout.
		if (AppInjector.getInstance().getPreferencesHelper(this).isMustShowWelcomeScreen) {
			setDrawerLocked(false)
			isFirstLaunch = true
			isOpaInProgress = true
			val helper = AbTestHelper(this) { runStartupQueue() }
			abTestHelper = helper
			if (PreferenceReader.getLong(this, "ab_test_group", 0L) > 0L) {
				helper.resolve("enrolled")
			} else {
				if (!EventBus.getDefault().isRegistered(helper)) {
					EventBus.getDefault().register(helper)
				}
				helper.handler.postDelayed(helper.timeoutTask, 5000L)
			}
		}

		// Extend the splash screen behind the status bar and navigation bar
		val splashParams = binding.content.layoutSplash.splashScreen.layoutParams as RelativeLayout.LayoutParams
		splashParams.topMargin = -BarUtils.getStatusBarHeight()
		if (BarUtils.isSupportNavBar()) {
			splashParams.bottomMargin = -BarUtils.getNavBarHeight()
		}
		binding.content.layoutSplash.splashScreen.layoutParams = splashParams
		// The splash icon's animation: its start shows the loading text and sets up the drawer (DispatchRunnable kind 3).
		(binding.content.layoutSplash.ivAppIcon.drawable as Animatable2).run { registerAnimationCallback(AnimationCallbackHandler(this@MainActivity)); start() }

		// Marks this instance as the owner of the shared ads so onDestroy releases only its own.
		AdsManager2.getInstance().activeTag = instanceId
		if (application != null) {
			// With consent, the SDK starts now and the opening ad shows with the splash except on
			// a first launch. Without it, the splash loading shows and consent is requested, and
			// ConsentListener is told whether this is a first open.
			if (canRequestAds()) {
				AppLogger.info("initializeMobileAdsSdk immediate")
				initializeAdsSdk(!AppInjector.getInstance().getPreferencesHelper(this).isMustShowWelcomeScreen)
			} else {
				val isFirstOpen = AppInjector.getInstance().getPreferencesHelper(this).isMustShowWelcomeScreen
				if (isFirstOpen) {
					showSplashLoading()
				} else {
					AppLogger.warn("waitConsentStatus")
					consentStatus = ConsentStatus.REQUESTING
					showSplashLoading()
				}
				ConsentManager.getInstance(applicationContext).requestConsent(this, ConsentListener(this, isFirstOpen))
			}
		}

		supportFragmentManager.addOnBackStackChangedListener(fragmentLifecycleListener)
		onBackPressedDispatcher.addCallback(backPressedCallback)
		// The interstitial loads 350 ms later.
		mainHandler.postDelayed({ loadInterstitialAd() }, 350L)

		// Registration failures are ignored; onDestroy unregisters each receiver in its own try
		// too.
		try {
			val connectivityFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
			registerReceiver(connectivityReceiver, connectivityFilter)
		} catch (e: Exception) {
		}
		try {
			val userReturnFilter = IntentFilter("ACTION_ON_USER_RETURN_APP")
			userReturnFilter.addAction("ACTION_ON_INTER_AD_OVERLAY")
			LocalBroadcastManager.getInstance(this).registerReceiver(userReturnReceiver, userReturnFilter)
		} catch (e: Exception) {
		}
		try {
			val userPresentFilter = IntentFilter()
			userPresentFilter.addAction("android.intent.action.USER_PRESENT")
			// USER_UNLOCKED exists from API 24.
			if (Build.VERSION.SDK_INT >= 24) {
				userPresentFilter.addAction("android.intent.action.USER_UNLOCKED")
			}
			registerReceiver(userUnlockReceiver, userPresentFilter)
		} catch (e: Exception) {
		}

		// An empty FLAG_SHOW_WEATHER_NEWS means the news flag and random minutes haven't been
		// saved yet.
		val weatherNewsFlag = PreferenceReader.getString(this, "FLAG_SHOW_WEATHER_NEWS", "")!!
		if (weatherNewsFlag.length == 0) {
			WeatherNewsHelper.saveNewsFlagAndRandomMinutes(this)
		}

		handleWidgetSettingsIntent(intent, null)
		cancelNotificationFromIntent(intent)

		// A relaunch after a language change removes the extra and syncs app settings; with
		// automatic language, the locale is updated instead.
		if (intent != null && intent.hasExtra("EXTRA_LANGUAGE_CHANGED")) {
			intent.removeExtra("EXTRA_LANGUAGE_CHANGED")
			AppLogger.debug("EXTRA_LANGUAGE_CHANGED => doOnSyncAppSetting")
			AppInjector.getInstance().cacheService?.doOnSyncAppSetting()
		} else if (ContextInitializer.getLanguage(this) == "auto") {
			if (AppInjector.getInstance().cacheService != null) {
				ContextInitializer.updateLocale(this)
			}
		}
		KeyboardUtils.registerSoftInputChangedListener(window, keyboardListener)
		// Drop restored fragments to keep the back stack consistent after configuration changes
		if (savedInstanceState != null && !savedInstanceState.isEmpty) {
			supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
		}

		// Fills an empty stored country from the cached IP country code if there is one, otherwise
		// from a fetch on the IO dispatcher.
		val country = LocationPrefs.get(this).getString("country", "")
		if (TextUtils.isEmpty(country ?: "")) {
			val countryHelper = countryLazy.value
			val scope = lifecycleScope
			val callbackSuccess: (String) -> Unit = { countryCode ->
				LocationPrefs.get(this).edit().putString("country", countryCode).apply()
			}
			val cachedCode: String = PreferenceReader.getString(this, "country_code_by_ip", "")
			if (cachedCode.length > 0) {
				callbackSuccess(cachedCode)
			} else {
				scope.launch(Dispatchers.IO) {
					countryHelper.fetchCountryCode(this@MainActivity, callbackSuccess)
				}
			}
		}
	}

	/**
	 * Removes the side menu, drops every pending handler task and unregisters the receivers. The
	 * interstitial OPA is released only without cache_opa and while this instance is still the
	 * active tag.
	 */
	override fun onDestroy() {
		val sideMenu = sideMenuFragment
		if (sideMenu != null) {
			FragmentUtils.remove(sideMenu)
			sideMenuFragment = null
		}
		mainHandler.removeCallbacksAndMessages(null)
		supportFragmentManager.removeOnBackStackChangedListener(fragmentLifecycleListener)
		try {
			unregisterReceiver(connectivityReceiver)
		} catch (e: Exception) {
		}
		try {
			unregisterReceiver(userUnlockReceiver)
		} catch (e: Exception) {
		}
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(userReturnReceiver)
		} catch (e: Exception) {
		}
		val cacheAppOpenAd = RemoteConfigHelper.getInstance().remoteConfig?.getBoolean("cache_opa") ?: false
		if (!cacheAppOpenAd && TextUtils.equals(AdsManager2.getInstance().activeTag, instanceId)) {
			AdsManager2.getInstance().releaseInterstitialOpa()
		}
		AdsManager2.getInstance().releaseByTag(instanceId)
		abTestHelper?.release()
		abTestHelper = null
		// The shared permission listeners are cleared together with the activity.
		PermissionHelper.listeners.clear()
		KeyboardUtils.unregisterSoftInputChangedListener(window)
		super.onDestroy()
	}

	@SuppressLint("MissingSuperCall")
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_STOP_WEATHER_NEWS_SERVICE"))
		var shouldReset: Boolean
		if (intent != null) {
			trackAppOpenSource(intent)
			handleWearDeleteIntent(intent)
			val currentFragment = FragmentUtils.getTop(supportFragmentManager)
			// shouldReset starts true for the daily news settings action with a page on top, and
			// becomes true for an address, alert or warning intent.
			shouldReset = currentFragment != null && intent.action == "ACTION_OPEN_SETTINGS_DAILY_NEWS"
			handleWidgetSettingsIntent(intent, currentFragment)
			cancelNotificationFromIntent(intent)
			handleNotificationAction(intent)
			handleDeepLinkIntent(intent)
			val addressId = intent.getLongExtra("address_id", -1L)
			// A positive address id pops every page and focuses that address on the home's first
			// page, unless a location request is running.
			if (addressId > 0L) {
				if (!isLocationRequested) {
					supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
					val home = homeFragment
					if (home != null) {
						home.binding?.viewpager?.setCurrentItem(0, false)
						home.viewModel?.focusAddressById(addressId)
					}
				}
				shouldReset = true
			}
			val weatherAlert = if (intent.hasExtra("EXTRA_WEATHER_ALERT")) {
				intent.getStringExtra("EXTRA_WEATHER_ALERT")
			} else {
				null
			}
			if (!shouldReset) {
				shouldReset = weatherAlert != null || hasWarningExtra(intent)
			}
			if (weatherAlert != null || hasWarningExtra(intent)) {
				// Stop the lock screen so the warning can be shown in the app
				if (DeviceUtils.isServiceRunning(mContext, LockScreenService::class.java)) {
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("ACTION_STOP_LOCK_SCREEN_SERVICE"))
				}
			}
			val contentView = homeFragment?.binding?.root
			// The listener removes itself on its first call, so the alert and warning show once,
			// after the next layout.
			contentView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					homeFragment?.binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
					if (weatherAlert != null) {
						WeatherAlertDialog(this@MainActivity, currentScreenName).showAlert(weatherAlert)
					}
					showWarningFromIntent(intent, null)
				}
			})
		} else {
			shouldReset = false
		}
		KeyboardUtils.hideSoftInput(this)
		// A reset closes the drawer, posts CLOSE_ALL_DIALOG, cancels the location dialog and
		// dismisses every registered dialog and the exit dialog.
		if (shouldReset) {
			closeDrawer()
			sideMenuFragment?.navigatedAway = false
			EventBus.getDefault().post(EventType.CLOSE_ALL_DIALOG)
			locationHelper?.cancel()
			locationHelper = null
			for ((_, value) in dialogMap) {
				value?.dismiss()
			}
			dialogMap.clear()
			exitDialog?.dismiss()
		}
		// If either opening ad is on screen it is force-closed, with its listener dropped, its
		// state reset and the ad destroyed; onAdOPACompleted then runs as if the ad had closed.
		val showingOpa = AdsManager2.getInstance().interstitialOpaAd
		val isOpaShowing = if (showingOpa == null || !showingOpa.isShowing) {
			val showingAppOpen = AdsManager2.getInstance().appOpenAd
			showingAppOpen != null && showingAppOpen.isShowing
		} else {
			true
		}
		if (isOpaShowing) {
			val opa = AdsManager2.getInstance().interstitialOpaAd
			if (opa != null && opa.isShowing) {
				val opaToClose = AdsManager2.getInstance().interstitialOpaAd
				if (opaToClose != null) {
					AdLogger.info(opaToClose.tag + "forceClose")
					opaToClose.listener = null
					opaToClose.countingState = CountingState.NONE
					opaToClose.loadingState = LoadingState.NONE
					opaToClose.isShowing = false
					opaToClose.isClicked = false
					opaToClose.cancelTimer()
					opaToClose.destroy()
				}
			}
			val appOpen = AdsManager2.getInstance().appOpenAd
			if (appOpen != null && appOpen.isShowing) {
				val appOpenToClose = AdsManager2.getInstance().appOpenAd
				if (appOpenToClose != null) {
					AdLogger.info(appOpenToClose.logTag + "forceClose")
					appOpenToClose.callback = null
					appOpenToClose.isShowing = false
					appOpenToClose.loading = false
					appOpenToClose.reset()
					appOpenToClose.destroy()
				}
			}
			onAdOPACompleted()
		}
		// An interstitial still marked showing is detached and marked not showing before load and
		// destroy are called on it.
		val ad = interstitialAd
		if (ad != null && ad.isShowing) {
			ad.interstitialAd = null
			ad.isShowing = false
			ad.load()
			ad.destroy()
		}
		ActivityUtils.finishActivity(AdActivity::class.java)
	}

	override fun onPause() {
		super.onPause()
		AdsManager2.getInstance().bannerBottom?.adView?.pause()
	}

	/**
	 * The result is logged against the current screen before the base handling and the requester's
	 * grant check.
	 */
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		PermissionHelper.checkPermissionResultAndLogEvents(this, currentScreenName, requestCode)
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		permissionRequest?.checkGranted()
	}

	/**
	 * Re-adds the setup search back callback after layout so it stays the top back handler, and
	 * resumes the banner. It reloads the exit dialog's native ad if the dialog is showing,
	 * notifies the visible base screen when no page is pushed, resumes any in-app update and
	 * re-checks a running permission request.
	 */
	override fun onResume() {
		super.onResume()
		if (isInSetupSearchMode) {
			binding.root.post { registerExitCallback() }
		}
		AdsManager2.getInstance().bannerBottom?.adView?.resume()
		val exit = exitDialog
		if (exit != null && exit.isShowing()) {
			exitDialog?.loadNativeAd()
		}
		if (supportFragmentManager.backStackEntryCount == 0) {
			if (isDrawerOpen()) {
				sideMenuFragment?.onVisible()
			} else {
				homeFragment?.onScreenVisible()
			}
		}
		val appUpdateManager = AppUpdateManagerFactory.create(this)
		val appUpdateInfoTask = appUpdateManager.appUpdateInfo
		appUpdateInfoTask.addOnSuccessListener { info ->
			InAppUpdateHelper.resumeUpdate(this, appUpdateManager, info)
		}
		appUpdateInfoTask.addOnFailureListener(UpdateFailureListener())
		binding.content.statusBarView.post { updateStatusBar(ThemeUtils.isDarkMode(this)) }
		permissionRequest?.checkGranted()
	}

	override fun onStop() {
		super.onStop()
		visibleFragmentTags.clear()
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		// Ignore focus gain while the drawer is open
		if (hasFocus && isDrawerOpen()) return
		super.onWindowFocusChanged(hasFocus)
	}

	/** The bottom banner's container, emptied while the keyboard shows. */
	fun getFooterContainer(): ViewGroup = getBannerContainer()

	override fun getBannerContainer(): ViewGroup {
		return binding.content.frBottomBanner
	}

	/**
	 * Only one PermissionRequester runs at a time: while the current one is requesting, the call
	 * returns. The new requester's callback clears permissionRequest.
	 */
	fun requestEnableGps() {
		val current = permissionRequest
		if (current != null && current.isRequesting) return
		val requester = PermissionRequester(this, activityResultLauncher) { permissionRequest = null }
		if (!requester.isRequesting) {
			requester.isRequesting = true
			requester.showExplain = false
			requester.onFinished = null
			requester.requestType = PermissionRequester.RequestType.ENABLE_GPS
			requester.start()
		}
		permissionRequest = requester
	}

	override fun getScreenName(): String {
		return currentScreenName
	}

	/**
	 * Same as requestEnableGps, but with the explanation step and a NotificationRequestListener
	 * for the end.
	 */
	fun requestPostNotification() {
		val current = permissionRequest
		if (current != null && current.isRequesting) return
		val requester = PermissionRequester(this, activityResultLauncher) { permissionRequest = null }
		val finishedListener = NotificationRequestListener()
		if (!requester.isRequesting) {
			requester.isRequesting = true
			requester.showExplain = true
			requester.onFinished = finishedListener
			requester.requestType = PermissionRequester.RequestType.POST_NOTIFICATION
			requester.start()
		}
		permissionRequest = requester
	}

	/**
	 * After onboarding, runs the start-up queue once per activity with pref_count_open_time
	 * incremented (0 without an application instance). Before onboarding, it marks start-up
	 * handled and picks a flow from the stored variant, using the default for a blank or unknown
	 * value.
	 */
	fun handleStartupRequests() {
		val sharedPrefs = AppInjector.getInstance().getPreferencesHelper(this)
		if (sharedPrefs.isAbOnboardingFlowDone) {
			if (isStartupHandled) return
			val queue = appStartupQueue
			if (queue != null) {
				var openTimes = 0
				val app = BaseApplication.instance
				if (app != null) {
					openTimes = PreferenceReader.getInt(app, "pref_count_open_time", 0) + 1
					PreferenceReader.putInt(app, "pref_count_open_time", openTimes)
				}
				queue.openCount = openTimes
				Log.i("AppStartupQueueHelper", "startRequestWithQueues - count open: $openTimes")
				queue.start()
			}
			return
		}
		isStartupHandled = true
		val variantValue = sharedPrefs.preferences.getString("pref_ab_onboarding_variant", "")
		val variant = variantValue
			?.takeUnless { it.isBlank() }
			?.let { OnboardingVariant.fromValue(it) ?: OnboardingVariant.getDefault() }
			?: OnboardingVariant.getDefault()
		val hasAddress = hasNonDefaultAddress()
		// WELCOME_E always runs option E; OPTION_D runs its empty-state flow only without a saved
		// address; every other case asks to enable GPS.
		val flow = if (variant == OnboardingVariant.WELCOME_E) {
			OnboardingFlow.OPTION_E
		} else if (variant == OnboardingVariant.OPTION_D && !hasAddress) {
			OnboardingFlow.OPTION_D_EMPTY
		} else {
			OnboardingFlow.COORDINATOR
		}
		when (flow) {
			OnboardingFlow.OPTION_E -> {
				// Option E outside setup search: a saved address completes onboarding, step 4 or
				// later shows location setup, and earlier steps start with the notification
				// permission.
				if (!isInSetupSearchMode) {
					val prefs = AppInjector.getInstance().getPreferencesHelper(this)
					if (hasNonDefaultAddress()) {
						prefs.putBoolean("pref_ab_onboarding_flow_done", true)
					} else if (prefs.preferences.getInt("pref_option_e_current_step", 0) >= 4) {
						homeFragment?.showLocationSetup()
					} else {
						requestPostNotification()
					}
				}
			}
			OnboardingFlow.OPTION_D_EMPTY -> showLocationOnboarding()
			OnboardingFlow.COORDINATOR -> requestEnableGps()
		}
	}

	// The names that the today page, its helpers and the home sections call.
	fun showFragment(fragment: Fragment, tag: String?) = addFragment(fragment, tag)
	fun openFragment(fragment: Fragment, tag: String?) = addFragment(fragment, tag)
	fun showOnboardingSteps() = showLocationOnboarding()
	/** The option E steps are done: the steps screen goes and the home screen continues the setup. */
	fun onOnboardingFinished() { app.onboarding.ActionFunction(this, 2).invoke() }
	fun isSplashShowing(): Boolean = isSplashScreenVisible()
	/** The splash (with its loading text) is still up. */
	val isLoading: Boolean get() = isSplashVisible
	/** The tomorrow-notification address whose hourly page is still to be opened. */
	var pendingDetailRequest: Long? by this::tomorrowAddressId
	var isHourlyFragmentOnTop = false

	/**
	 * A null id does nothing; the page opens as a full page, not a sub view.
	 */
	fun openHourlyForecast(addressId: Long?) {
		if (addressId == null) return
		val bundle = Bundle()
		bundle.putLong("address_id", addressId)
		bundle.putBoolean("show_as_sub_view", false)
		addFragment(ForecastListFragment().also { it.arguments = bundle }, null)
	}

	// What a return from a permission settings screen reads (HomeCallback): the requests that may be running.
	var isRequestingBackgroundLocation: Boolean by this::isLocationRequested
	var isRequestingOverlayPermission: Boolean by this::overlayRequested
	val permissionUi: SideMenuFragment? get() = sideMenuFragment
	var permissionRequestHelper: utils.PermissionRequestHelper? = null
	var skipNextRequest = false
	fun pendingRequestCode(): Int = PermissionHelper.pendingRequestCode

	/** A notification's target section of the today page: brought into view on the first page and flashed. */
	fun flashHourlyForecast() = flashSection { it.getHourlyView() }
	fun flashCardWindSpeed() = flashSection { it.getDetailView() }
	fun flashCardHumidity() = flashSection { it.getDetailView() }

	/** The home's ads once the splash is up: bottom banner, interstitial, the exit dialog's native ad (ActionRunnable). */
	fun showAdHomeExitNativeAds(show: Boolean) {
		// Only true runs it.
		if (show) app.location2.ActionRunnable(this, 2).run()
	}

	/** The drawer and its menu (DispatchRunnable). */
	fun initDebugSettings() = app.notification2.DispatchRunnable(this, 3).run()

	/**
	 * Scrolls the home to its first page, then lets the current weather page bring the section
	 * into focus; no home or page means nothing happens.
	 */
	private fun flashSection(find: (weatherpage.WeatherPageFragment) -> app.customlayout2.BaseContentLayout<*>?) {
		val home = homeFragment ?: return
		home.scrollToFirstPage()
		val page = home.currentPageWeather() ?: return
		find(page)?.let { page.focusViewDeferred(it) }
	}

	/** The add-widget suggestion of the page of [addressId] was tapped: in widget mode the widgets page opens, else the places page. */
	fun loadFragmentManagePageFromSuggestAddWidget(widgetMode: Boolean, fromSuggestion: Boolean, fromHome: Boolean, addressId: Long?) {
		// Only widgetMode and addressId are used; a null id leaves the bundle empty.
		val fragment = if (widgetMode) WidgetSettingsFragment() else SettingsFragment()
		fragment.arguments = Bundle().apply { addressId?.let { putLong("address_id", it) } }
		addFragment(fragment, null)
	}

	/** The moon phase calendar, at the page's time-zone offset. */
	fun showWeekFragment(timeOffset: Int) {
		val bundle = Bundle()
		bundle.putInt("offset_time", timeOffset)
		addFragment(app.moonphase.MoonPhaseDetailFragment().also { it.arguments = bundle }, null)
	}

	/**
	 * Adds into the content container only while the fragment manager is alive and its state isn't
	 * saved, since a commit after onSaveInstanceState throws. Otherwise the page is dropped with a
	 * warning log.
	 */
	fun addFragment(fragment: Fragment, tag: String?) {
		if (!supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved) {
			FragmentUtils.add(supportFragmentManager, fragment, R.id.contentContainer, tag, false, true)
		} else {
			Log.w(
				this.tag,
				"addFragment: FragmentManager is destroyed, can't add fragment $tag - ${fragment.javaClass.simpleName}"
			)
		}
	}
}
