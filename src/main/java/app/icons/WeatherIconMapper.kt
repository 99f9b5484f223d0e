package app.icons

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.iconmap.RadarLayers
import app.image.WeatherStateCodes
import app.model.IdentifiedItem
import app.model.ThemeItem
import com.obralix.weather.BaseApplication
import java.util.Calendar

/**
 * Picks weather icons from the selected icon theme (stored under KEY_ICON_THEME_ID): a weather
 * state code (negative at night) goes through the theme's lookup to a drawable.
 */
object WeatherIconMapper {
    @JvmField
    val DEFAULT: ThemeItem = RadarLayers.DEFAULT_LAYER

    /** The icon themes by id. */
    val themes: Lazy<Map<Int, ThemeItem>> = lazy {
        with(RadarLayers) {
            listOf(windLayer, pressureLayer, temperatureLayer, cloudLayer, humidityLayer, rainLayer, snowLayer)
        }.associateBy { it.itemId }
    }

    private val secondaryThemes: Map<Int, IdentifiedItem> by lazy {
        with(RadarLayers) {
            listOf(
                secondaryWindLayer, secondaryPressureLayer, secondaryTemperatureLayer, secondaryCloudLayer,
                secondaryHumidityLayer, secondaryRainLayer, secondarySnowLayer
            )
        }.associateBy { it.itemId }
    }

    var currentTheme: ThemeItem = themes.value[getPreferences()?.getInt("KEY_ICON_THEME_ID", DEFAULT.id)] ?: DEFAULT

    val primaryIcon: ThemeItem get() = currentTheme
    val secondaryIcon: ThemeItem get() = secondaryThemes[currentTheme.id] ?: RadarLayers.secondaryWindLayer

    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        BaseApplication.instance?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    /** Selects the theme with [themeId] (the default one when unknown) and stores the choice. */
    @JvmStatic
    fun applyDefaultTheme(themeId: Int) {
        currentTheme = themes.value[themeId] ?: DEFAULT
        getPreferences()?.edit()?.putInt("KEY_ICON_THEME_ID", currentTheme.id)?.apply()
    }

    private fun lookup(theme: ThemeItem, code: Int): Int = ((theme as? IdentifiedItem) ?: RadarLayers.DEFAULT_LAYER).getter(code)

    /** The drawable of a state code in the current theme. */
    @JvmStatic
    fun toIconResId(code: Int): Int = lookup(currentTheme, code)

    /** The icon for a weather icon name at [hour] (0-23, local to the place). */
    @JvmStatic
    fun getWeatherIcon(hour: Int, icon: String?): Int = toIconResId(WeatherStateCodes.adjustWeatherState(hour, icon, false))

    /** The monochrome icon used as a notification's small icon. */
    @JvmStatic
    fun getBlackNotificationIconResource(hour: Int, icon: String?): Int =
        lookup(secondaryIcon, WeatherStateCodes.adjustWeatherState(hour, icon, false))

    /** Daytime runs from 06:00 to 18:59, as in WeatherStateCodes. */
    @JvmStatic
    fun isDaytime(): Boolean = Calendar.getInstance()[Calendar.HOUR_OF_DAY] in 6..18
}
