package theme

/** A view that redraws itself when the theme changes (see ThemeManager.register). */
interface ThemeChangeSubscriber {
    fun onThemeChanged()
}
