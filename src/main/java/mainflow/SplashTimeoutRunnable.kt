package mainflow

import ads.AdsManager2
import com.obralix.weather.ui.main.MainActivity

/** Ends the splash when the splash ad takes too long; an ad that loads later no longer shows. */
class SplashTimeoutRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        AdsManager2.getInstance().interstitialOpaAd?.cancelCounting()
        activity.onAdOPACompleted()
    }
}
