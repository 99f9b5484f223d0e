/*
 * Holds the fixed radar layer entries and icon set options that the rest of the app picks from.
 * Each IdentifiedItem pairs a numeric id, a drawable and a title string with a lookup taken from
 * NightIconMap, or from SunnyIconMap for the secondary set. Each LayerOption resolves its icon map
 * through getLayerMap, and valueOrDefault gives lookups a fallback entry.
 */
package app.iconmap

import com.obralix.weather.R

import app.context2.WeatherStateSamples
import app.model.IdentifiedItem
import app.util.LayerOption

object RadarLayers {

    @JvmField
    val windLayer = IdentifiedItem(
        1, R.drawable.ic_wind, R.string.style_sky,
        NightIconMap.iconLookupFirst
    )
    val pressureLayer = IdentifiedItem(
        2, R.drawable.ic_pressure, R.string.style_ocean,
        NightIconMap.fogIconLookup
    )
    val temperatureLayer = IdentifiedItem(
        3,
        R.drawable.ic_forecast_temp,
        R.string.style_art,
        NightIconMap.iconLookupSecond
    )
    val cloudLayer =
        IdentifiedItem(
            4,
            R.drawable.ic_weather_cloud_fill,
            R.string.style_color,
            NightIconMap.layerLookupFunction
        )
    /**
     * The ids are not in declaration order here: humidity carries 6 and rain carries 5, so code
     * should match layers by id, not by position.
     */
    val humidityLayer = IdentifiedItem(
        6, R.drawable.ic_humidity, R.string.style_country,
        NightIconMap.switchableLookup
    )
    val rainLayer = IdentifiedItem(
        5,
        R.drawable.ic_weather_rainy,
        R.string.style_urban,
        NightIconMap.iconLookupThird
    )
    val snowLayer = IdentifiedItem(
        7, R.drawable.ic_weather_snowy, R.string.style_earth,
        NightIconMap.iconLookupFourth
    )

    /**
     * All four options share the same ::getLayerMap reference; the option id is what selects the
     * map once it is passed in.
     */
    val windOption =
        LayerOption(1, R.string.icon_set_default, radarLayer = ::getLayerMap)
    val pressureOption =
        LayerOption(2, R.string.icon_set_flat, radarLayer = ::getLayerMap)
    val temperatureOption =
        LayerOption(3, R.string.icon_set_line, radarLayer = ::getLayerMap)
    val precipitationOption =
        LayerOption(4, R.string.icon_set_3d, radarLayer = ::getLayerMap)
    @JvmStatic
    fun getLayerMap(layerId: Int) = when (layerId) {
        1 -> LevelIconMapOne.levelIcons
        2 -> LevelIconMapThree.levelIcons
        3 -> LevelIconMapFour.levelIcons
        4 -> LevelIconMapTwo.levelIcons
        else -> LevelIconMapOne.levelIcons
    }

    @JvmStatic
    fun valueOrDefault(iconMap: Map<Int, Int>, key: Int): Int =
        iconMap.takeIf { key in WeatherStateSamples.sampleIds }?.get(key) ?: iconMap[3]!!

    val DEFAULT_LAYER = windLayer
    val DEFAULT_OPTION = precipitationOption

    // -----------------------------
    // Secondary Icon Functions
    // -----------------------------
    val secondaryWindLayer = IdentifiedItem(
        1, R.drawable.ic_wind, R.string.style_sky,
        SunnyIconMap.iconLookupFive
    )
    val secondaryPressureLayer = IdentifiedItem(
        2, R.drawable.ic_pressure, R.string.style_ocean,
        SunnyIconMap.iconLookupSix
    )
    val secondaryTemperatureLayer = IdentifiedItem(
        3,
        R.drawable.ic_forecast_temp,
        R.string.style_art,
        SunnyIconMap.iconLookupSeven
    )
    val secondaryCloudLayer = IdentifiedItem(
        4,
        R.drawable.ic_weather_cloud_fill,
        R.string.style_color,
        SunnyIconMap.iconLookupEight
    )
    val secondaryHumidityLayer = IdentifiedItem(
        6, R.drawable.ic_humidity, R.string.style_country,
        SunnyIconMap.iconLookupNine
    )
    val secondaryRainLayer = IdentifiedItem(
        5,
        R.drawable.ic_weather_rainy,
        R.string.style_urban,
        SunnyIconMap.iconLookupTen
    )
    val secondarySnowLayer = IdentifiedItem(
        7, R.drawable.ic_weather_snowy, R.string.style_earth,
        SunnyIconMap.iconLookupEleven
    )
}
