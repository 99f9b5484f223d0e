package app.style.ui

import app.icons.WeatherIconMapper

object SessionManager {
    /** Makes [themeId] the current icon theme and stores it, then runs [onSaved]. */
    @JvmStatic
    fun updatePreferences(themeId: Int, onSaved: () -> Unit) {
        WeatherIconMapper.applyDefaultTheme(themeId)
        onSaved()
    }
}
