package app.icons

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.iconmap.RadarLayers
import app.image.WeatherStateCodes
import app.model.IdentifiedItem
import app.model.ThemeItem
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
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

    @JvmStatic
    fun getIconResId(hour: Int, icon: String?): Int = getWeatherIcon(hour, icon)

    /** The monochrome icon used as a notification's small icon. */
    @JvmStatic
    fun getBlackNotificationIconResource(hour: Int, icon: String?): Int =
        lookup(secondaryIcon, WeatherStateCodes.adjustWeatherState(hour, icon, false))

    /** Daytime runs from 06:00 to 18:59, as in WeatherStateCodes. */
    @JvmStatic
    fun isDaytime(): Boolean = Calendar.getInstance()[Calendar.HOUR_OF_DAY] in 6..18

    /** The background style: 1001 light, 1002 dark (pref_dark_background_enable); set by IconResolver. */
    @JvmStatic
    var iconStyle: Int = 1001
    val styleId: Int get() = iconStyle
    val mode: Int get() = iconStyle
    val backgroundStyle: Int get() = iconStyle
    val currentState: Int get() = iconStyle
    val overrideCode: Int get() = iconStyle

    /** Where the backgrounds come from: drawables here; a VideoStateSource would give videos. */
    var stateSource: Any = this

    /** The background drawable of a weather state code (negative at night). */
    @JvmStatic
    fun getBackgroundResource(code: Int): Int = when (kotlin.math.abs(code)) {
        2, 3, 6, 7, 12 -> R.drawable.bg_cloudy
        5, 8 -> R.drawable.bg_rain
        9, 10, 11 -> R.drawable.bg_snow_rain
        else -> if (code < 0) R.drawable.bg_default_sky_night else R.drawable.bg_default_sky_day
    }

    @JvmStatic
    fun getIconResForState(code: Int): Int = getBackgroundResource(code)

    @JvmStatic
    fun getIconResIdForState(code: Int): Int = getBackgroundResource(code)

    @JvmStatic
    fun resourceFor(code: Int): Int = getBackgroundResource(code)

    /** What a background view loads for a state code. */
    @JvmStatic
    fun resolveState(code: Int): Int = getBackgroundResource(code)

    /** The dark style shows a plain rounded widget background instead of a weather picture. */
    @JvmStatic
    fun shouldDrawRoundedBackground(): Boolean = iconStyle == 1002

    /** The state code of a weather icon name at [hour]. */
    @JvmStatic
    fun WeatherIconMapper.getStatus(icon: String?, hour: Int, nightTime: Boolean): Int =
        WeatherStateCodes.adjustWeatherState(hour, icon, nightTime)

    fun interface StateResolver {
        fun resolve(code: Int): Int
    }

    /** The icon of a state code in the current icon set. */
    val resolver = StateResolver { toIconResId(it) }
}
