/*
 * Loads and tracks one AdMob interstitial at a time from a list of ad unit ids, covers the screen
 * with a blocking progress dialog while it shows, and logs load, show and click events through
 * AdsManager2. loadAd takes the id at adIndex, wrapping to 0, and syncs the shared event objects
 * to that id. It starts a request only when nothing is loading, no ad is held and the network is
 * connected, and it hands the result to AdLoadHandler. Before a show, setFullScreenCallback must
 * run so the dialog is up and the shared callback is attached; that callback drops the ad once it
 * shows and requests the next one on dismissal. Gift views are hidden while loading and revealed
 * when an ad is ready, but only when isGiftAds is set, and destroy cancels pending handler work
 * and resets the state.
 */
package ads.banner

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.annotation.NonNull
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.obralix.ads.models.AdClickedEvent
import com.obralix.ads.models.AdLoadEvent
import com.obralix.ads.models.AdShowedEvent
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import ads.AdsManager2
import deferred.AdLogger
import logging.AppLogger
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import android.app.ProgressDialog
import java.lang.ref.WeakReference

/**
 * use for handle interstitial ads
 */
class InterstitialAdManager(@NonNull val context: ContextWrapper, @NonNull adIds: List<String>) {
    companion object {
        /**
         * Preference key that receives the wall-clock time of each non-gift interstitial show.
         */
        const val PREF_INTER_SHOW_TIME = "interstitial_showed_timestamp"
    }

    /**
     * Copy of the constructor's id list; adCount is taken from its size once, at construction.
     */
    val adIds: MutableList<String> = ArrayList()
    var interstitialAd: InterstitialAd? = null
    var progressDialog: ProgressDialog? = null
    var currentAdId: String? = null
    /**
     * Position in adIds for the next request; loadAd wraps it back to 0 and destroy resets it.
     */
    var adIndex = 0
    var adCount = 0
    var retryCount = 0
    /**
     * Set just before a request starts, so further loadAd calls do nothing while it is set;
     * destroy clears it.
     */
    var loading = false
    var isShowing = false

    var isGiftAds = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by the view's hashCode string, so adding the same view again replaces its entry; weak
     * references do not keep the views alive.
     */
    val giftViews = HashMap<String, WeakReference<View>>()
    /**
     * elapsedRealtime at the last show; 0 means nothing has been shown, and click durations then
     * report 0.
     */
    var shownAtMillis: Long = 0
    /**
     * Shared event objects whose action or result is overwritten before each log; loadAd replaces
     * them with copies when the ad id changes.
     */
    var loadEvent: AdLoadEvent = AdLoadEvent("inter", "", "")
    var showedEvent: AdShowedEvent = AdShowedEvent("inter", "success", "")

    init {
        this.adIds.addAll(adIds)
        adCount = this.adIds.size
    }

    fun dismissProgressDialog() {
        try {
            // Only a dialog that is still showing is dismissed and cleared; a dialog that is no
            // longer showing stays referenced.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideGiftAdsViews() {
        if (isGiftAds) {
            AdLogger.debug("hideGiftAdsView")
            for (ref in giftViews.values) {
                if (ref.get() != null) ref.get()?.visibility = View.GONE
            }
        }
    }

    /**
     * One callback object shared by every ad; setFullScreenCallback attaches it to the ad
     * currently held.
     */
    val callback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            onClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // An interstitial shows only once, so the reference is cleared and loadAd immediately
            // requests the next ad.
            interstitialAd = null
            isShowing = false
            loadAd()
            dismissProgressDialog()
        }

