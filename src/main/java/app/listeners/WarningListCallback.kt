/*
 * Receives the warnings loaded for a full-screen notification and uses them in two places. Outside
 * preview mode, and when there is an address, it builds the wear notification content and sends it
 * through the shared cache service. For daily, not tomorrow, activities, it stores the list on the
 * activity and updates the title and warning row.
 */
package app.listeners

import android.view.View
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices
import app.wearable.WearNotificationBuilder

/**
 * Handles the weather warnings loaded for the full-screen notification:
 * sends the wear notification and shows the warnings in the activity.
 */
class WarningListCallback(
    val activity: NotificationFullScreenActivity,
    val weatherEntity: WeatherEntity,
    val aqiData: AqiAllData
) : Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit> {
    override fun invoke(value: Long, listWeatherWarning: ArrayList<WarningMessage>, flag: Boolean, text: String) {
        val a = activity
        val d = aqiData
        val w = weatherEntity
        if (!a.isPreviewMode) {
            val address = a.address
            if (address != null) {
                // The activity's type picks DAILY or TOMORROW, and only DAILY sends warning
                // titles.
                val isTomorrow =
                    activity is TomorrowNotificationFullScreenActivity
                val notificationType =
                    if (!isTomorrow) WearNotificationType.DAILY else WearNotificationType.TOMORROW

                val (time, summary) = WearNotificationBuilder.buildNotificationContent(
                    context = a,
                    address = address,
                    weatherFuture = a.dayData,
                    aqiFuture = d,
                    weatherFutureEntity = w,
                    type = notificationType,
                    warningMessages = listWeatherWarning
                )

                val s = AppServices.instance ?: AppServices().also { AppServices.instance = it }
                // Nothing is sent when cacheService is null, and the time field is the current
                // epoch milliseconds as text.
                s.cacheService?.sendWearNotification(
                    addressId = address.id,
                    data = WearNotificationData(
                        a.notificationId,
                        title = time,
                        time = System.currentTimeMillis().toString(),
                        type = notificationType,
                        content = summary,
                        warningTitles = if (!isTomorrow) ArrayList(listWeatherWarning.map { it.title }) else null
                    )
                )
            }
        }

        // Only the daily screen stores and shows the warnings here.
        if (a !is TomorrowNotificationFullScreenActivity) {
            a.warningMessages = listWeatherWarning
            a.binding?.apply {
                // The last warning counts as the main one and also becomes the activity's summary.
                // An empty list gives empty text and leaves summary as it was.
                val alertText = if (listWeatherWarning.isNotEmpty()) {
                    a.summary = listWeatherWarning.last().title
                    listWeatherWarning.last().title
                } else ""
                // For example, three warnings whose last title is "Heavy rain" show "Heavy rain
                // (3)", while a single warning shows just its title.
                titleText.text = if (listWeatherWarning.size > 1)
                    "${listWeatherWarning.last().title} (${listWeatherWarning.size})"
                else alertText
                // The warning row is hidden when the list is empty.
                warningLayout.visibility =
                    if (listWeatherWarning.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
