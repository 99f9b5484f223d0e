package app.permission

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.banner.BannerAd

/**
 * What the exit dialog's listeners read: the context and screen it is shown for, and the banner
 * ad with the container it goes into and the placeholder shown until it loads.
 */
open class ExitDialogHost(@JvmField val hostContext: Context, @JvmField val screenName: String) {
    @JvmField var bannerAd: BannerAd? = null
    @JvmField var placeholderView: View? = null
    @JvmField var adContainer: ViewGroup? = null
}
