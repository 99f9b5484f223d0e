package app.ui.base

/** A view or screen that follows the weather data and the icon theme while it is attached. */
interface ViewAttachListener {
    fun registerWeatherListener() {}
    fun unregisterWeatherListener() {}
    fun refreshWeatherStatus() {}
    fun notifyDataChanged() {}
    fun onSyncRequested() {}
}
