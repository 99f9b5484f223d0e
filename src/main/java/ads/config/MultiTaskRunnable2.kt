/*
 * Runs one of five tasks on a target, chosen by kind. Kind 0 works out when a
 * WidgetsControllerService should next check the app-open ad, preloading the ad when needed. Kind
 * 1 posts a String as a log through WebhookApi. Kind 2 marks a BaseDialog as dismiss-pending and
 * observes it, which DispatchRunnable kind 3 reverses. Kind 3 collapses a Toolbar's action view.
 * Every other kind initializes remote config with a MainActivity.
 */
package ads.config

import ads.AdsManager2
import android.os.SystemClock
import androidx.appcompat.widget.Toolbar
import app.helper.RemoteConfigHelper
import app.permission.BaseDialog
import com.gartevia.webhook.WebhookApi
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.main.MainActivity
import deferred.AdLogger
import app.utils.CollectionUtils

// Runs the task selected by kind on the given target
class MultiTaskRunnable2(val widget: Any, val kind: Int) : Runnable {

    override fun run() {
        val obj = widget
        when (kind) {
            0 -> {
                val context = obj as WidgetsControllerService
                val appContext = context.applicationContext
                // delay is -1 when ads are disabled or the cache_opa flag is not true, and then no
                // check is scheduled. Otherwise the result is capped at 900000 ms. A missing ad,
                // an ad that is still loading, or a context that cannot load ads gives 900000. A
                // loaded ad gives the time since loadedAtMillis; for example, one loaded 300000 ms
                // ago gives 300000.
                val delay =
                    if (AdsManager2.getInstance().isAdsEnabled() && RemoteConfigHelper.getInstance().remoteConfig?.getBoolean("cache_opa") == true) {
                        AdLogger.log("checkAvailableAndPreInitAds")
                        if (CollectionUtils.canLoadAds(appContext)) {
                            val appOpenAd = AdsManager2.getInstance().getAppOpenAd(appContext, null)
                            val d = if (appOpenAd == null || !appOpenAd.loading) {
                                val appOpenAd1 = appOpenAd
                                if (appOpenAd1 == null) {
                                    900000L
                                } else if (
                                    !AdsManager2.getInstance().isAdsEnabled() || appOpenAd1.isLoaded()
                                ) {
                                    SystemClock.elapsedRealtime() - appOpenAd1.loadedAtMillis
                                } else {
                                    AdLogger.log(appOpenAd1.logTag + "preLoad")
                                    // The stale ad and its timestamp are cleared before loadAd
                                    // starts again. The 0 returned here is turned into 900000
                                    // below.
                                    appOpenAd1.appOpenAd = null
                                    appOpenAd1.loadedAtMillis = 0
                                    appOpenAd1.loadAd()
                                    0L
                                }
                            } else {
                                900000L
                            }
                            if (d == 0L || d > 900000L) {
                                900000L
                            } else {
                                d
                            }
                        } else {
                            900000L
                        }
                    } else {
                        -1L
                    }
                if (delay >= 0) {
                    context.scheduleCheck(delay)
                }
            }
            1 -> {
                val context = obj as String
                WebhookApi.postLog(context)
            }
            2 -> {
                val context = obj as BaseDialog
                try {
                    // The flag is set before the dialog registers as a lifecycle observer. Any
                    // exception, such as a missing activity state, is ignored.
                    context.dismissPending = true
                    context.activity?.lifecycle?.addObserver(context)
                } catch (_: Exception) {
                }
            }
            3 -> run {
                val context = obj as Toolbar
                context.collapseActionView()
            }
            else -> {
                RemoteConfigHelper.getInstance().initialize(obj as MainActivity)
            }
        }
    }
}
