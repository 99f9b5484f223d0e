/*
 * Names the clicks on the weather radar screen as ClickEvents under the screen name
 * "weatherRadar", with no popup. Each eventName is its constant's name in camel case.
 */
package app.analytics

/** Clicks on the weather radar screen: layer choice and refresh. */
enum class MapLayerType(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    WEATHER_RADAR_LAYER("weatherRadar", "weatherRadarLayer"),
    /**
     * The layer constants differ only in the suffix naming the layer, from clouds to wind.
     */
    WEATHER_RADAR_LAYER_CLOUDS("weatherRadar", "weatherRadarLayerClouds"),
    WEATHER_RADAR_LAYER_HUMIDITY("weatherRadar", "weatherRadarLayerHumidity"),
    WEATHER_RADAR_LAYER_PRESSURE("weatherRadar", "weatherRadarLayerPressure"),
    WEATHER_RADAR_LAYER_RAIN("weatherRadar", "weatherRadarLayerRain"),
    WEATHER_RADAR_LAYER_TEMPERATURE("weatherRadar", "weatherRadarLayerTemperature"),
    WEATHER_RADAR_LAYER_WIND("weatherRadar", "weatherRadarLayerWind"),
    WEATHER_RADAR_REFRESH("weatherRadar", "weatherRadarRefresh");
}
