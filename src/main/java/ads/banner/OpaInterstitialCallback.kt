/*
 * Full-screen callback for InterstitialOpaAd that keeps the manager's ad reference and timing in
 * step with the ad's lifecycle and logs click and show events. A click marks the manager and logs
 * the seconds since display, together with the screen name of a ScreenNamed activity. Dismissal
 * and show failure both pass the manager to InterstitialOpaAd.clearAd. A successful show drops the
 * ad, zeroes loadedAtMillis and stamps shownAtMillis, which the click path reads later.
 */
package ads.banner

import android.os.SystemClock
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obralix.ads.models.AdClickedEvent
import com.obralix.weather.BaseApplication
import ads.AdsManager2
import deferred.AdLogger
import app.utils.PreferenceReader

class OpaInterstitialCallback(val manager: InterstitialOpaAd) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        manager.markClicked()
        // Log event
        var screenName: String? = null
        val activityList = ActivityUtils.getActivityList()
        // Walks the activity list backwards and stops at the first ScreenNamed activity; a click
        // is logged only if one is found.
        for (i in activityList.indices.reversed()) {
            val activity = activityList[i]
            if (activity is ScreenNamed) {
                screenName = (activity as ScreenNamed).getScreenName()
                break
            }
        }
        if (screenName != null) {
            // Seconds since the show, e.g. 3,200 ms elapsed gives 3; a zero shownAtMillis gives 0.
            val duration = if (manager.shownAtMillis <= 0) 0 else ((SystemClock.elapsedRealtime() - manager.shownAtMillis) / 1000).toInt()
            AdsManager2.getInstance().logClickAdEvent(AdClickedEvent("inter", screenName, duration))
        }
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        InterstitialOpaAd.clearAd(manager)
    }



    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // Only gift-mode shows record their wall-clock time under this preference key.
        if (manager.isGiftAds) {
            val application = AdsManager2.getInstance().application
            application?.let{
                PreferenceReader.putLong(it, "last_time_interstitial_opa_showed", System.currentTimeMillis())
            }
        }

        // The shown ad cannot be shown again, so it is released and loadedAtMillis goes back to 0,
        // meaning nothing is loaded.
        manager.interstitialAd = null
        manager.loadedAtMillis = 0
        manager.shownAtMillis = SystemClock.elapsedRealtime()

        for (view in manager.adHolders.values) {
        }

        // Log event
        val showedEvent = manager.showedEvent
        showedEvent.result = "success"
        AdsManager2.getInstance().logShowAdEvent(showedEvent)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdLogger.error("${manager.tag} \nonAdFailedToShow: ${adError.message}")

        // Goes through the same clearAd cleanup as a dismissal, so the manager can load again.
        InterstitialOpaAd.clearAd(manager)

        // Log event
        val showedEvent = manager.showedEvent
        showedEvent.result = "failed"
        AdsManager2.getInstance().logShowAdEvent(showedEvent)
    }
}
