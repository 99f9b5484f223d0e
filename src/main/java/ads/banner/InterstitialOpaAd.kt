package ads.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.obralix.ads.models.AdLoadEvent
import com.obralix.ads.models.AdShowedEvent
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import com.obralix.weather.ui.main.MainActivity
import deferred.AdLogger

/**
 * The interstitial shown when the app opens (OPA). It loads through its ids in turn; a loaded ad
 * is kept for [CACHE_MILLIS]. While the splash waits for it ([countingState] COUNTING) it is shown
 * as soon as it loads; [listener] runs when it is closed or can't be shown.
 */
class InterstitialOpaAd(val context: Context, adIds: List<String>?, var activity: MainActivity?) {
    var adIds: List<String>? = adIds
    val tag = "[InterstitialOpaAd] -- "
    val handler = Handler(Looper.getMainLooper())
    var interstitialAd: InterstitialAd? = null
    /** [interstitialAd] under the name the release reads. */
    var ad: InterstitialAd? by this::interstitialAd
    var adId: String? = null
    var loadingState = LoadingState.NONE
    var countingState = CountingState.NONE
    var loadedAtMillis = 0L
    var shownAtMillis = 0L
    var failCount = 0
    var isShowing = false
    /** [isShowing] under the name the release reads. */
    @set:JvmName("setShowingFlag")
    var showing: Boolean by this::isShowing
    /** A retry load waits to run; [cancelPending] drops it. */
    var retryPending = false
    var isClicked = false
    var isGiftAds = false
    var listener: (() -> Unit)? = null
    val adHolders = HashMap<String, AdHolder>()
    val loadAdListener = OpaInterstitialCallback(this)
    private val expire = Runnable { interstitialAd = null }

    val loadEvent: AdLoadEvent get() = AdLoadEvent(AdsType.INTERSTITIAL_OPA.value, "", adId.orEmpty())
    val showedEvent: AdShowedEvent get() = AdShowedEvent(AdsType.INTERSTITIAL_OPA.value, "", adId.orEmpty())

    fun isLoaded(): Boolean = interstitialAd != null

    fun load() {
        val ids = adIds
        if (ids.isNullOrEmpty() || interstitialAd != null || loadingState == LoadingState.NONE && adId != null) return
        val id = ids[failCount % ids.size]
        adId = id
        loadingState = LoadingState.NONE
        AdLogger.info("$tag load id: $id")
        InterstitialAd.load(context, id.replace("ADMOB_", ""), AdRequest.Builder().build(), OpaInterstitialLoadCallback(this))
    }

    /** The next id after a failure; after the last one the load ends with an error. */
    fun retryLoad() {
        val ids = adIds.orEmpty()
        if (failCount < ids.size) {
            loadingState = LoadingState.FINISHED
            load()
        } else {
            loadingState = LoadingState.FINISHED
            onLoadError(-101)
        }
    }

    /** Every id failed: a splash still waiting for this ad goes on without it. */
    fun onLoadError(code: Int) {
        AdLogger.error("$tag load error $code")
        failCount = 0
        if (countingState == CountingState.COUNTING) showAd(findActivity())
    }

    /** Drops the loaded ad once it is too old to show. */
    fun scheduleTimer() {
        handler.removeCallbacks(expire)
        handler.postDelayed(expire, CACHE_MILLIS)
    }

    fun cancelTimer() = handler.removeCallbacksAndMessages(null)

    fun cancelPending() {
        retryPending = false
        cancelTimer()
    }

    fun cancelCounting() {
        countingState = CountingState.NONE
    }

    fun findActivity(): Activity? = activity?.takeUnless { it.isFinishing || it.isDestroyed }

    fun markClicked() {
        isClicked = true
    }

    /** Shows the loaded ad on [activity]; with nothing to show the listener runs at once. */
    fun showAd(activity: Activity?) {
        cancelCounting()
        val ad = interstitialAd
        if (activity == null || ad == null) {
            listener?.invoke()
            return
        }
        isShowing = true
        ad.show(activity)
    }

    fun destroy() {
        cancelTimer()
        interstitialAd = null
        isShowing = false
        isClicked = false
        countingState = CountingState.NONE
        loadingState = LoadingState.NONE
        adId = null
        failCount = 0
    }

    companion object {
        const val CACHE_MILLIS = 60 * 60 * 1000L

        /** The ad was closed or failed to show: it is used up, and the listener runs. */
        @JvmStatic
        fun clearAd(manager: InterstitialOpaAd) {
            manager.isShowing = false
            manager.interstitialAd = null
            manager.cancelTimer()
            manager.listener?.invoke()
        }
    }
}
