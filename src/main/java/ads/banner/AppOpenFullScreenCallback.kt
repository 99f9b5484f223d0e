/*
 * Handles full-screen events of an app open ad for its AppOpenAdWrapper. Dismissal and show
 * failure both call onFullScreenClosed, and a failure also logs the show event as "failed". On
 * show, the wrapper drops its loaded ad, resets loadedAtMillis and stamps shownAtMillis. A later
 * click uses that stamp to compute how long the ad was visible.
 */
package ads.banner

import ads.AdsManager2
import android.os.SystemClock
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obralix.ads.models.AdClickedEvent
import com.obralix.firebase_events.models.ClickAdEv
import app.state.AnalyticsHelper
import deferred.AdLogger
import app.utils.PreferenceReader

class AppOpenFullScreenCallback(
    private val adWrapper: AppOpenAdWrapper,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        adWrapper.onFullScreenClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdLogger.error(adWrapper.logTag + " onAdFailedToShow: " + adError.message)
        adWrapper.onFullScreenClosed()

        val adsManager = AdsManager2.Companion.getInstance()
        val showEv = adWrapper.showEvent
        showEv.result = "failed"
        adsManager.logShowAdEvent(showEv)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // In interstitial mode the wall-clock show time is stored under a preference key; nothing
        // is stored when the application reference is null.
        if (adWrapper.interstitialMode) {
            val app = AdsManager2.Companion.getInstance().application
            app?.let {
                PreferenceReader.putLong(
                    it,
                    "last_time_interstitial_opa_showed",
                    System.currentTimeMillis()
                )
            }
        }

        adWrapper.appOpenAd = null
        adWrapper.loadedAtMillis = 0L
        // elapsedRealtime is monotonic, so the click duration below is not affected by wall-clock
        // changes.
        adWrapper.shownAtMillis = SystemClock.elapsedRealtime()

        for (nativeWrapper in adWrapper.wrappers.values) {
        }

        val adsManager = AdsManager2.Companion.getInstance()
        val showEv = adWrapper.showEvent
        showEv.result = "success"
        adsManager.logShowAdEvent(showEv)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        adWrapper.destroyAll()

        val acts = ActivityUtils.getActivityList()
        var screenName: String? = null

        // Walks the activity list from its end backwards and takes the name of the first
        // ScreenNamed activity; if none is found, no click event is logged.
        for (i in acts.indices.reversed()) {
            val act = acts[i]
            if (act is ScreenNamed) {
                screenName = (act as ScreenNamed).getScreenName()
                break
            }
        }
        if (screenName != null) {
            // Whole seconds since the show, truncated: a show 12,900 ms ago gives 12, and a
            // missing show time gives 0.
            val duration = if (adWrapper.shownAtMillis > 0L) (((SystemClock.elapsedRealtime() - adWrapper.shownAtMillis) / 1000L)).toInt() else 0
            val adsManager = AdsManager2.Companion.getInstance()
            val event = AdClickedEvent("app_open", screenName, duration)
            // The event is sent only when an analytics listener is set, and AnalyticsHelper still
            // gates it on clickAdEvEnable.
            if (adsManager.analyticsListener != null) {
                val ev = ClickAdEv(event.adType, event.screenName, event.duration)
                AnalyticsHelper.logEvent("click_ad_ev", ev.toBundle(), AnalyticsHelper.eventConfigs.clickAdEvEnable)
            }
        }
    }
}
