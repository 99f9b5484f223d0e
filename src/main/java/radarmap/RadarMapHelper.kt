package radarmap

import android.content.Context
import android.webkit.WebView
import app.norterio.NorteRioManager
import app.notification2.RadarLayerHelper
import com.obralix.norterio.models.Address
import logging.AppLogger

/**
 * Builds the radar map page URL and drives the loaded page through its W.* script API: centre
 * the map, switch the overlay layer and show a layer with the user's unit.
 */
object RadarMapHelper {
    /** The radar map page, as the previous version loads it, on the service_domain server. */
    private const val RADAR_PAGE = "en/apiv2/map.php"

    /** The page centred on the address with the given overlay layer ("wind", "temp", ...). */
    @JvmStatic
    fun buildRadarUrl(context: Context, address: Address, layer: String): String =
        NorteRioManager.domain("service_domain", "https://api.service.example/") +
            "$RADAR_PAGE?lat=${address.latitude}&lng=${address.longitude}&overlay=$layer"

    @JvmStatic
    fun moveToLocation(webView: WebView, latitude: Double, longitude: Double) {
        run(webView, "W.maps.setView([$latitude,$longitude])")
    }

    /** Switches the page's overlay to layer and shows it in the user's unit. */
    @JvmStatic
    fun changeLayer(context: Context, webView: WebView, layer: String) {
        run(webView, "W.store.set('overlay','$layer')")
        RadarLayerHelper.updateOverlayMetric(context, webView, layer)
    }

    /** Applies the user's unit to the page's layer (its labels follow the unit settings). */
    @JvmStatic
    fun showOverlay(context: Context, webView: WebView, layer: String) {
        RadarLayerHelper.updateOverlayMetric(context, webView, layer)
    }

    private fun run(webView: WebView, script: String) {
        try {
            webView.evaluateJavascript(script, null)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
