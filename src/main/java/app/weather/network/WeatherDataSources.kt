/*
 * Bundles both API services with the preferences helper; the two getters return the alert service
 * and the helper exactly as passed in.
 */
package app.weather.network

import com.obralix.weather.data.local.preference.PreferencesHelper

class WeatherDataSources(
    val mRemoteApiService: MoreAppsApi,
    val mWeatherAlertService: WeatherAlertApi,
    val mPreferencesHelper: PreferencesHelper,
) {
    val weatherAlertService get() = mWeatherAlertService
    val preferencesHelper get() = mPreferencesHelper
}
