/*
 * Adapts a four-argument callback (address id, messages, frequency-check flag, message) into a
 * call to WeatherWarningHelper.showWarningNotification, adding the AQI data, result handler and
 * request token captured at construction.
 */
package app.weather.warning

import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.weather.airquality.models.aqi.AqiAllData

class WarningCallback(
    private val data: AqiAllData?,
    private val warningLevel: WarningResultHandler?,
    private val requestToken: String?
) : Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit> {
    override fun invoke(addressId: Long, warningMessages: ArrayList<WarningMessage>, fromFrequencyCheck: Boolean, message: String) {
        WeatherWarningHelper.showWarningNotification(
            message, warningMessages, addressId, true, fromFrequencyCheck, data, warningLevel?.let { h -> { m, d -> h.invoke(m, d) } }, requestToken
        )
    }
}
