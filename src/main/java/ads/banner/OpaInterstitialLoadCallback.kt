/*
 * Receives the result of an InterstitialOpaAd load and moves the manager to its next state. On
 * success it records the load time and removes the id from AdsManager2's failedAdIds. It also
 * stores the ad with the manager's listener and a paid-event listener, schedules the manager's
 * timer, and shows the ad at once if the manager is counting and its activity is at least STARTED.
 * On failure it marks the id failed and increments failCount. With no activity found it ends
 * loading with error -101, calling cancelCounting and showAd if counting; otherwise it calls
 * retryLoad. Both paths log a load event.
 */
package ads.banner

import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import ads.AdsManager2
import deferred.AdLogger

class OpaInterstitialLoadCallback(val manager: InterstitialOpaAd) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        // Loading is marked finished and the elapsedRealtime load time recorded before the ad is
        // stored.
        manager.loadingState = LoadingState.FINISHED
        manager.loadedAtMillis = SystemClock.elapsedRealtime()

        val isCounting = manager.countingState == CountingState.COUNTING
        val activityState = manager.activity?.lifecycle?.currentState
        AdLogger.info("${manager.tag} onAdLoaded:" + "\n" +
                "isCounting: $isCounting, activityState: $activityState"
        )

        // Release from pending ads
        AdsManager2.getInstance().let {
            // A successful load takes this id off the failed list that markFailed adds to on
            // failure.
            manager.adId?.let { clearedId ->
                it.failedAdIds.remove(clearedId)
            }
        }

        manager.interstitialAd = ad
        // setImmersiveMode is applied only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ad.setImmersiveMode(true)
        }
        manager.interstitialAd?.fullScreenContentCallback = manager.loadAdListener
        // Paid-event reporting is wired with the ad unit id and the INTERSTITIAL_OPA type string.
        manager.interstitialAd?.onPaidEventListener = AdsManager2.getInstance().newAdLoader(ad.adUnitId, AdsType.INTERSTITIAL_OPA.toString())

        manager.scheduleTimer()
        // Shows immediately only while counting and with an activity at least STARTED; a missing
        // activity or lifecycle makes the comparison false.
        if (manager.countingState == CountingState.COUNTING && manager.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            // Just show AdOPA directly
            manager.showAd(manager.activity)
        }

        // Log event
        val loadEvent = manager.loadEvent
        loadEvent.action = "loaded"
        AdsManager2.getInstance().logLoadAdEvent(loadEvent)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        manager.loadedAtMillis = 0
        // The message line is appended only when the SDK gave a non-empty message.
        val msg: String =
            if (error.message.length > 0) "\nErrorMsg: " + error.message else ""
        AdLogger.error("${manager.tag} onAdFailedToLoad: \n" +
                "ErrorCode: ${error.code}$msg\n" +
                "id: ${manager.adId}"
        )
        AdsManager2.getInstance().markFailed(manager.adId)
        manager.failCount++
        val activity = manager.findActivity()
        // Without an activity the load ends here with code -101; otherwise retryLoad is left to
        // handle the failure.
        if (activity == null) {
            manager.loadingState = LoadingState.FINISHED
            manager.interstitialAd = null
            manager.onLoadError(-101)
            if (manager.countingState == CountingState.COUNTING) {
                manager.cancelCounting()
                manager.showAd(manager.activity)
            }
        } else {
            manager.retryLoad()
        }

        // Log event
        val loadEvent = manager.loadEvent
        loadEvent.action = "load_failed"
        AdsManager2.getInstance().logLoadAdEvent(loadEvent)
    }
}
