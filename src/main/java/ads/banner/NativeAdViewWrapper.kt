/*
 * Loads and shows one native ad at a time for a list of ad ids. loadAds picks the next id, checks
 * the network and recent failures, and builds an AdLoader in a coroutine whose Job is replaced on
 * each load and cancelled by destroy2. bindAndShow then inflates or reuses a NativeAdView in
 * adContainer, binds the ad's assets and shows or hides the view based on AdsManager2 flags. When
 * a load fails, onLoadFailed moves to the next id and schedules a retry, or goes back to the first
 * id and calls trimAll. mainHandler is the shared main-thread queue for all of these steps, and
 * resetState clears it.
 */
package ads.banner

import com.obralix.weather.R

import ads.AdsManager2
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.home.callbacks.RetryRunnable
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.obralix.ads.models.AdLoadEvent
import com.obralix.ads.models.AdShowedEvent
import com.obralix.ads.models.NativeAdType
import app.coroutines.AppDispatchers
import deferred.AdLogger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.NativeAdLoadedListener

@SuppressLint("StaticFieldLeak")
class NativeAdViewWrapper(
    context: Context,
    adIds: List<String>,
    private val nativeAdType: NativeAdType,
) : BaseAdWrapper(context, adIds) {
    /**
     * Holds the ad that bindAndShow binds; releaseAd destroys both it and nativeAdView and sets
     * them to null.
     */
    var nativeAd: NativeAd? = null
    var nativeAdView: NativeAdView? = null
    /**
     * Parent job of the current load coroutine; it is cancelled and replaced whenever a new load
     * starts.
     */
    private var loadJob: CompletableJob? = null
    /**
     * nextAdId keeps the adId of both events in sync with the current id; each load logs loadEvent
     * after mutating its action.
     */
    var loadEvent = AdLoadEvent("native", "", "")
    var showEvent = AdShowedEvent("native", "success", "")

    init {
        // The hashCode tells apart log lines from several wrappers that are alive at once.
        logTag = "[" + NativeAdViewWrapper::class.java.simpleName + "] " + this.hashCode() + " -- "
    }

    /**
     * When the container leaves the window, this destroys the NativeAdView in slot 0 and empties
     * the container. It then unregisters itself, and bindAndShow registers it again on the next
     * bind.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(view: View) {
            if (view is ViewGroup) {
                val container = view as ViewGroup
                if (container.childCount > 0) {
                    val child = container.getChildAt(0)
                    if (child is NativeAdView) {
                        child.destroy()
                    }
                    container.removeAllViews()
                }
            }
            view.removeOnAttachStateChangeListener(this)
        }
    }


    /**
     * Binds an ad that has already loaded and makes no network request; loadAds is the method that
     * fetches an ad.
     */
    override fun loadAd() {
        bindAndShow()
    }

    /**
     * Resets to the first id. Cancelling the Job only stops the load coroutine before its isActive
     * check, because the coroutine has no later suspension points.
     */
    override fun destroy2() {
        super.destroy2()
        adIndex = 0
        if (loadJob?.isActive == true) {
            loadJob?.cancel(null)
        }
        loadJob = null
    }

    override fun releaseAd() {
        nativeAd?.destroy()
        nativeAd = null
        nativeAdView?.destroy()
        nativeAdView = null
    }

    override fun nextAdId(): String {
        AdsManager2.get()
        val id = super.nextAdId()
        // copy runs only when the id really changed, so an unchanged id keeps the same event
        // objects.
        if (id != loadEvent.adId) loadEvent = loadEvent.copy(adId = id)
        if (id != showEvent.adId) showEvent = showEvent.copy(adId = id)
        return id
    }

    override fun onRetry() {
        // INVISIBLE hides the ad but keeps its layout space; DIALOG ads stay visible unless
        // hideNativeAds is set.
        if (nativeAdType != NativeAdType.DIALOG || AdsManager2.get().hideNativeAds) nativeAdView?.visibility = View.INVISIBLE
    }

    /**
     * Clears the container's contents but keeps adContainer assigned, so a later bind can reuse
     * it.
     */
    override fun onDestroyed() {
        adContainer?.let { c ->
            if (c.childCount > 0) {
                val child = c.getChildAt(0)
                if (child is NativeAdView) child.destroy()
            }
            c.removeAllViews()
        }
    }

    override fun onPrepare() {
        val am = AdsManager2.get()
        // This is the same condition that bindAndShow checks before choosing this method over
        // onRetry.
        if ((am.showNativeAds && !am.hideNativeAds) || (nativeAdType == NativeAdType.DIALOG && !AdsManager2.get().hideNativeAds)) {
            nativeAdView?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("InflateParams")
    fun loadAds(context: Context?, container: ViewGroup?) {
        AdsManager2.get()
        context ?: return
        // The loader and its listeners receive the application context rather than the context
        // passed in.
        val context = context.applicationContext
        // A non-null container replaces the old one after that one is emptied; a null container
        // keeps the previous adContainer.
        container?.also {
            onDestroyed()
            adContainer = it
        }
        // The id is taken before canLoad and the network check, so the events carry this id even
        // when the method returns early.
        val adsId = nextAdId()
        if (!canLoad()) return

        if (!NetworkUtils.isConnected()) {
            AdLogger.warn("$logTag RETURN when no network connected\nid: $currentAdId")
            return
        }
        loading = true
        refreshPending = false
        try {
            for (holder in holders.values) {
            }
        } catch (ignored: Exception) {
        }

        // Cancels any earlier load so that only the latest request continues.
        if (loadJob?.isActive == true) {
            loadJob?.cancel(null)
        }
        loadJob = null
        loadJob = Job()
        GlobalScope.launch(AppDispatchers.context + loadJob!!) {
            val builder = AdLoader.Builder(context, adsId)
            if (coroutineContext[Job]?.isActive == false) return@launch
            // The coroutine runs on AppDispatchers.context, so UI work is posted to mainHandler.
            mainHandler.post(ShowLoadingRunnable(this@NativeAdViewWrapper, 0))
            // An id that failed recently skips the request and goes through the same fallback with
            // code -101 as a real failure.
            if (AdsManager2.get().hasJustFailed(adsId)) {
                AdLogger.warn("$logTag RETURN because this id just failed to load, waitingTimeWhenLoadFailedInMs = ${AdsManager2.get().waitingTimeWhenLoadFailed} id: $adsId ")
                mainHandler.post { onLoadFailed(context, -101) }
                return@launch
            }
            builder.forNativeAd(NativeAdLoadedListener(this@NativeAdViewWrapper, adsId))
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

            builder.withNativeAdOptions(adOptions)
            builder.withAdListener(LoadAdListener(this@NativeAdViewWrapper, adsId, context))
            AdLogger.debug("$logTag\nloadAd adsId: $adsId")
            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())
            // apply changes the shared loadEvent in place, so its action stays "load" until
            // onLoadFailed sets it again.
            AdsManager2.getInstance().logLoadAdEvent(loadEvent.apply { action = "load" })
        }
    }


    fun bindAndShow() {
        // Without a loaded ad nothing is bound and the visibility flags are not applied.
        val nativeAd = nativeAd ?: return
        val container = adContainer
        val containerId: Any = container?.hashCode() ?: "NULL"
        AdLogger.debug("$logTag showAds with layoutType = $nativeAdType container: $containerId")

        container?.let {
            // Returning from let skips binding and the show log, but the visibility check at the
            // end still runs.
            val context = it.context ?: return@let

            // Adjust container layout params
            val layoutParams = it.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams

            // Reuse or inflate the ad view
            val adView: NativeAdView
            // A NativeAdView already in slot 0 is reused on refresh. Otherwise a layout is
            // inflated for the type; MEDIUM and any unlisted type share the same layout.
            if (it.childCount > 0 && it.getChildAt(0) is NativeAdView) {
                adView = it.getChildAt(0) as NativeAdView
            } else {
                val layout = when {
                    nativeAdType === NativeAdType.SMALL -> R.layout.vts_unified_admob_small_ad
                    nativeAdType === NativeAdType.MEDIUM -> R.layout.vts_unified_admob_ad
                    nativeAdType === NativeAdType.DIALOG -> R.layout.vts_unified_admob_dialog_ad
                    else -> R.layout.vts_unified_admob_ad
                }
                // The view is inflated with attachToRoot false and added after the container is
                // cleared, so the ad view is the container's only child.
                adView = LayoutInflater.from(context).inflate(layout, it, false) as NativeAdView
                it.removeAllViews()
                it.addView(adView)
            }

            // elapsedRealtime does not jump when the wall clock is changed.
            shownAtMillis = SystemClock.elapsedRealtime()
            it.visibility = View.VISIBLE
            // Removing before adding keeps the listener registered only once across repeated
            // binds.
            it.removeOnAttachStateChangeListener(attachListener)
            it.addOnAttachStateChangeListener(attachListener)
            nativeAdView = adView
            // An exception from any asset, including the one rethrown by styleAdView, is logged
            // here; the show event is still logged after it.
            try {
                val mediaView = adView.findViewById<MediaView?>(R.id.ad_media)
                mediaView?.let { _mediaView -> adView.mediaView = _mediaView }
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                styleAdView(adView)
                val headlineView = nativeAdView
                (headlineView?.headlineView as TextView?)?.apply {
                    this.text = nativeAd.headline
                }
                // A missing asset uses INVISIBLE to keep the layout stable; only the icon uses
                // GONE and collapses its space.
                if (adView.bodyView != null) {
                    if (nativeAd.body == null) {
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        (adView.bodyView as TextView).apply {
                            text = nativeAd.body
                        }
                    }
                }
                if (adView.callToActionView != null) {
                    if (nativeAd.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        if (adView.callToActionView is Button) {
                            (adView.callToActionView as? Button)?.apply {
                                this.text = nativeAd.callToAction
                            }
                        } else if (adView.callToActionView is TextView) {
                            (adView.callToActionView as? TextView)?.apply {
                                this.text = nativeAd.callToAction
                            }
                        }
                    }
                }
                if (adView.iconView != null) {
                    if (nativeAd.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        adView.iconView.visibility = View.VISIBLE
                        (adView.iconView as ImageView).let { _imgView ->
                            _imgView.setImageDrawable(nativeAd.icon!!.drawable)
                        }
                    }
                }
                if (adView.priceView != null) {
                    if (nativeAd.price == null) {
                        adView.priceView.visibility = View.INVISIBLE
                    } else {
                        adView.priceView.visibility = View.VISIBLE
                        (adView.priceView as TextView).apply {
                            text = nativeAd.price
                        }
                    }
                }
                if (adView.storeView != null) {
                    if (nativeAd.store == null) {
                        adView.storeView.visibility = View.INVISIBLE
                    } else {
                        adView.storeView.visibility = View.VISIBLE
                        (adView.storeView as TextView).apply {
                            text = nativeAd.store
                        }
                    }
                }
                if (nativeAd.advertiser == null) {
                    adView.advertiserView?.visibility = View.INVISIBLE
                } else {
                    adView.advertiserView?.apply {
                        visibility = View.VISIBLE
                        (adView.advertiserView as TextView).apply {
                            text = nativeAd.advertiser
                        }
                        // In the SMALL layout the advertiser takes the store's place. A rating
                        // hides both store and advertiser, so a small ad that has an advertiser
                        // and a rating shows only the rating.
                        if (nativeAdType === NativeAdType.SMALL) {
                            adView.storeView?.visibility = View.GONE
                        }
                    }
                }
                if (nativeAd.starRating == null) {
                    adView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    adView.starRatingView?.apply {
                        (adView.starRatingView as RatingBar).also { ratingBar ->
                            ratingBar.rating = nativeAd.starRating!!.toFloat()
                            ratingBar.visibility = View.VISIBLE
                            if (nativeAdType === NativeAdType.SMALL) {
                                adView.storeView?.visibility = View.GONE
                                adView.advertiserView?.visibility = View.GONE
                            }
                        }
                    }
                }
                // The asset views are registered first, and only then is the ad attached to the
                // view.
                adView.nativeAd = nativeAd
                val vc = nativeAd.mediaContent
                // Video controls are set up only when the layout has a MediaView and the ad has
                // media content.
                if (mediaView != null && vc != null) {
                    if (vc.hasVideoContent()) {
                        val videoController = vc.videoController
                        // Mute the video asset.
                        videoController.mute(true)
                        videoController.videoLifecycleCallbacks = VideoLifecycleListener()
                    }
                }
            } catch (ex: Exception) {
                AdLogger.error(ex)
            }

            // Logged once per bind whenever a container is present, even if binding failed.
            AdsManager2.getInstance().logShowAdEvent(showEvent)//Log show
        }

        // With showNativeAds false and hideNativeAds false, a DIALOG ad goes to onPrepare and is
        // shown, while a SMALL ad goes to onRetry and is hidden.
        if ((AdsManager2.get().showNativeAds && !AdsManager2.get().hideNativeAds) || (nativeAdType === NativeAdType.DIALOG && !AdsManager2.get().hideNativeAds)) {
            onPrepare()
        } else {
            onRetry()
        }
    }

    companion object {
        /**
         * Tints the call-to-action background, and applies a text color only when it is not -1.
         * Any failure is rethrown as a RuntimeException, which the caller's try block catches.
         */
        private fun styleAdView(nativeAdView: NativeAdView?) {
            try {
                nativeAdView!!.callToActionView?.setBackgroundTintList(ColorStateList.valueOf(AdsManager2.get().ctaTintColor))
                if (AdsManager2.get().primaryTextColor != -1) {
                    (nativeAdView.findViewById<View?>(2131296329) as TextView?)?.setTextColor(
                        AdsManager2.get().primaryTextColor
                    )
                }
                if (AdsManager2.get().secondaryTextColor != -1) {
                    (nativeAdView.findViewById<View?>(R.id.ad_headline) as TextView?)?.setTextColor(
                        AdsManager2.get().secondaryTextColor
                    )
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
    }

    /** After a click: pending retries are dropped and the spent ad is released. */
    fun resetState() {
        // A null token removes every pending runnable and message on mainHandler, including
        // scheduled retries, before the spent ad is released.
        mainHandler.removeCallbacksAndMessages(null)
        releaseAd()
    }

    fun onLoadFailed(context: Context, code: Int) {
        // While more ids remain, the wrapper advances to the next one and retries after 2000 ×
        // (adIndex + 1) ms. With three ids, a failure on id 0 retries id 1 after 4000 ms, and a
        // failure on id 1 retries id 2 after 6000 ms. A failure on id 2, or on the only id, resets
        // adIndex to 0 and passes the code to trimAll.
        if (adIds.size > 1 && (adIndex < adIds.size - 1)) {
            onDestroyed()
            adIndex++
            nextAdId()
            //reload again (simple)
            val waitMillis = (2000L * (adIndex + 1))
            val runnable = RetryRunnable(2, this, context)
            mainHandler.postDelayed(runnable, waitMillis)
        } else {
            adIndex = 0
            trimAll(code)
        }

        // The failure is logged in both branches, after adIndex has been updated.
        AdsManager2.getInstance().logLoadAdEvent(loadEvent.apply {
            action = "load_failed"
        })
    }
}
