/*
 * Reacts to adaptive banner events by driving the owning BannerAd and logging load results through
 * the shared AdsManager2 instance. A click reports itself and starts a fresh adaptive load. A
 * failure marks the id failed and hands the error code to the banner. A success clears the id from
 * the failed set, then runs pauseAll and loadAd.
 */
package ads.banner

import ads.AdsManager2
import android.os.SystemClock
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import deferred.AdLogger

internal class AdaptiveAdListener(
	private val adId: String?,
	private val banner: BannerAd,
) : AdListener() {

	override fun onAdClicked() {
		super.onAdClicked()
		// Order: holders are notified, the click is reported, then the current ad is released
		// before a new adaptive ad is requested.
		banner.destroyAll()
		banner.reportClick("banner")
		banner.onDestroyed()
		banner.releaseAd()
		banner.loadAdaptiveAd(null)
	}

	override fun onAdFailedToLoad(error: LoadAdError) {
		super.onAdFailedToLoad(error)

		val maybeErrorMessage = error.message
		// Example: code 1 with message "x" gives "\nErrorCode: 1\nErrorMsg: x\nid: <adId>"; an
		// empty message drops the ErrorMsg line.
		val sb1 = if (maybeErrorMessage.isNotEmpty()) {
			"\nErrorMsg: ${error.message}"
		} else ""

		val sb2 = "\nErrorCode: ${error.code}$sb1\nid: $adId"
		AdLogger.error("${banner.logTag} AdaptiveBanner $sb2")

		AdsManager2.Companion.getInstance().markFailed(banner.currentAdId)
		// isAdaptive = true lets onLoadFailed tell this call apart from MediumAdListener's, which
		// passes false.
		banner.onLoadFailed(isAdaptive = true, code = error.code)

		val adsManager = AdsManager2.Companion.getInstance()
		val loadEv = banner.loadEvent
		// The same loadEvent object is shared by the callbacks; its action is overwritten before
		// each log.
		loadEv.action = "load_failed"
		adsManager.logLoadAdEvent(loadEv)
	}

	override fun onAdLoaded() {
		super.onAdLoaded()
		AdLogger.info("${banner.logTag} \nAdaptiveBanner loaded - mAdId: $adId")
		val manager = AdsManager2.Companion.getInstance()
		// A null adId skips removal from the failed set.
		if (adId != null) {
			manager.failedAdIds.remove(adId)
		}
		SystemClock.elapsedRealtime()

		banner.pauseAll()
		banner.loadAd()

		val adsManager = AdsManager2.Companion.getInstance()
		val loadEv = banner.loadEvent
		loadEv.action = "loaded"
		adsManager.logLoadAdEvent(loadEv)
	}
}
