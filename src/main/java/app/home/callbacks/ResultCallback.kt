/*
 * A Function1 where kind 0 refreshes the radar web view's "temp" overlay if a presenter exists.
 * Other kinds forward an Address to an AddressSelectionCallback.
 */
package app.home.callbacks

import app.notification2.RadarLayerHelper
import weatherpage.AddressSelectionCallback
import com.obralix.norterio.models.Address

class ResultCallback(
        val listener: Any,
        val type: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when(type) {
            0 -> {
                // Any argument other than Unit throws here.
                p1 as Unit
                (listener as RadarFragment).apply {
                    presenter?.apply {
                        RadarLayerHelper.updateOverlayMetric(safeContext(), webView, "temp")
                    }
                }
            }
            else -> {
                val result = p1 as Address
                (listener as AddressSelectionCallback).invoke(result)
            }

        }
        return Unit
    }

}
