package opa

import android.app.Activity
import android.content.Context
import ads.banner.InterstitialOpaAd
import app.utils.PreferenceReader
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obralix.ads.models.CountingState
import com.obralix.weather.ui.main.MainActivity
import mainflow.OpaListener
import mainflow.SplashTimeoutRunnable

/**
 * Shows the app-open interstitial (OPA) of the splash and knows whether a full-screen ad is on
 * screen, so MainActivity holds back navigation and back presses meanwhile.
 */
object OpaHelper {
    @Volatile
    private var opaShowing = false

    @JvmStatic
    fun isFullScreenAdShowing(): Boolean = opaShowing || ActivityUtils.getTopActivity() is AdActivity

    /**
     * Shows the loaded OPA on activity; onClosed runs once it is dismissed or fails to show. With
     * no ad loaded yet, the splash of caller waits for it: the ad loads and shows as it arrives,
     * and onClosed (else the caller's splash end) runs when it is closed, when every id fails,
     * or when the caller's timeout (pref "waiting_load_opa_in_ms", 10 s) passes first. The ad's own
     * callback (logging, release) still gets every event.
     */
    @JvmStatic
    fun showInterstitialOpa(opa: InterstitialOpaAd, activity: Activity, caller: MainActivity?, onClosed: (() -> Unit)?) {
        val ad = opa.interstitialAd
        if (ad == null) {
            if (caller == null) {
                onClosed?.invoke()
                return
            }
            opa.listener = onClosed ?: OpaListener(caller)
            opa.countingState = CountingState.COUNTING
            caller.splashTimeoutRunnable?.let { caller.mainHandler.removeCallbacks(it) }
            caller.splashTimeoutRunnable = SplashTimeoutRunnable(caller).also {
                caller.mainHandler.postDelayed(it, PreferenceReader.getLong(caller, "waiting_load_opa_in_ms", 10000L))
            }
            opa.load()
            return
        }
        val inner = ad.fullScreenContentCallback
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() { inner?.onAdClicked() }
            override fun onAdImpression() { inner?.onAdImpression() }
            override fun onAdShowedFullScreenContent() {
                opaShowing = true
                inner?.onAdShowedFullScreenContent()
            }
            override fun onAdDismissedFullScreenContent() {
                opaShowing = false
                inner?.onAdDismissedFullScreenContent()
                onClosed?.invoke()
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                opaShowing = false
                inner?.onAdFailedToShowFullScreenContent(error)
                onClosed?.invoke()
            }
        }
        ad.show(activity)
    }

    /** The splash OPA step is over (shown, skipped or failed): no OPA counts as on screen any more. */
    @JvmStatic
    fun onOpaCompleted(context: Context) {
        opaShowing = false
    }
}
