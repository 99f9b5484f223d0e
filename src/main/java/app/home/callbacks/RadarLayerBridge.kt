/*
 * Receives the radar page's layer list through a JavaScript bridge. It parses JSON shaped as
 * {"layouts":[{"name":...}]} and keeps non-empty names. If none remain it falls back to
 * RadarLayerHelper.layerKeys. It then passes the list to the fragment's radar container and posts
 * DeferredAction kind 0 to the main handler.
 */
package app.home.callbacks

import android.text.TextUtils
import android.webkit.JavascriptInterface
import logging.AppLogger
import app.notification2.RadarLayerHelper
import app.utils.CollectionUtils
import org.json.JSONObject

class RadarLayerBridge(
    val fragment: RadarFragment?
) {

    @JavascriptInterface
    fun returnAndroid(data: String) {
        val layers = ArrayList<String>()
        // An empty string skips parsing. Malformed JSON or a missing "layouts" key is logged, and
        // any names gathered before the failure are kept.
        try {
            if (!TextUtils.isEmpty(data)) {
                val jsonObject = JSONObject(data)
                val jsonArray = jsonObject.getJSONArray("layouts")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val layer = jsonArray.getJSONObject(i)
                        val name = layer.optString("name")
                        if (name != null && name.isNotEmpty()) {
                            layers.add(name)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // Fall back to the built-in layers when the page reports none
        if (CollectionUtils.isEmpty(layers)) {
            layers.addAll(RadarLayerHelper.layerKeys.toList())
        }
        AppLogger.logInfo("\n************ \nlayers: ${layers.size} \ndata: $data \n************")
        // With no fragment the parsed list is logged and then dropped.
        fragment?.let {
            AppLogger.logDebug("setLayerList: ${layers.size}")
            it.radarContainer?.setRadarLayers(layers)
            // WebView calls JavaScript interface methods off the main thread, so the visibility
            // changes go through mainHandler.
            it.mainHandler.post(DeferredAction(it, 0))
        }

    }

}
