/*
 * A card view that inflates the section layout, embeds a radar WebView driven by
 * RadarWebController, and sends taps on the overlay and the navigation icon to a delegate that is
 * set later. The context is cast to FragmentActivity for the controller, for observing its
 * liveData, and again in unobserveRadar. If a cast or the WebView fails inside init, the exception
 * is caught and webRadarWrapper stays null.
 */
package app.ui.listener

import com.obralix.weather.R

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.customlayout.MoreButtonOwner
import app.home.callbacks.RadarWebController
import app.subview.BaseSubView
import app.ui.binding.ItemCardSectionBinding
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.norterio.models.Address

class RadarSubView(context: Context) : BaseSubView(context), MoreButtonOwner<CommonMoreButtonView> {
    var binding: ItemCardSectionBinding
        private set

    private val hostContext: Context = context
    var address: Address? = null
    var webRadarWrapper: RadarWebController? = null
        private set
    private var openRadarScreenDelegate: (() -> Unit)? = null
    /**
     * A read-only view of the same delegate that taps invoke.
     */
    val onLayerClick: (() -> Unit)? get() = openRadarScreenDelegate

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_card_section, this, false)
        addView(view)
        binding = ItemCardSectionBinding.bind(view)
        // The delegate is read at tap time, so one set after construction still takes effect.
        // Until it is set, taps do nothing.
        binding.overlayView.setOnClickListener { openRadarScreenDelegate?.invoke() }
        binding.imageActionNavigation.setOnClickListener {
            openRadarScreenDelegate?.invoke()
        }
        try {
            val radarWebView = WebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            binding.cardWebview.addView(radarWebView)
            webRadarWrapper = RadarWebController(
                context as FragmentActivity, radarWebView, binding.loadingProgressBar, binding.nameTextView
            )
            webRadarWrapper?.liveData?.observe(context as FragmentActivity) { resp ->

            }
        } catch (e: Exception) {
            // Creating the WebView can fail; the card is then shown without the radar.
        }
        // The background is set outside the try block, so it is applied even when the radar could
        // not be created.
        background = ContextCompat.getDrawable(hostContext, R.drawable.bg_card_weather)
    }

    fun setOpenRadarScreenDelegate(openRadarScreenDelegate: () -> Unit) {
        this.openRadarScreenDelegate = openRadarScreenDelegate
    }

    override fun unobserveRadar() {
        super.unobserveRadar()
        // The safe call skips the cast when webRadarWrapper is null. Otherwise it removes the
        // observers that init registered with the same activity as owner.
        webRadarWrapper?.liveData?.removeObservers(hostContext as FragmentActivity)
    }

    override val moreButton: CommonMoreButtonView
        get() = binding.btMore
}
