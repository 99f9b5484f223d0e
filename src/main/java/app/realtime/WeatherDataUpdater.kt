package app.realtime

import android.content.Context
import app.norterio.NorteRioManager
import app.weather3.WeatherDataHelper

object WeatherDataUpdater {
    /** Loads the weather of a saved address that has none yet; the result is stored with the address. */
    @JvmStatic
    fun startUpdatingWeatherData(context: Context, addressId: Long) {
        val address = NorteRioManager.getInstance().getDao(context)?.getAddress(addressId) ?: return
        WeatherDataHelper(context, null).requestWeatherData(address.latitude, address.longitude, addressId)
    }
}
