/*
 * Runs one of several deferred UI or startup actions, chosen by kind, and casts target to the type
 * that branch needs. Kind 0 moves a WelcomeFragment on to the search screen, kind 2 re-applies the
 * notification settings for a Context, and any other kind handles a location tap on a
 * HomeFragment. A target that does not match its kind fails with a ClassCastException when run.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvent
import app.di.AppServices
import app.extensions.trackClickEvent
import app.home.HomeFragment
import app.notification2.NotificationCenter
import app.permission.NoNetworkConnectDialog
import app.search.SearchFragment
import app.utils.CollectionUtils.isFragmentAlive as isActivityAlive
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.worker.FreqSendFcmInfoWork

internal class ActionRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val f = target as WelcomeFragment
                val activity = f.activity
                // When the activity exists but the imported check returns false, the no-network
                // dialog is shown and nothing else in this branch runs.
                if (activity != null && !isActivityAlive(activity)) {
                    NoNetworkConnectDialog(
                        activity,
                        "welcome"
                    ).showNoNetworkDialog()
                    return
                }

                // Only a MainActivity host opens the search screen; with any other host kind 0
                // does nothing.
                if (f.activity is MainActivity) {
                    // The check keeps the suffix from being added twice, so "welcome" becomes
                    // "welcome,manualSearch" and stays that way on a repeat tap.
                    if (!f.screenName.contains("manualSearch")) {
                        f.screenName = f.screenName + ",manualSearch"
                    }
                    (f.activity as MainActivity?)!!.addFragment(
                        SearchFragment.newInstance(
                            suggestLocation = true,
                            fromWelcomeScreen = true
                        ),
                        null
                    )
                    f.finishWelcome()
                    return
                }
            }

            // (kind 1 served ProcessLifecycleOwner's delayed pause/stop internals)

            2 -> {
                val context = target as Context
                // The shared services object is created on first use, so the preference lookup
                // below never dereferences null.
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                // When the ongoing notification is turned off, a local broadcast tells any running
                // service to stop instead of starting it.
                if (AppServices.instance!!.getPreferencesHelper(context).isOngoingNotificationEnable) {
                    OngoingNotificationService.start(context)
                } else {
                    val intent = Intent("ACTION_STOP_ONGOING_NOTIFICATION")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
                // Each notification type is checked again after the ongoing-notification decision,
                // and the periodic FCM info work is then scheduled.
                NotificationCenter.checkEnableDailyNotification(context)
                NotificationCenter.checkEnableTomorrowNotification(context)
                NotificationCenter.checkEnableBadWeatherWarningNotification(6, 0, context, false)
                NotificationCenter.checkEnableRealtimeNotification(context)
                FreqSendFcmInfoWork.schedule(context)
            }

            else -> {
                val f_home =
                    target as HomeFragment
                // Once startup has been triggered, the tap is logged as add-location and opens the
                // location request; otherwise it is logged as manage-location and opens settings.
                if (f_home.mainActivity?.isStartupTriggered == true) {
                    val event = AnalyticsEvent.HOME_ADD_LOCATION
                    event.screenName = f_home.getScreenName()
                    trackClickEvent(event)
                    f_home.showLocationRequest()
                    return
                }
                val event = AnalyticsEvent.HOME_MANAGE_LOCATION
                event.screenName = f_home.getScreenName()
                trackClickEvent(event)
                f_home.mainActivity?.openSettingsFragment()
            }
        }
    }
}
