/*
 * Holds the state and switch logic behind the notification and widget settings screens. Setters
 * store a preference; some of them also post to enabledLiveData, ask WidgetsControllerService to
 * refresh, and show a permission dialog when turning a switch on needs one. registerScreen stores
 * the screen name and time that the permission dialogs receive, and registers the preference
 * listener and the EventBus subscription that onCleared removes. Preferences come from the shared
 * AppServices instance, which is created on demand here and in updateOngoingNotification.
 * pendingDialog keeps the overlay permission dialog so that a second request is ignored while it
 * is still showing.
 */
package app.debugsettings

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseViewModel
import app.di.AppServices
import app.events.EventType
import app.factories.SwitchedAction
import app.listeners.LazyInvoker
import app.notification2.PermissionUtils
import app.notification2.SwitchingFunction0
import notification.NotificationType as ThemeMode
import app.permission.NotificationPermissionDialog
import app.permission.OverlayPermissionScreen
import app.permission.SecondaryPermissionDialog
import app.host.HostActivity
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.services.WidgetsControllerService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WeatherViewModel(context: Context) : BaseViewModel() {
    @JvmField
    val preferencesHelper: PreferencesHelper

    init {
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val services = AppServices.instance!!
        this.preferencesHelper = services.getPreferencesHelper(context)
    }

    /**
     * Both setWidgetsEnabled and setWeatherNewsEnabled post to it, so an observer cannot tell
     * which switch changed.
     */
    @JvmField
    val enabledLiveData = MutableLiveData<Boolean>()
    @JvmField
    val settingsChangedLiveData = MutableLiveData<Boolean>()
    @JvmField
    val widgetsLiveData = MutableLiveData<Boolean>()
    @JvmField
    val eventLiveData = MutableLiveData<ThemeMode>()
    /**
     * Set to true by onEvent on FIREBASE_FETCH_SUCCESS; postValue lets that event arrive on any
     * thread.
     */
    val firebaseFetchedLiveData = MutableLiveData<Boolean>()
    /**
     * Empty until registerScreen runs, and passed together with screenTimeMs to the permission
     * dialogs.
     */
    var screenName = ""

    // Listener registered with the preferences while a screen is active
    val preferenceListener = PreferenceChangeListener(this)

    var screenTimeMs: Long = 0
    /**
     * Replaced only when it is null or no longer showing, as showLocationDialog checks.
     */
    var pendingDialog: OverlayPermissionScreen? = null

    // The names the notification switches use for the members above.
    val notificationSettingChanged: MutableLiveData<Boolean> get() = enabledLiveData
    /**
     * trackingScreen and permissionLauncher both return screenName, and trackingSource and
     * settingsLauncher both return screenTimeMs; none of them hold state of their own.
     */
    val trackingScreen: String get() = screenName
    val trackingSource: Long get() = screenTimeMs
    val permissionLauncher: String get() = screenName
    val settingsLauncher: Long get() = screenTimeMs

    /** Closes the overlay permission dialog this model opened, if it is still showing. */
    fun dismissPermissionDialog(context: Context?) = pendingDialog?.dismiss()

    /**
     * Stores the severe weather alert switch. Alerts come as notifications: turning them on without
     * the notification permission asks for it (the screen handles the answer, code 104); [onResult]
     * hears only of a permission that is already granted.
     */
    fun setWeatherAlertEnabled(activity: android.app.Activity, enabled: Boolean, onResult: (Boolean) -> Unit) {
        // Stored before the permission check, so the switch stays on in preferences whatever
        // answer the permission request gets.
        preferencesHelper.isWeatherAlertEnable = enabled
        if (!enabled) return
        if (PermissionUtils.isNotificationPermissionGranted(activity)) onResult(true)
        else PermissionUtils.requestNotificationPermission(activity, 104)
    }

    fun updateStickyNotification(context: Context, isInteractiveChange: Boolean, afterRequest: LazyInvoker?) =
        updateOngoingNotification(context, isInteractiveChange, afterRequest)

    /**
     * The realtime notification switch. Turning it on without the notification permission only
     * runs [onDenied] and stores nothing; on, the realtime work is scheduled for [addresses].
     */
    fun updateRealtimeNotificationEnable(
        enabled: Boolean, context: Context, addresses: List<com.obralix.norterio.models.Address>?, onDenied: () -> Any
    ) {
        if (enabled && !PermissionUtils.isNotificationPermissionGranted(context)) {
            onDenied()
            return
        }
        // Stored in both directions, but only turning on schedules work; turning off cancels
        // nothing here.
        preferencesHelper.setMasterEnabled(enabled)
        // The addresses are copied into a new ArrayList, and a null list passes through as null.
        if (enabled) app.realtime.RealtimeWorkScheduler.scheduleRealtime(context, null, addresses?.let { ArrayList(it) })
    }

    @Subscribe
    fun onEvent(event: EventType) {
        // Other event types are ignored.
        if (event === EventType.FIREBASE_FETCH_SUCCESS) {
            firebaseFetchedLiveData.postValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes both registrations made in registerScreen.
        preferencesHelper.unregisterListener(preferenceListener)
        EventBus.getDefault().unregister(this)
    }

    fun updateOngoingNotification(
        context: Context, isInteractiveChange: Boolean, afterRequest: LazyInvoker?
    ) {
        // Show or hide ongoing notification
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val services = AppServices.instance!!
        // Reads the preference through AppServices rather than this model's field. When it is on,
        // the service starts; otherwise a local ACTION_STOP_ONGOING_NOTIFICATION broadcast goes
        // out, which only receivers registered with LocalBroadcastManager in this process get.
        if (services.getPreferencesHelper(context).isOngoingNotificationEnable) {
            OngoingNotificationService.Starter.start(context)
        } else {
            val stopIntent = Intent("ACTION_STOP_ONGOING_NOTIFICATION")
            LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent)
        }

        // If this is an interactive change and context is HostActivity, show permission dialog
        if (isInteractiveChange) {
            // Only a HostActivity can show the dialogs; any other context still gets the
            // notification update but no dialog.
            if (context is HostActivity) {
                // The secondary dialog launches only when showDefault returns true. afterRequest
                // is wrapped in a lambda returning Unit and stays null when it is not given.
                if (NotificationPermissionDialog.NotificationPermissionLauncher.showDefault(
                        context,
                        screenName,
                        screenTimeMs,
                        afterRequest?.let { f -> { f.invoke(); Unit } }
                    )
                ) {
                    SecondaryPermissionDialog.Launcher.launchDefault(context, screenName, screenTimeMs, null)
                }
            }
        }
    }


    fun registerScreen(timeMs: Long, screenName: String) {
        // May be called again for a new screen: the isRegistered check keeps EventBus from
        // registering twice, while registerListener is called every time.
        this.screenName = screenName
        screenTimeMs = timeMs
        // Register preference change listener
        preferencesHelper.registerListener(preferenceListener)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun setWidgetsEnabled(
        context: Context, enabled: Boolean, screenName: String, paramName: Long, lastFetchTime: (() -> Unit)?,
        bannerAdUtils: (() -> Unit)?
    ) {
        val pref = preferencesHelper
        // An unchanged value returns early, so there is no LiveData post, refresh or dialog.
        val current = pref.isLockScreenEnable
        if (current == enabled) {
            return
        }

        // Update preference
        pref.isLockScreenEnable = enabled
        enabledLiveData.postValue(enabled)
        // The refresh is sent before, and regardless of, the overlay permission dialog.
        WidgetsControllerService.RefreshSender.postRefreshNotification(context)

        // fromWidgets is true here and false in setWeatherNewsEnabled, which is the only
        // difference between the two showLocationDialog calls.
        showLocationDialog(
            context,
            true,
            enabled,
            screenName,
            paramName,
            lastFetchTime,
            bannerAdUtils
        )
    }

    /** The drawer's dark background toggle: style 1002 when on, 1001 when off, stored and applied at once. */
    fun setDarkBackgroundEnabled(context: Context, enabled: Boolean) {
        preferencesHelper.putBoolean("pref_dark_background_enable", enabled)
        app.theme.IconResolver.setBackgroundTheme(if (enabled) 1002 else 1001)
        app.widget2.WidgetUtils.refreshAllWidgets(context)
    }

    fun setWeatherNewsEnabled(
        context: Context, enabled: Boolean, screenName: String, paramName: Long, lastFetchTime: (() -> Any?)?,
        lastClickTime: (() -> Any?)?
    ) {
        val pref = preferencesHelper
        val current = pref.isWeatherNewsEnable
        if (current == enabled) {
            return
        }

        // Update preference
        pref.putBoolean("pref_weather_news_enable", enabled)
        enabledLiveData.postValue(enabled)
        WidgetsControllerService.RefreshSender.postRefreshNotification(context)

        // The callbacks return Any?, so each is wrapped to return Unit; a null callback stays
        // null.
        showLocationDialog(
            context,
            false,
            enabled,
            screenName,
            paramName,
            lastFetchTime?.let { f -> { f(); Unit } },
            lastClickTime?.let { f -> { f(); Unit } }
        )
    }

    fun showLocationDialog(
        context: Context, fromWidgets: Boolean, enabled: Boolean, onShow: String, screenTime: Long,
        onDismiss: (() -> Unit)?, onDismissAlt: (() -> Unit)?
    ) {
        // Nothing happens when switching off, outside a HostActivity, or when the overlay
        // permission is already granted.
        if (enabled && context is HostActivity) {
            // Wire up overlay permission dialog with callbacks
            if (!PermissionUtils.hasOverlayPermission(context)) {
                val dialog = pendingDialog
                // When an earlier dialog is still showing, the new request is dropped and its
                // callbacks never run.
                if (dialog != null && dialog.isShowing()) return
                pendingDialog = OverlayPermissionScreen(context, onShow, screenTime)
                pendingDialog!!.showOverlayDialog(fromWidgets, onDismiss, onDismissAlt)
            }
        }
    }
}
