/*
 * Groups deferred tasks as a Runnable, where kind picks how target is cast and used: cancel the
 * full-screen notification, run a wrapped Runnable, scroll the home page's first fragment to the
 * top, or, for any other kind, finish MainActivity start-up. In that last path, a weather alert
 * from the launch intent is shown first, and the remaining start-up steps wait until its dialog is
 * dismissed.
 */
package app.listeners

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import app.permission.WeatherAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.di.AppServices
import app.home.HomeFragment
import app.helper.SendUserInfoTask

/**
 * Runs one of several deferred actions on [target], picked by [kind].
 */
class DeferredRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as NotificationFullScreenActivity).let {
                    // A null tag cancels the notification that was posted with this id and no tag.
                    NotificationManagerCompat.from(it.applicationContext)
                        .cancel(null, it.notificationId)
                }
            }

            // Target may be null here, and then nothing runs.
            1 -> (target as Runnable?)?.run()
            // Each safe call stops quietly if the adapter, first fragment, binding or scroll view
            // is missing.
            2 -> (target as HomeFragment).pagerAdapter?.firstFragment()?.mBinding?.scrollView?.scrollTo(
                0,
                0
            )

            else -> {
                val activity = target as MainActivity
                // The extra is read only when present, so msg is null when the intent carries no
                // alert.
                val msg = activity.intent
                    ?.takeIf { it.hasExtra("EXTRA_WEATHER_ALERT") }
                    ?.getStringExtra("EXTRA_WEATHER_ALERT")

                var weatherAlertDialog: WeatherAlertDialog? = null
                msg?.let {
                    weatherAlertDialog =
                        WeatherAlertDialog(activity, activity.currentScreenName)
                            .apply {
                                skipNextClose = true
                                showAlert(it)
                            }
                }
                val s = AppServices.instance ?: AppServices().also { AppServices.instance = it }
                val prefs = s.getPreferencesHelper(activity.mContext)
                Log.w(
                    activity.tag,
                    "initData: " +
                            "\ndaily=${prefs.isDailyNotificationEnable}" +
                            "\nlockscreen=${prefs.isLockScreenEnable}" +
                            "\nweather news=${prefs.isWeatherNewsEnable}"
                )
                // With an alert, notification handling, start-up requests and the user-info upload
                // run only from the dismiss listener. Without a dialog, the ?: run branch does the
                // same steps at once.
                weatherAlertDialog?.let { dialog ->
                    // Finish the start-up once the alert has been closed
                    dialog.setDismissListener {
                        activity.handleNotificationAction(activity.intent)
                        activity.handleStartupRequests()
                        val context = activity.applicationContext
                        // The upload runs in GlobalScope on the IO dispatcher with the application
                        // context, so it is not tied to the activity's lifetime.
                        GlobalScope.launch(Dispatchers.IO) {
                            SendUserInfoTask(context).sendUserInfoToServer()
                        }
                    }
                } ?: run {
                    activity.handleNotificationAction(activity.intent)
                    activity.handleStartupRequests()
                    val context = activity.applicationContext
                    GlobalScope.launch(Dispatchers.IO) {
                        SendUserInfoTask(context).sendUserInfoToServer()
                    }
                }
            }
        }
    }
}
