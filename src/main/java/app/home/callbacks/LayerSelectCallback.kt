/*
 * A Function1 callback whose integer kind selects one of two flows. Kind 0 takes a radar layer
 * key, logs the matching analytics event and stores the key on the fragment. It then persists the
 * key and posts a change event, and finally hides the radar. Other kinds take an Address chosen in
 * search and either select it or ask to add it.
 */
package app.home.callbacks

import app.analytics.MapLayerType
import app.base.ScreenAnalyticsFragment
import org.greenrobot.eventbus.EventBus
import app.di.AppServices
import app.events.SettingEventType
import app.search.SearchFragment
import com.obralix.norterio.models.Address

class LayerSelectCallback(
        val listener: ScreenAnalyticsFragment,
        val type: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when(type) {
            0 -> {
                (listener as RadarFragment).apply {
                    val value = p1 as String
                    // Unknown keys fall back to the wind event, the same as "wind".
                    val layerEvent = when(value) {
                        "clouds" -> MapLayerType.WEATHER_RADAR_LAYER_CLOUDS
                        "pressure" -> MapLayerType.WEATHER_RADAR_LAYER_PRESSURE
                        "rh" -> MapLayerType.WEATHER_RADAR_LAYER_HUMIDITY
                        "rain" -> MapLayerType.WEATHER_RADAR_LAYER_RAIN
                        "temp" -> MapLayerType.WEATHER_RADAR_LAYER_TEMPERATURE
                        "wind" -> MapLayerType.WEATHER_RADAR_LAYER_WIND
                        else -> MapLayerType.WEATHER_RADAR_LAYER_WIND
                    }
                    trackEvent(layerEvent.eventName, "")
                    weatherType = value
                    // Persisting needs a view model, but hideRadar below runs either way.
                    if (viewModel != null) {
                        val context = requireContext()
                        val layer = weatherType
                        // The shared services object is created on first use, so the !! below
                        // reads a value set just before.
                        if (AppServices.instance == null) {
                            AppServices.instance = AppServices()
                        }
                        val services = AppServices.instance!!
                        val preferencesHelper = services.getPreferencesHelper(context)
                        // Writes and events happen only on a real change. With "rain" stored,
                        // choosing "rain" again writes nothing and posts no event.
                        if (preferencesHelper.radarLayerType != layer) {
                            preferencesHelper.putString("pref_radar_layer_type", layer)
                            EventBus.getDefault().post(SettingEventType.RADAR_LAYER_TYPE_CHANGED)
                        }
                    }
                    hideRadar()
                }
            }
            else -> {
                val address = p1 as Address
                (listener as SearchFragment).apply {
                    // An active address is selected by id. Otherwise a confirm-add dialog opens,
                    // with true as its second argument.
                    if (address.isActive) {
                        onAddressSelected(address.id.toLong())
                    } else {
                        showConfirmAddLocationDialog(address, true)
                    }
                }
            }
        }
        // Unit is returned only to satisfy Function1<Any, Any>.
        return Unit
    }
}
