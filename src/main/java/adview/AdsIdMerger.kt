package adview

import android.view.View
import android.view.ViewGroup

/** Puts a loaded ad view into its container, out of any earlier parent, and shows the container. */
object AdsIdMerger {
    @JvmStatic
    fun attachTo(container: ViewGroup?, adView: View) {
        if (container == null) return
        if (adView.parent !== container) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.removeAllViews()
            container.addView(adView)
        }
        container.visibility = View.VISIBLE
    }
}