        override fun onAdFailedToShowFullScreenContent(@NonNull error: AdError) {
            super.onAdFailedToShowFullScreenContent(error)
            isShowing = false
            dismissProgressDialog()

            // A show failure is logged both as a load_failed load event and as a failed show
            // event.
            loadEvent.action = "load_failed"
            AdsManager2.getInstance().logLoadAdEvent(loadEvent)

            showedEvent.result = "failed"
            AdsManager2.getInstance().logShowAdEvent(showedEvent)
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The shown ad is released here, so a later loadAd does not treat it as still
            // available.
            interstitialAd = null
            // elapsedRealtime is monotonic, so the click duration computed in onClicked is
            // unaffected by clock changes.
            shownAtMillis = SystemClock.elapsedRealtime()
            hideGiftAdsViews()
            if (!isGiftAds) {
                //store interstitial showed timestamp
                val app = AdsManager2.getInstance().application
                app?.let { PreferenceReader.putLong(it, PREF_INTER_SHOW_TIME, System.currentTimeMillis()) }
            }

            showedEvent.result = "success"
            AdsManager2.getInstance().logShowAdEvent(showedEvent)
        }
    }

    /** The name MainActivity calls. */
    fun load() = loadAd()

    fun loadAd() {
        AdsManager2.getInstance()

        val ids: List<String> = adIds
        if (CollectionUtils.isEmpty(ids)) {
            AdLogger.error("mAdsIds is EMPTY - isGiftAds: $isGiftAds")
        } else {
            // Wraps an index past the end, e.g. with 3 ids an adIndex of 3 becomes 0.
            if (adIndex >= ids.size) adIndex = 0
            val adId = ids[adIndex]
            currentAdId = adId

            // Sync event object
            if (adId != loadEvent.adId) {
                loadEvent = loadEvent.copy(adId = adId)
            }
            if (adId != showedEvent.adId) {
                showedEvent = showedEvent.copy(adId = adId)
            }
        }
        // With an empty id list and no earlier id, currentAdId is still null and nothing is
        // requested.
        if (TextUtils.isEmpty(currentAdId)) {
            AdLogger.error("mCurrentAdsId is NULL")
            return // do nothing if adsId is empty
        }
        if (!loading) {
            // An ad is already held, so no request is made and the gift views are shown instead.
            if (interstitialAd != null) {
                showGiftAdsViews()
            } else if (!NetworkUtils.isConnected()) {
                AdLogger.info("RETURN when No network connected")
                return
            } else {
                hideGiftAdsViews()
                val callback = AdLoadHandler(this)
                // Removes the ADMOB_ prefix before the id is passed to the SDK, e.g. ADMOB_x
                // becomes x.
                val adsId = currentAdId!!.replace("ADMOB_", "")
                AdsManager2.getInstance()
                // Set before the asynchronous load so that calls made while it is pending cannot
                // start a second request.
                loading = true
                InterstitialAd.load(context, adsId, AdRequest.Builder().build(), callback)
            }
        }

    }

    private fun onClicked() {
        // Log event
        var screenName: String? = null
        val activityList = ActivityUtils.getActivityList()
        // Scans from the end of the activity list back and takes the first ScreenNamed activity;
        // with none found, the click is not logged.
        for (i in activityList.indices.reversed()) {
            val activity = activityList[i]
            if (activity is ScreenNamed) {
                screenName = activity.getScreenName()
                break
            }
        }
        if (screenName != null) {
            // Whole seconds since the show, e.g. shown at 10,000 ms and clicked at 14,500 ms gives
            // 4.
            val duration = if (shownAtMillis <= 0) 0 else ((SystemClock.elapsedRealtime() - shownAtMillis) / 1000).toInt()
            AdsManager2.getInstance().logClickAdEvent(AdClickedEvent("inter", screenName, duration))
        }
    }

    /** Before the ad shows over [activity]: a loading dialog covers the switch, and the show callbacks are set. */
    fun setFullScreenCallback(activity: MainActivity) {
        // The dialog is shown even when no ad is held; the ?. then skips attaching the callback.
        showProgressDialog(activity)
        interstitialAd?.fullScreenContentCallback = callback
    }

    /** Drops the ad, pending retries and the gift views, so the next loadAd starts afresh. */
    fun destroy() {
        // Passing null removes every pending runnable and message posted to mainHandler.
        mainHandler.removeCallbacksAndMessages(null)
        interstitialAd = null
        retryCount = 0
        adIndex = 0
        loading = false
        isShowing = false
        giftViews.clear()
        dismissProgressDialog()
    }

    fun showProgressDialog(currentActivity: MainActivity) {
        try {
            // Prevents stacking a second dialog over one already showing; failures are logged
            // instead of thrown.
            if (progressDialog != null && progressDialog!!.isShowing) return
            progressDialog = ProgressDialog(currentActivity)
            progressDialog?.let{
                it.setTitle(currentActivity.getString(R.string.txt_loading))
                it.setMessage(currentActivity.getString(R.string.txt_please_wait))
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
                it.show()
            }

        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /** A view that promotes the gift ad; loading hides it and a loaded ad shows it. */
    fun addGiftView(view: View) {
        // Re-adding the same view instance only refreshes its entry under the same key.
        giftViews[view.hashCode().toString()] = WeakReference(view)
    }

    fun showGiftAdsViews() {
        // Gift views are only touched in gift mode; references already collected are skipped.
        if (isGiftAds) {
            AdLogger.debug("showGiftAdsView")
            for (ref in giftViews.values) {
                if (ref.get() != null) ref.get()?.visibility = View.VISIBLE
            }
        }
    }
}
