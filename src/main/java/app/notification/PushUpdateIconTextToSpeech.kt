/*
 * Rebuilds and reposts the stored notification for a position with the given speak flag. The
 * function reads the saved data from preferences and passes it to the daily or the tomorrow
 * builder. It then posts the resulting builder and day through the daily wrapper.
 */
package app.notification

import androidx.core.app.NotificationCompat
import android.content.Context
import app.di.AppServices
import com.obralix.weather.data.models.NotificationData
import com.obralix.norterio.models.weather.DataDay

fun pushUpdateIconTextToSpeech(context: Context, position: Int, isSpeak: Boolean) {
    val notificationData: NotificationData? = (AppServices.instance ?: AppServices().also { AppServices.instance = it }).getPreferencesHelper(context).getNotificationData(position)
    // Nothing happens when no data or address is stored for the position, or when the data has no
    // weather entity.
    if (notificationData != null && notificationData.address != null) {
        val weatherEntity = notificationData.weatherEntity ?: return
        // Positions below 3000 are built by the daily notification wrapper.
        val isDailyForecastNotification = position < 3000
        // Both builders get the same stored warnings, air quality and address; a null warning list
        // makes the !! assertion throw.
        val pair = if (isDailyForecastNotification) {
            DailyNotificationWrapper.NotificationFactory.buildNotificationPair(
                context, weatherEntity,
                notificationData.listWeatherWarning!!,
                notificationData.aqiData,
                notificationData.address!!,
                false, isSpeak,
            )
        } else {
            TomorrowNotifier.NotificationBuilder.buildNotification(
                context, weatherEntity,
                notificationData.listWeatherWarning!!,
                notificationData.aqiData,
                notificationData.address!!,
                false, isSpeak,
            )
        }
        // The builders return an untyped pair whose first item is the notification builder and
        // whose second is the day's data; the casts throw if either differs.
        val builder = pair.first as NotificationCompat.Builder
        val today = pair.second as DataDay
        // The daily flag tells the poster which builder produced the notification.
        DailyNotificationWrapper.NotificationFactory.postNotification(
            context, builder, today, notificationData.address!!, notificationData.aqiData,
            weatherEntity, isDailyForecastNotification, true,
        )
    }
}
