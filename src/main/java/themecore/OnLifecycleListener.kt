package themecore

/** Told by the registry when the theme or the app state changes; each host overrides what it needs. */
interface OnLifecycleListener {
    fun onStateChanged(state: Int) {}
    fun onThemeChanged(iconStyle: Int) {}
    fun onDataReady() {}
    fun refresh() {}
    fun refreshWeatherStatus() {}
}
