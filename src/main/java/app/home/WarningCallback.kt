/*
 * Receives weather warnings for an address and posts them to the view model with status 2. When
 * both this instance and the caller allow it, it also clears the cached warning state and shows a
 * warning notification carrying the given AQI data.
 */
package app.home

import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.models.aqi.AqiAllData
import logging.AppLogger
import app.weather.warning.WarningStateStore

class WarningCallback(
    val viewModel: HomeSingleViewModel,
    val shouldNotify: Boolean,
    val aqiData: AqiAllData?
) : (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit {
    override fun invoke(
        addressId: Long,
        warningMessages: ArrayList<WarningMessage>,
        canNotify: Boolean,
        message: String
    ) {
        AppLogger.log(message)
        viewModel.warningMessagesLiveData.postValue(Pair(2, warningMessages))
        // Both flags must be true; the postValue above runs regardless, so the list updates even
        // when no notification is shown.
        if (shouldNotify && canNotify) {
            // Reset the stored warning state before posting the notification
            BaseApplication.instance?.let { app ->
                WeatherWarningHelper.setCachedWarning(null)
                WarningStateStore.saveState(app, null)
            }
            WeatherWarningHelper.showWarningNotification(
                message, warningMessages, addressId,
                true,
                false,
                aqiData,
                null,
                null
            )
        }
    }
}
