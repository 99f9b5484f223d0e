/*
 * Handles the load result of an app open ad for its AppOpenAdWrapper. On success it stores the ad
 * and its load time, clears the id from the failed set and attaches the full-screen callback and
 * paid-event listener. It then runs pauseAll and logs "loaded". On failure it marks the id failed,
 * advances adIndex and retries or gives up, logging "load_failed" either way.
 */
package ads.banner

import ads.AdsManager2
import android.os.Build
import android.os.SystemClock
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.LoadingState
import deferred.AdLogger

class AppOpenLoadCallback(
    private val adWrapper: AppOpenAdWrapper,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        adWrapper.loadingState = LoadingState.FINISHED
        adWrapper.loadedAtMillis = SystemClock.elapsedRealtime()
        AdLogger.info(adWrapper.logTag + " onAdLoaded")
        val manager = AdsManager2.Companion.getInstance()
        adWrapper.currentAdId?.let { manager.failedAdIds.remove(it) }
        adWrapper.appOpenAd = ad

        // Immersive mode is set only on API levels at or above the VANILLA_ICE_CREAM version code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            adWrapper.appOpenAd?.setImmersiveMode(true)
        }

        // Attaching the wrapper's own fullScreenCallback routes the show, dismiss and click events
        // of this ad back to the wrapper.
        adWrapper.appOpenAd?.setFullScreenContentCallback(adWrapper.fullScreenCallback)
        // The paid-event listener is built for this ad unit id and the APP_OPEN_AD type name.
        val paidEventListener = AdsManager2.Companion.getInstance()
            .newAdLoader(
                ad.adUnitId,
                AdsType.APP_OPEN_AD.toString()
            )
        adWrapper.appOpenAd?.setOnPaidEventListener(paidEventListener)
        adWrapper.pauseAll()

        val adsManager = AdsManager2.Companion.getInstance()
        val loadEv = adWrapper.loadEvent
        loadEv.action = "loaded"
        adsManager.logLoadAdEvent(loadEv)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        adWrapper.loadedAtMillis = 0L

        val maybeErrorMessage = error.message
        val sb1 = if (maybeErrorMessage.isNotEmpty()) {
            "\nErrorMsg: ${error.message}"
        } else ""

        val sb2 = "\nErrorCode: ${error.code}$sb1\nid: ${adWrapper.currentAdId}"
        AdLogger.error(adWrapper.logTag + " onAdFailedToLoad: $sb2")
        AdsManager2.Companion.getInstance().markFailed(adWrapper.currentAdId)

        // Moves to the next configured id; the base nextAdId wraps an index past the end back to
        // 0, so with 3 ids index 3 selects the first.
        adWrapper.adIndex++

        if (adWrapper.nextAdId() == null) {
            adWrapper.loadingState = LoadingState.FINISHED
            adWrapper.loadedAtMillis = 0L
            AdsManager2.Companion.getInstance().markFailed(adWrapper.currentAdId)
            adWrapper.appOpenAd = null
            adWrapper.trimAll(-101)
        } else {
            // Another id remains, so loading is attempted again with it.
            adWrapper.retryLoad()
        }

        val adsManager = AdsManager2.Companion.getInstance()
        val loadEv = adWrapper.loadEvent
        loadEv.action = "load_failed"
        adsManager.logLoadAdEvent(loadEv)
    }
}
