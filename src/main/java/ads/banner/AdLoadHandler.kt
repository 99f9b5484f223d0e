/*
 * Feeds the result of an interstitial load back into the shared state of its InterstitialAdManager
 * and logs a load event through AdsManager2 either way. Success resets retryCount and wires the
 * ad's show and paid-event callbacks; failure bumps adIndex and reschedules the manager's loadAd
 * on its main handler.
 */
package ads.banner

import ads.AdsManager2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obralix.ads.models.AdsType
import deferred.AdLogger

/**
 * Load result of [manager]'s interstitial. A failure moves on to the next id after a pause, until
 * every id has been tried once; the next loadAd starts the round again.
 */
class AdLoadHandler(private val manager: InterstitialAdManager) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        manager.loading = false
        manager.retryCount = 0
        // A successful load takes its id off the failed set.
        AdsManager2.getInstance().failedAdIds.remove(ad.adUnitId)
        manager.interstitialAd = ad
        ad.fullScreenContentCallback = manager.callback
        val type = if (manager.isGiftAds) AdsType.INTERSTITIAL_GIFT else AdsType.INTERSTITIAL
        ad.onPaidEventListener = AdsManager2.getInstance().newAdLoader(ad.adUnitId, type.toString())
        manager.showGiftAdsViews()
        manager.loadEvent.action = "loaded"
        AdsManager2.getInstance().logLoadAdEvent(manager.loadEvent)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        AdLogger.error("Interstitial onAdFailedToLoad: ${error.code} ${error.message}\nid: ${manager.currentAdId}")
        manager.loading = false
        manager.interstitialAd = null
        AdsManager2.getInstance().markFailed(manager.currentAdId)
        manager.loadEvent.action = "load_failed"
        AdsManager2.getInstance().logLoadAdEvent(manager.loadEvent)
        // The pause grows with each failed try: with adCount 3, the first failure waits 2000 ms
        // before loading index 1 and the second waits 4000 ms before index 2, while the third
        // (retryCount 3) resets both counters instead.
        manager.retryCount++
        if (manager.retryCount < manager.adCount) {
            manager.adIndex++
            manager.mainHandler.postDelayed({ manager.loadAd() }, 2000L * manager.retryCount)
        } else {
            manager.retryCount = 0
            manager.adIndex = 0
        }
    }
}
