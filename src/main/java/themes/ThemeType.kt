package themes

import app.icons.WeatherIconMapper

/** The background themes of the theme gallery, by id; ART is the default. */
enum class ThemeType(val id: Int) {
    SKY(1), OCEAN(2), ART(3), COLOR(4), URBAN(5), COUNTRY(6), EARTH(7);

    companion object {
        /** Selects and stores the background theme [themeId] (the default one when unknown). */
        @JvmStatic
        fun applyTheme(themeId: Int) = WeatherIconMapper.applyDefaultTheme(themeId)
    }
}
