/*
 * Counterpart of AdaptiveAdListener for medium banner views. A click reports itself and requests a
 * new medium ad. A failure marks the current id failed and calls onLoadFailed with isAdaptive =
 * false. A load clears the id from the failed set and runs pauseAll, then loadAd. Every load
 * result is logged through the shared event.
 */
package ads.banner

import ads.AdsManager2
import android.os.SystemClock
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import deferred.AdLogger

internal class MediumAdListener(
    private val adId: String?,
    private val banner: BannerAd,
) : AdListener() {

	override fun onAdClicked() {
		super.onAdClicked()
		// The current ad is torn down before loadMediumAd(null) starts its replacement.
		banner.destroyAll()
		banner.reportClick("banner")
		banner.onDestroyed()
		banner.releaseAd()
		banner.loadMediumAd(null)
	}

	override fun onAdFailedToLoad(error: LoadAdError) {
		super.onAdFailedToLoad(error)

		val maybeErrorMessage = error.message
		val sb1 = if (maybeErrorMessage.isNotEmpty()) {
			"\nErrorMsg: ${error.message}"
		} else ""

		val sb2 = "\nErrorCode: ${error.code}$sb1\nid: $adId"
		AdLogger.error("${banner.logTag} MediumAdView $sb2")

		AdsManager2.Companion.getInstance().markFailed(banner.currentAdId)
		banner.onLoadFailed(isAdaptive = false, code = error.code)

		val adsManager = AdsManager2.Companion.getInstance()
		// loadEvent is shared with the other callbacks; its action is overwritten before each log.
		val loadEv = banner.loadEvent
		loadEv.action = "load_failed"
		adsManager.logLoadAdEvent(loadEv)
	}

	override fun onAdLoaded() {
		super.onAdLoaded()
		AdLogger.debug("${banner.logTag} MediumAdView loaded - mAdId: ${banner.currentAdId} \nBannerType: ${banner.bannerType}")
		AdsManager2.Companion.getInstance().failedAdIds.remove(banner.currentAdId)
		SystemClock.elapsedRealtime()

		banner.pauseAll()
		banner.loadAd()

		val adsManager = AdsManager2.Companion.getInstance()
		val loadEv = banner.loadEvent
		loadEv.action = "loaded"
		adsManager.logLoadAdEvent(loadEv)
	}
}
