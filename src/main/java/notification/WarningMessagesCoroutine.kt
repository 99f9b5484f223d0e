/*
 * Suspends until weather warnings for one address are built and reported. fetchWarningMessages
 * refreshes the test-mode flag, then hands a builder task and a notify task to
 * safeRunOnBackgroundThread. Both tasks get the same warnings list. The notify task also gets the
 * WarningMessagesCallback, whose invocation resumes the coroutine with the messages.
 */
package notification

import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.extensions.safeRunOnBackgroundThread
import kotlinx.coroutines.suspendCancellableCoroutine
import app.utils.PreferenceReader
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningNotifyTask

suspend fun DailyTomorrowNotificationWorker.fetchWarningMessages(weatherEntity: WeatherEntity?, aqiData: AqiAllData?): ArrayList<WarningMessage> =
    suspendCancellableCoroutine { continuation ->
        val callback: Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit> = WarningMessagesCallback(continuation)
        // The static test-mode switch is read again from preferences on every fetch, so it follows
        // the current setting.
        WeatherWarningHelper.testMode = PreferenceReader.getBoolean(BaseApplication.instance, "enable_weather_warning_test_mode", false)
        val warnings = arrayListOf<WarningMessage>()
        // Without an entity, the tasks receive address id -1.
        val addressId = weatherEntity?.addressId ?: -1L
        val application = BaseApplication.instance
        if (application != null) {
            // The warning-address check is done once here and passed to both tasks.
            val isWarningAddress = WeatherWarningHelper.isWeatherWarningAddress(addressId)
            safeRunOnBackgroundThread(
                application,
                WarningBuilderTask(
                    null,
                    application,
                    addressId,
                    aqiData,
                    weatherEntity,
                    warnings,
                    isWarningAddress
                ),
                WarningNotifyTask(
                    null,
                    callback,
                    addressId,
                    warnings,
                    isWarningAddress
                )
            )
        }
    }
