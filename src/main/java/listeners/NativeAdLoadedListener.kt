package listeners

import ads.AdsManager2
import ads.banner.NativeAdViewWrapper
import com.google.android.gms.ads.nativead.NativeAd

/** A native ad arrived for [adsId]: it replaces the previous one and is shown in the wrapper's container. */
class NativeAdLoadedListener(private val wrapper: NativeAdViewWrapper, private val adsId: String) :
    NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        AdsManager2.get().failedAdIds.remove(adsId)
        wrapper.mainHandler.post {
            wrapper.nativeAd?.takeIf { it !== nativeAd }?.destroy()
            wrapper.nativeAd = nativeAd
            AdsManager2.getInstance().logLoadAdEvent(wrapper.loadEvent.apply { action = "loaded" })
            wrapper.loadAd()
            // Loaded: clears loading, keeps the ad for the next canLoad and tells the holders.
            wrapper.pauseAll()
        }
    }
}
