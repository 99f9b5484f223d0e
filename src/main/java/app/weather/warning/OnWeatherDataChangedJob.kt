/*
 * Reschedules the warning check for one address after its weather data changes. This happens only
 * when the bad-weather warning preference is on and the address is a warning address. The address
 * is loaded and passed on its own to WarningScheduler.startOne, with an empty weather list and
 * initData false.
 */
package app.weather.warning

import android.content.Context
import app.di.AppServices
import app.notification2.WeatherUtils
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper

class OnWeatherDataChangedJob(
    private val context: Context,
    private val addressId: Long
) {
    fun run() {
        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
        val isEnabledAndInitialized =
            preferencesHelper.isBadWeatherWarningEnable2 && WeatherWarningHelper.isWeatherWarningAddress(addressId)
        if (isEnabledAndInitialized) {
            // If getAddressesById returns null or an empty list, nothing is scheduled.
            WeatherUtils.getAddressesById(context, arrayListOf(addressId))?.firstOrNull()?.let {
                WarningScheduler.startOne(
                    application = context,
                    listWeather = emptyList(),
                    listAddress = arrayListOf(it),
                    initData = false,
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun onWeatherDataChanged(context: Context, addressId: Long) = OnWeatherDataChangedJob(context, addressId).run()
    }
}
