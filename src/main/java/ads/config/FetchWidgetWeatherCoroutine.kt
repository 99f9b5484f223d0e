/*
 * Decides how a widget's weather gets refreshed, based on its stored address. It either finishes
 * the entry, waits for location and refreshes, or asks the ads loader to detect the current
 * location.
 */
package ads.config

import app.helper.RemoteConfigHelper
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WidgetDataService

suspend fun fetchWidgetWeather(service: WidgetDataService, widgetId: Long, shouldDetectLocation: Boolean) {
    // currentAddress is overwritten even when the lookup returns null, and that includes the case
    // where locationProvider is null.
    val address = service.locationProvider?.getAddressById(widgetId).also {
        service.currentAddress = it
    }

    if (address == null) {
        service.finishEntry(widgetId)
        return
    }

    // Saved addresses, and calls that do not ask for detection, skip location detection.
    if (!address.isCurrentAddress || !shouldDetectLocation) {
        service.awaitLocationAndRefresh()
        return
    }

    val context = service.applicationContext
    // Background detection requires both the remote flag and the local preference. If either is
    // false, detection runs only for the default current-location address.
    val background = RemoteConfigHelper.getInstance().isBackgroundLocationEnabled &&
            PreferencesHelper.isBackgroundDetectLocationEnable(context)

    if (!background && !address.isDefaultCurrentLocation) {
        service.awaitLocationAndRefresh()
        return
    }

    service.adsLoader?.detectCurrentLocation(service)
}
