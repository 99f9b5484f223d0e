/*
 * Connects the user's unit preferences and radar layer keys to the radar WebView and the layer
 * picker. getMetricUnit turns a layer key plus the stored wind, precipitation, pressure and
 * temperature settings into a unit string. updateOverlayMetric wraps that string in a W.overlays
 * script call loaded into the WebView, and buildRadarLayers turns the requested keys into labelled
 * RadarLayer entries with icons. Preferences are read anew on every call, so nothing is cached
 * here.
 */
package app.notification2

import android.content.Context
import android.webkit.WebView
import app.di.AppServices
import logging.AppLogger
import app.utils.CollectionUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.data.models.radar.RadarLayer

object RadarLayerHelper {
    /**
     * Lists six keys; "waves" and "currents" get units and picker entries below but are not in
     * this array.
     */
    val layerKeys = arrayOf("wind", "rain", "temp", "clouds", "rh", "pressure")

    fun updateOverlayMetric(context: Context, webViewRadar: WebView?, layer: String) {
        val unit = getMetricUnit(context, layer)
        if (unit.isEmpty()) {
            return
        }
        // For layer "wind" with unit "kt" this builds W.overlays.wind.setMetric('kt'), run as a
        // javascript: URL; with a null WebView the load is skipped but the command is still
        // logged.
        val jsCommand = StringBuilder()
        jsCommand.append("W.overlays.$layer.setMetric('")
        jsCommand.append(unit)
        jsCommand.append("')")
        webViewRadar?.loadUrl("javascript:$jsCommand")
        AppLogger.debug("changeMetric:\n$jsCommand")
    }

    /**
     * Each stored unit string is compared against an enum constant's toString, and a value
     * matching no constant falls to the last option of its branch.
     */
    fun getMetricUnit(context: Context, layerKey: String): String {
        val preferencesHelper: PreferencesHelper = AppServices.get().getPreferencesHelper(context)
        // Clouds and waves have no unit setting of their own and follow the wind speed unit,
        // giving "in" or "ft" only when it is mph; temperature gives "°C" when isTemperatureUnit
        // is true and "°F" otherwise.
        when (layerKey) {
            "wind", "currents" -> {
                val s = preferencesHelper.windSpeedUnit
                return when {
                    s == WindSpeed.Mph.toString() -> "mph"
                    s == WindSpeed.Ms.toString() -> "m/s"
                    s == WindSpeed.Knot.toString() -> "kt"
                    s == WindSpeed.Fts.toString() -> "bft"
                    else -> "km/h"
                }
            }

            "rain" -> return if (preferencesHelper.precipitationUnit == Precipitation.inch.toString()) "in" else "mm"
            "clouds" -> return if (preferencesHelper.windSpeedUnit == WindSpeed.Mph.toString()) "in" else "mm"
            "pressure" -> {
                val pressureUnit = preferencesHelper.pressureUnit
                return if (pressureUnit == Pressure.inHg.toString()) "inHg"
                else if (pressureUnit == Pressure.mmHg.toString()) "mmHg"
                else if (pressureUnit == Pressure.mBar.toString()) "mBar" else "hPa"
            }

            "temp" -> return if (!preferencesHelper.isTemperatureUnit) "°F" else "°C"
            "waves" -> return if (preferencesHelper.windSpeedUnit == WindSpeed.Mph.toString()) "ft" else "m"
            else -> {}
        }
        // Reached for "rh" and any unknown key, so those layers get "hPa" too.
        return "hPa"
    }

    /**
     * Output order is fixed by the checks below, not by the input: ["rain", "wind", "x"] yields
     * wind then rain, a key repeated in the input still gives one entry, and unknown keys are
     * dropped.
     */
    fun buildRadarLayers(context: Context, layerName: List<String>): ArrayList<RadarLayer> {
        if (CollectionUtils.isNullOrEmpty(layerName)) {
            return arrayListOf()
        }
        val layers = arrayListOf<RadarLayer>()
        layerName.run {
            if (contains("wind")) {
                val name = context.getString(R.string.label_wind)
                val drawable = R.drawable.ic_wind_forecast
                layers.add(RadarLayer(name, "wind", drawable))
            }
            if (contains("temp")) {
                val name = context.getString(R.string.label_temperature)
                val drawable = R.drawable.ic_wind_temperature
                layers.add(RadarLayer(name, "temp", drawable))
            }
            if (contains("rain")) {
                val name = context.getString(R.string.opt_radar_rain)
                val drawable = R.drawable.ic_opt_radar_rain
                layers.add(RadarLayer(name, "rain", drawable))
            }
            if (contains("pressure")) {
                val name = context.getString(R.string.label_pressure)
                val drawable = R.drawable.ic_opt_radar_pressure
                layers.add(RadarLayer(name, "pressure", drawable))
            }
            if (contains("rh")) {
                val name = context.getString(R.string.label_humidity)
                val drawable = R.drawable.ic_opt_radar_rh
                layers.add(RadarLayer(name, "rh", drawable))
            }
            if (contains("clouds")) {
                val name = context.getString(R.string.opt_radar_clouds)
                val drawable = R.drawable.ic_opt_radar_clouds
                layers.add(RadarLayer(name, "clouds", drawable))
            }
            if (contains("waves")) {
                val name = context.getString(R.string.label_ocean_waves)
                val drawable = R.drawable.ic_wave
                layers.add(RadarLayer(name, "waves", drawable))
            }
            if (contains("currents")) {
                val name = context.getString(R.string.label_ocean_current)
                val drawable = R.drawable.ic_current
                layers.add(RadarLayer(name, "currents", drawable))
            }
        }
        return layers
    }
}
