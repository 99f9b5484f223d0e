package app.theme

import android.content.Context
import app.data.ThemeManager
import app.iconmap.IconThemeNotifier
import app.icons.WeatherIconMapper
import app.model.ThemeItem

/**
 * Sets up the themes at start (the background style 1001 light or 1002 dark, from
 * pref_dark_background_enable) and gives the icon of a weather icon name.
 */
object IconResolver {
    var appContextGetter: (() -> Context)? = null
        private set

    /** Part of the image cache keys, so a new value misses the images cached before. */
    var signatureString: String = ""
        private set

    fun initialize(appContextGetter: () -> Context, signatureString: String, initialTheme: Int): ThemeManager {
        this.appContextGetter = appContextGetter
        this.signatureString = signatureString
        WeatherIconMapper.iconStyle = initialTheme
        return ThemeManager
    }

    /** Switches the background style and tells the registered views and services. */
    fun setBackgroundTheme(style: Int) {
        if (WeatherIconMapper.iconStyle == style) return
        WeatherIconMapper.iconStyle = style
        IconThemeNotifier.notifyChanged(style, ThemeItem::class.java)
    }

    /** The icon of [icon] at [hour] (0-23, local to the place) in the current icon set. */
    @JvmStatic
    fun getIconResId(hour: Int, icon: String?): Int = WeatherIconMapper.getWeatherIcon(hour, icon)

    val iconTable: IconTable get() = IconTable

    object IconTable {
        fun findIcon(code: Int): Int = WeatherIconMapper.toIconResId(code)
    }
}
