/*
 * Refreshes one address for DailyNotificationService. On the service's main scope it launches the
 * address step and, when a cached WeatherEntity exists for the address id, a weather-changed
 * callback. It then fetches fresh data. For the current address, with background location allowed
 * by both remote config and preferences, it runs location detection instead of a direct weather
 * update. Every other case requests an update with the flag set to true.
 */
package ads.config

import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.DailyNotificationService
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import app.helper.RemoteConfigHelper
import kotlinx.coroutines.launch

class ShowAddressItemCoroutine(
    private val service : DailyNotificationService,
    private val address: Address
) {
    fun run() {
        val mainScope = service.mainScope
        mainScope.launch { ShowAddressCoroutine(service, address).run() }
        // The id is widened to Long for the repository lookup, and a null repository skips the
        // cached callback.
        val weatherEntity: WeatherEntity? = service.addressRepository?.getWeatherEntity(address.id.toLong())
        if (weatherEntity != null) {
            mainScope.launch { service.onWeatherChanged(address, weatherEntity) }
        }

        if (address.isCurrentAddress) {
            val context = service.applicationContext
            if (RemoteConfigHelper.getInstance().isBackgroundLocationEnabled) {
                PreferencesHelper(context)
                if (PreferencesHelper.isBackgroundDetectLocationEnable(context)) {
                    service.locationDetector?.detectCurrentLocation(service)
                } else {
                    service.requestWeatherUpdate(address, true)
                }
            } else {
                service.requestWeatherUpdate(address, true)
            }
        } else {
            service.requestWeatherUpdate(address, true)
        }
    }
}
