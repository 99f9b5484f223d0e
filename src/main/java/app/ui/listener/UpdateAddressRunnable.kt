package app.ui.listener

import com.obralix.norterio.models.Address

/**
 * Posted to the radar card's views: shows [address] on the card's radar map, loading the whole
 * page again when [reload] is set (the refresh button), else only moving to it once loaded.
 */
class UpdateAddressRunnable(
    private val subView: RadarSubView,
    private val address: Address?,
    private val reload: Boolean,
) : Runnable {
    override fun run() {
        val address = address ?: return
        val controller = subView.webRadarWrapper ?: return
        if (reload) controller.reloadMap(address) else controller.loadMap(address)
    }
}
