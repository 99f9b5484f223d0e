package app.home.callbacks

import android.content.Context
import ads.banner.NativeAdViewWrapper

/** Kind 2: loads the native ad of [target] again into its container (posted after a failed load or a click). */
class RetryRunnable(private val kind: Int, private val target: Any, private val context: Context) : Runnable {
    override fun run() {
        val wrapper = target as NativeAdViewWrapper
        wrapper.loadAds(context, wrapper.adContainer)
    }
}
