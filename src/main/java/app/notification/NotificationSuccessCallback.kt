/*
 * Runs when the warning tasks finish. With the finished warning list, it builds the notification
 * through the wrapper's overridable buildNotification and posts it with
 * NotificationFactory.postNotification, stamped with the current time as a string. It then
 * forwards the returned id and texts to the watch through the cache service. The address is passed
 * to the service's collectAddress whether or not anything was posted.
 */
package app.notification

import app.notification.DailyNotificationWrapper.NotificationFactory
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices

/** Callback khi tải cảnh báo thời tiết thành công */
class NotificationSuccessCallback(
    private val entity: WeatherEntity,
    private val wrapper: DailyNotificationWrapper,
    private val aqiData: AqiAllData?,
    private val address: Address
) : (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit {

    override fun invoke(
        start: Long,
        listWeatherWarning: ArrayList<WarningMessage>,
        isWeatherWarningEnabled: Boolean,
        string: String
    ) {

        val weatherEntity = entity
        val pollingService = wrapper
        val data = aqiData
        val address = address

        // Without a current reading nothing is built, posted or sent to the watch, and only
        // collectAddress runs.
        if (weatherEntity.currently != null) {
            val (notificationBuilder, dataDay) = pollingService.buildNotification(
                weatherEntity, listWeatherWarning, data, address
            )
            // One timestamp string serves as the notification's big text and also as the time of
            // the wear message.
            val currentTimeInMillis = System.currentTimeMillis().toString()
            val (notificationId, textToSpeech, textToDisplay) = NotificationFactory.postNotification(
                pollingService.service,
                notificationBuilder,
                dataDay,
                address, data,
                weatherEntity,
                pollingService.isDailyNotification(),
                currentTimeInMillis = currentTimeInMillis,
                listWeatherWarning = listWeatherWarning,
            )

            // Send daily data to watch
            val addressId = address.id
            // When cacheService is null nothing reaches the watch; warning titles are sent only
            // for daily notifications and are null otherwise.
            AppServices.instance.cacheService?.sendWearNotification(
                addressId = addressId!!,
                data = WearNotificationData(
                    id = notificationId,
                    title = textToSpeech,
                    content = textToDisplay,
                    time = currentTimeInMillis,
                    type = if (pollingService.isDailyNotification()) {
                        WearNotificationType.DAILY
                    } else WearNotificationType.TOMORROW,
                    warningTitles = if (pollingService.isDailyNotification()) {
                        listWeatherWarning.map { it.title } as ArrayList
                    } else null,
                )
            )
        }
        // Runs on every invocation, after any posting and wear sending.
        pollingService.service.collectAddress(address)
    }
}
