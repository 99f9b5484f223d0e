package app.state

import android.content.Context
import ads.AdsManager2

/** The cached open-app interstitial (OPA). */
object CacheHelper {
    /** Drops the cached OPA ad, so the next one is loaded under the current test setting. */
    @JvmStatic
    fun reset(context: Context) {
        AdsManager2.getInstance().interstitialOpaAd?.destroy()
    }

    /** Whether a loaded OPA ad is cached. */
    @JvmStatic
    fun isCacheValid(): Boolean = AdsManager2.getInstance().interstitialOpaAd?.isLoaded() == true
}
