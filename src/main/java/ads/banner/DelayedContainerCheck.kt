/*
 * Logs the banner's show event only if the banner is attached to the given container and that
 * container is visible; for MEDIUM banners the check first suspends for 500 ms without blocking
 * the thread.
 */
package ads.banner

import ads.AdsManager2
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.delay

internal class DelayedContainerCheck(
	private val banner: BannerAd,
	private val container: ViewGroup,
) {

	suspend fun run() {
		if (banner.bannerType == BannerAd.BannerType.MEDIUM) {
			delay(500L)
		}

		if (banner.isAttachedTo(container) && container.visibility == View.VISIBLE) {
			val adsManager = AdsManager2.Companion.getInstance()
			val showEv = banner.showEvent
			adsManager.logShowAdEvent(showEv)
		}
	}
}
