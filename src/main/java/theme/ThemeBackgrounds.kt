package theme

import com.obralix.weather.R
import model.BackgroundTheme
import themes.ThemeType

/**
 * The background themes by ThemeType id. The tree holds no per-theme images, so every theme shows
 * the default day sky, or the night sky for a night state (negative code).
 */
object ThemeBackgrounds {
    private val themeMap: Map<Int, Any> by lazy {
        ThemeType.values().associate { type ->
            type.id to BackgroundTheme(type.id) { state ->
                if (state < 0) R.drawable.bg_default_sky_night else R.drawable.bg_default_sky_day
            }
        }
    }

    @JvmStatic
    fun getThemes(): Map<Int, Any> = themeMap
}
