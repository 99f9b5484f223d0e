/*
 * Handles a notification action for TextToSpeechService. A text-to-speech click builds a spoken
 * weather summary and passes it to the service's speech helper, while a close click stops speech
 * and removes the notification. actionIntent picks the branch, and intent supplies the
 * notification id, whether the content is for today or tomorrow, and the Wear deletion payload.
 * Weather and air-quality values come from notification data saved in preferences under that id.
 * Both branches write the service's notificationId field, which the later speak and cancel calls
 * read.
 */
package ads.config

import android.content.Intent
import android.util.Log
import app.analytics.DailyNotificationEvent
import app.analytics.TomorrowNotificationEvent
import app.di.AppServices
import app.extensions.trackClickEvent
import androidx.core.app.NotificationManagerCompat
import app.notification2.WeatherFormatter
import app.units.TemperatureConverter
import com.blankj.utilcode.util.GsonUtils
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.obralix.weather.R
import com.obralix.weather.services.TextToSpeechService

class TextToSpeechRunnable(
    private val intent: Intent, private val actionIntent: Intent,
    private val service : TextToSpeechService
) : Runnable {
    override fun run() {
        // A missing id becomes -1, and that value is then used for the preference lookup and the
        // cancel call.
        val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)
        val isClickDailyTTS = actionIntent.action.equals("ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH")
        if (isClickDailyTTS || actionIntent.action.equals("ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH")
        ) {
            if (intent.action == "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH") {
                trackClickEvent(DailyNotificationEvent.TEXT_TO_SPEECH)
            } else if (actionIntent.action == "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH") {
                trackClickEvent(TomorrowNotificationEvent.TEXT_TO_SPEECH)
            }
            // The spoken content follows the action of the notification intent
            val isDailyNotification = intent.action == "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH"
            // A repeat click on the notification that is already being spoken leaves text empty
            // and skips the lookup below. The non-null assertion on ttsHelper is reached only when
            // the ids match.
            val isSpeaking =
                service.notificationId == notificationId && service.ttsHelper!!.tts?.isSpeaking == true
            var text = ""
            if (!isSpeaking) {
                val preferencesHelper = AppServices.getInstance().getPreferencesHelper(service)
                val notificationData =
                    preferencesHelper.getNotificationData(notificationId)
                val weatherEntity = notificationData?.weatherEntity
                val aqiData = notificationData?.aqiData
                var tomorrowTemperature = ""
                var tomorrowMinTemperature = ""
                var tomorrowMaxTemperature = ""
                val dataDay = notificationData?.dataDay
                var summary: String? = ""
                var precipProbability = ""
                var windSpeed = ""
                var warning = ""

                // When this preference is set, stored temperatures are taken as Fahrenheit and
                // converted to Celsius. For example, 68 becomes (68 - 32) / 1.8 = 20, rounded by
                // TemperatureConverter.
                val isShowTemperatureC = AppServices.getInstance().getPreferencesHelper(service).isTemperatureUnit
                if (isShowTemperatureC) {
                    // Only daily content uses the current temperature, and its unit label is
                    // appended further down.
                    if (isDailyNotification && weatherEntity != null) {
                        tomorrowTemperature = TemperatureConverter.roundToLong(
                            (weatherEntity.currently.temperature - 32.0) / 1.8
                        ).toString()
                    }
                    if (dataDay != null) {
                        // Celsius labels are appended directly, while the Fahrenheit branch puts a
                        // space before the label.
                        tomorrowMinTemperature =
                            TemperatureConverter.roundToLong((dataDay.temperatureMin - 32.0) / 1.8).toString() +
                                service.getString(R.string.label_degree_c)
                        tomorrowMaxTemperature =
                            TemperatureConverter.roundToLong((dataDay.temperatureMax - 32.0) / 1.8).toString() +
                                service.getString(R.string.label_degree_c)
                    }

                } else {
                    if (isDailyNotification && weatherEntity != null) {
                        tomorrowTemperature =
                            TemperatureConverter.roundToLong(weatherEntity.currently.temperature).toString()
                    }
                    if (dataDay != null) {
                        tomorrowMinTemperature =
                            TemperatureConverter.roundToLong(dataDay.temperatureMin).toString() + " " +
                                service.getString(R.string.label_degree_f)
                        tomorrowMaxTemperature =
                            TemperatureConverter.roundToLong(dataDay.temperatureMax).toString() + " " +
                                service.getString(R.string.label_degree_f)
                    }
                }

                // Daily content takes the summary, rain chance, wind and first weather warning
                // from current conditions. Tomorrow content takes the summary, rain chance and
                // wind from the day data and has no warning.
                if (isDailyNotification) {
                    if (weatherEntity != null) {
                        summary = WeatherFormatter.translateSummary(service, weatherEntity.currently.summary)
                        precipProbability = WeatherFormatter.formatPercent(weatherEntity.currently.precipProbability)
                        windSpeed = WeatherFormatter.formatWindSpeed(service, weatherEntity.currently.windSpeed)
                        val warnings = notificationData?.listWeatherWarning
                        if (!warnings.isNullOrEmpty()) {
                            warning = warnings[0].title
                        }
                    }
                } else if (dataDay != null) {
                    summary = dataDay.summary
                    summary = WeatherFormatter.translateSummary(service, summary)
                    precipProbability = WeatherFormatter.formatPercent(dataDay.precipProbability)
                    windSpeed = WeatherFormatter.formatWindSpeed(service, dataDay.windSpeed)
                }

                // The unit label is added here, so with no weather entity the daily temperature is
                // spoken as the label alone.
                if (isDailyNotification) {
                    tomorrowTemperature = "".plus(tomorrowTemperature).plus(
                        if (isShowTemperatureC) service.getString(R.string.label_degree_c)
                        else service.getString(R.string.label_degree_f)
                    )
                }

                // The air-quality number is spoken only when the detail object exists.
                var aqiText = ""
                if (aqiData != null && aqiData.aqiDetail != null) {
                    if (aqiData.aqiDetail.reallyAqiIntValue.toString().isNotBlank()) {
                        aqiText = aqiData.aqiDetail.reallyAqiIntValue.toString()

                    }
                }

                // Sentences are joined with periods in a fixed order: address, day label with
                // summary, current temperature for daily content, maximum and minimum. Warning,
                // wind, rain chance and air quality follow, each only when non-empty.
                val address = notificationData?.address!!
                val stringBuilder = StringBuilder().apply {
                    append(address.addressName).append(".")
                    if (isDailyNotification) {
                        append(service.getString(R.string.label_today_weather))
                    } else {
                        append(service.getString(R.string.label_tomorrow_weather))
                    }
                    append(" ").append(summary).append(".")
                    if (isDailyNotification) {
                        append(service.getString(R.string.notification_main_text_template))
                            .append(" ").append(tomorrowTemperature).append(".")
                    }
                    append(service.getString(R.string.short_maximum))
                        .append(" ").append(tomorrowMaxTemperature).append(".")
                    append(service.getString(R.string.short_minimum))
                        .append(" ").append(tomorrowMinTemperature).append(".")
                    if (warning.isNotEmpty()) {
                        append(warning).append(".")
                    }
                    if (windSpeed.isNotBlank()) {
                        append(service.getString(R.string.label_wind))
                            .append(" ").append(windSpeed).append(".")
                    }
                    if (precipProbability.isNotBlank()) {
                        append(service.getString(R.string.label_precip))
                            .append(" ").append(precipProbability).append(".")
                    }
                    if (aqiText.isNotBlank()) {
                        append(service.getString(R.string.air_quality))
                            .append(" ").append(aqiText).append(".")
                    }
                }
                text = stringBuilder.toString()
            }

            // The id is stored on the service before speaking so the speak call below reads it
            // from there.
            service.notificationId = notificationId
            Log.d("JaneRoe", "(TextToSpeechService.kt:) onStartCommand : $text")
            // Callbacks go through UiInvokeAdapter with kind 0 and through a
            // TextToSpeechStateHandler bound to the service. Nothing happens when the helper is
            // null.
            service.ttsHelper?.speak(
                service, text, service.notificationId, { UiInvokeAdapter(service, 0).invoke(it) },
                TextToSpeechStateHandler(service)
            )

        } else if (actionIntent.action == "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE" ||
            actionIntent.action == "ACTION_CLICK_TOMORROW_NOTIFICATION_CLOSE"
        ) {
            trackClickEvent(if (actionIntent.action == "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE")
                DailyNotificationEvent.CLOSE else TomorrowNotificationEvent.CLOSE
            )

            // Speech stops only when the closed notification is the one whose id preferences
            // record for text to speech.
            service.notificationId = notificationId
            val preferencesHelper = AppServices.getInstance().getPreferencesHelper(service)
            val notificationIdOfTTS = preferencesHelper.textToSpeechNotificationId

            if (service.notificationId == notificationIdOfTTS) {
                service.ttsHelper?.stop(service)
            }

            //delete notification on Wear device
            val jsonString = intent.getStringExtra("extra_notification_delete_data")
            if (jsonString != null) {
                // The Wear payload is optional JSON. A missing extra or a null parse result skips
                // the Wear deletion.
                val wearDeleteNotificationData: WearDeleteNotificationData? = GsonUtils.fromJson(
                    jsonString,
                    WearDeleteNotificationData::class.java
                )
                if (wearDeleteNotificationData != null) {
                    AppServices.getInstance().cacheService?.deleteNotificationOnWear(wearDeleteNotificationData)
                }
            }

            // The local notification is cancelled with a null tag, whether or not speech was
            // stopped.
            val notificationManager = NotificationManagerCompat.from(service)
            notificationManager.cancel(null, service.notificationId)
        }
    }
}
