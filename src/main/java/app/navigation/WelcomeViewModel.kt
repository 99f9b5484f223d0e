/*
 * Drives the welcome flow's data side. init loads the home address: if it has a name, weather is
 * requested; otherwise location detection starts through LocationDetector. A detection result
 * comes back through onDetectLocationSuccess, which records the location source, brings the
 * address's active flag in line with the preference, and then fetches weather. The view model also
 * listens on EventBus for a remote-config fetch, which applies a default theme. It is registered
 * from init and unregistered in onCleared, along with both callbacks.
 */
package app.navigation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.repository.AddressRepository
import app.di.AppServices
import app.events.EventType
import app.weatherapi.ForecastListener
import app.helper.RemoteConfigHelper
import app.location2.LocationCallback
import app.location2.LocationDetector
import logging.AppLogger
import app.notification2.LocationSourceStore
import app.icons.WeatherIconMapper
import app.base.BaseViewModel
import app.weather3.WeatherDataHelper
import app.norterio.NorteRioManager
import app.widget2.WidgetUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.norterio.models.Address
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelcomeViewModel(context: Context) : BaseViewModel(), LocationCallback, ForecastListener {

    private val preferences: PreferencesHelper
    private val addressRepository: AddressRepository
    private val weatherDataManager: LocationDetector
    private val locationManager: WeatherDataHelper

    init {
        preferences = AppServices.getPreferencesHelper(context)
        val manager = NorteRioManager.getInstance()
        addressRepository = manager.getDao(context)
        // Despite the field names, weatherDataManager holds the LocationDetector and
        // locationManager holds the WeatherDataHelper; both report back to this object.
        weatherDataManager = LocationDetector(context, this)
        locationManager = WeatherDataHelper(context, this)
    }

    fun updateOngoingNotification() = Companion.updateOngoingNotification()

    companion object {
        fun updateOngoingNotification() {
            // Does nothing if the application instance is unavailable; otherwise it starts or
            // stops the service to match the preference, then refreshes every widget.
            val context = BaseApplication.getInstance() ?: return
            if (AppServices.getPreferencesHelper(context).isOngoingNotificationEnable) {
                OngoingNotificationService.Starter.start(context)
            } else {
                OngoingNotificationService.Starter.stop(context)
            }
            WidgetUtils.refreshAllWidgets(context)
        }
    }

    override fun onFailure() {

    }

    override fun onSuccess(addressId: Long, data: String?) {
    }

    override fun onFailure(addressId: Long, data: String?) {

    }

    override fun onDetectLocationSuccess(addressId: Long) {
        // Runs on ioDispatcher, and an unknown addressId means nothing happens.
        viewModelScope.launch(ioDispatcher) {
            addressRepository.getAddressById(addressId)?.let { address ->
                val source = if (address.fromLocationService) {
                    LocationSourceStore.LocationSource.GPS
                } else {
                    LocationSourceStore.LocationSource.IP
                }
                LocationSourceStore.saveLocationSource(preferences.context, address.country_code, source)

                // Only a mismatch triggers work: for example, isActive false with the preference
                // true activates the current address, then refreshes the notification.
                if (address.isActive != preferences.isCurrentLocationEnable) {
                    if (preferences.isCurrentLocationEnable) {
                        addressRepository.activateCurrentAddress()
                    } else {
                        addressRepository.deactivateCurrentAddress()
                    }
                    updateOngoingNotification()
                }

                fetchWeatherData(address)
            }
        }
    }

    override fun onAddressDeleted(addressId: Long) {

    }

    fun fetchWeatherData(address: Address) {
        // A weather request goes out only when findAddressById returns no record for the address
        // id.
        viewModelScope.launch(mainDispatcher) {
            val currentAddress = addressRepository.findAddressById(address.id)
            if (currentAddress == null) {
                locationManager.requestWeatherData(address.latitude, address.longitude, address.id)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseLoadStateEvent(state: EventType) {
        when (state) {
            EventType.FIREBASE_FETCH_SUCCESS -> {
                // A config value of 3 gives theme 3; with no remote config the theme falls back to
                // 1. The Long is truncated by toInt.
                val themeId = RemoteConfigHelper.getInstance().remoteConfig?.let { config ->
                    config.getLong("default_theme_id").toInt()
                } ?: 1

                AppLogger.log("setDefaultTheme - ThemeId: $themeId")
                WeatherIconMapper.applyDefaultTheme(themeId)
                EventBus.getDefault().post(EventType.APPLY_BACKGROUND_THEME)

                BaseApplication.getInstance()?.apply {
                    WidgetUtils.refreshAllWidgets(this)
                }
            }

            else -> {

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The check lets onCleared run whether or not init ever registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        weatherDataManager.unregisterCallback(this)
        locationManager.removeCallback(this)
    }

    fun enableLocationUpdates() {
        preferences.isCurrentLocationEnable = true
        addressRepository.activateCurrentAddress()
    }

    fun init() {
        viewModelScope.launch(ioDispatcher) {
            // A missing home address is cleared before detection starts; one with an empty name
            // goes straight to detection without clearing.
            val address = addressRepository.getHomeAddress()
            if (address != null && !address.addressName.isNullOrEmpty()) {
                fetchWeatherData(address)
            } else {
                if (address == null) {
                    addressRepository.clearHomeAddress()
                }
                weatherDataManager.detectLocation(weatherDataManager.context)
            }
        }
        // Registration happens only once, however often init is called; the coroutine above runs
        // independently of it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
