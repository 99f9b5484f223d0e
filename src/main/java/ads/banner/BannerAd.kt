package ads.banner

import ads.AdsManager2
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obralix.ads.models.AdLoadEvent
import com.obralix.ads.models.AdShowedEvent
import com.obralix.ads.models.AdsType
import deferred.AdLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A banner slot: [show] loads an ad view for the slot's ids (an adaptive banner for the bottom
 * bar, a medium rectangle elsewhere) and puts it into the container once loaded. A failed id
 * passes to the next one.
 */
class BannerAd(context: Context?, adIds: List<String>?, val bannerType: BannerType) :
    BaseAdWrapper(context ?: Utils.getApp(), adIds.orEmpty()) {

    enum class BannerType(val adsType: AdsType) {
        NORMAL(AdsType.BANNER_BOTTOM),
        MEDIUM(AdsType.BANNER_EMPTY_SCREEN),
        EXIT_DIALOG(AdsType.BANNER_EXIT_DIALOG),
        NEWS_DIALOG(AdsType.BANNER_NEWS_DIALOG)
    }

    @JvmField var adView: AdView? = null
    private var adaptive = bannerType == BannerType.NORMAL

    val loadEvent: AdLoadEvent get() = AdLoadEvent(bannerType.adsType.value, "", currentAdId)
    val showEvent: AdShowedEvent get() = AdShowedEvent(bannerType.adsType.value, "", currentAdId)

    fun setAdListener(holder: AdHolder) = register(holder)

    fun isAttachedTo(container: ViewGroup): Boolean = adView != null && adView?.parent === container

    /** Shows the loaded ad in [container], or starts loading one for it. */
    fun show(container: ViewGroup?) {
        adContainer = container
        if (adView != null && !loading) loadAd() else if (canLoad()) {
            if (adaptive) loadAdaptiveAd(container) else loadMediumAd(container)
        }
    }

    fun loadAdaptiveAd(container: ViewGroup?) = request(container, true)

    /** The bottom banner is the adaptive one; a null container only preloads it. */
    fun loadBottomBanner(container: ViewGroup?) = loadAdaptiveAd(container)

    fun loadMediumAd(container: ViewGroup?) = request(container, false)

    private fun request(container: ViewGroup?, adaptive: Boolean) {
        container?.let { adContainer = it }
        this.adaptive = adaptive
        val ctx = context ?: return
        val id = nextAdId()
        if (id.isEmpty()) return
        loading = true
        val view = AdView(ctx)
        view.adUnitId = id
        view.setAdSize(
            if (adaptive) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()))
            else AdSize.MEDIUM_RECTANGLE
        )
        view.adListener = if (adaptive) AdaptiveAdListener(id, this) else MediumAdListener(id, this)
        view.setOnPaidEventListener(AdsManager2.getInstance().newAdLoader(id, bannerType.adsType.value))
        adView = view
        AdLogger.info("$logTag load banner id: $id")
        view.loadAd(AdRequest.Builder().build())
        AdsManager2.getInstance().logLoadAdEvent(loadEvent.also { it.action = "request" })
    }

    /** The ad has loaded: it goes into the container, and its show is logged once it is visible. */
    override fun loadAd() {
        loading = false
        val view = adView ?: return
        val container = adContainer ?: return
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view)
        }
        shownAtMillis = SystemClock.elapsedRealtime()
        MainScope().launch { DelayedContainerCheck(this@BannerAd, container).run() }
    }

    /** The next id is tried; after the last one the slot stays empty until the next show. */
    fun onLoadFailed(isAdaptive: Boolean, code: Int) {
        loading = false
        AdLogger.error("$logTag load failed, code $code, adaptive $isAdaptive")
        releaseAd()
        adIndex++
        if (adIndex < adIds.size) request(adContainer, isAdaptive) else adIndex = 0
    }

    override fun releaseAd() {
        adView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        adView = null
    }
}
