/*
 * Runs a bad-weather warning check for one address and can repeat a caller-supplied task on a
 * Handler timer. startWeatherCheck clears the in-flight flag and calls checkWeatherWarning. That
 * method returns (null, null) to the callback when warnings are disabled, weather is missing or a
 * check is already running. Otherwise it requests AQI only if AQI_INDEX is among the stored
 * selected types, and it routes both outcomes into processWarnings, which forwards the results
 * through WeatherWarningHelper to the callback. startCheckInterval stores a task and a handler,
 * and runScheduledCheck runs that task and re-arms itself.
 */
package com.obralix.weather.helper.weatherwarning

import android.os.Handler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import airquality.AirQualityCache
import airquality.AirQualityCallback
import com.weather.airquality.models.aqi.AqiAllData
import logging.AppLogger
import app.di.AppServices
import utils.CommonUtils

/**
 * As a singleton object, the checking flag, nextCheckTask and scheduleHandler are shared by every
 * caller in the process.
 */
object FreqCheckWeatherWarningHandler {
    /**
     * True while a check is in flight. Calls arriving meanwhile get (null, null) at once. It is
     * cleared by handleCheckError, by setChecking from onSuccess, or by startWeatherCheck.
     */
    private var checking = false
    /**
     * Kept as one fixed Runnable so removeCallbacks in startCheckInterval can drop the earlier
     * posting, leaving at most one pending.
     */
    private val periodicCheckTask: Runnable = Runnable { runScheduledCheck() }
    private var nextCheckTask: Runnable? = null
    private var scheduleHandler: Handler? = null

    fun startWeatherCheck(
        address: Address, weatherInfo: WeatherEntity?,
        callback: ((warningMessages: ArrayList<WarningMessage>?, aqiData: AqiAllData?) -> Unit)?
    ) {
        // Resetting first lets an explicit start always pass the in-flight guard below, even while
        // an earlier check is still marked running.
        checking = false
        checkWeatherWarning(address, weatherInfo, callback)
    }

    private fun checkWeatherWarning(
        address: Address, weatherInfo: WeatherEntity?,
        callback: ((warningMessages: ArrayList<WarningMessage>?, aqiData: AqiAllData?) -> Unit)?
    ) {
        AppLogger.logMethod("checkWeatherWarning")
        // Each early exit still invokes the callback with nulls, so a caller that continues its
        // own work from the callback is not left waiting.
        if (!WeatherWarningHelper.isWeatherWarningEnable()) {
            AppLogger.logWarning("Weather warning notification is disable")
            callback?.invoke(null, null)
            return
        }

        if (weatherInfo == null) {
            AppLogger.logWarning("Weather info is empty")
            callback?.invoke(null, null)
            return
        }

        if (checking) {
            AppLogger.logWarning("Weather warning is checking. Skip")
            callback?.invoke(null, null)
            return
        } else {
            AppLogger.logInfo("Start check Weather warning")
            checking = true
            BaseApplication.getInstance()?.let { application ->
                val preferences = AppServices.getInstance().getPreferencesHelper(application)
                val typesStr = preferences.selectedWarningTypes
                // The preference holds a JSON array of enum names. A null preference gives null
                // types, which takes the non-AQI branch.
                val warningTypes: Array<WarningType>? = typesStr?.let {
                    val type = object : TypeToken<Array<WarningType>>() {}.type
                    Gson().fromJson<Array<WarningType>>(it, type)
                }
                if (warningTypes != null && warningTypes.contains(WarningType.AQI_INDEX)) {
                    AirQualityCache.getInstance().requestAqi(
                        address.latitude, address.longitude, weatherInfo.getOffsetMillis(), false, null,
                        object : AirQualityCallback {
                            // Cached data is ignored, so only a fresh result or an error finishes
                            // the check.
                            override fun onCachedData(data: AqiAllData?) {
                            }

                            override fun onError(throwable: Throwable?) {
                                handleCheckError(throwable, weatherInfo, callback)
                            }

                            override fun onSuccess(aqiData: AqiAllData?) {
                                // The flag is cleared only after processing, so a new check cannot
                                // start while these results are still being handed on.
                                processWarnings(aqiData, weatherInfo, callback)
                                setChecking(false)
                            }
                        })
                } else {
                    // When AQI is not selected, the error path is reused. It logs this throwable
                    // and still evaluates the other warnings, with null AQI data.
                    val airQualityDeactivatedException = Throwable("Bad Weather Warning: Air Quality is turn off")
                    handleCheckError(airQualityDeactivatedException, weatherInfo, callback)
                }
                // Stamped when the request is issued, before the asynchronous AQI result arrives.
                AppServices.getInstance().preferencesHelper?.putLong(System.currentTimeMillis(), "PREF_LAST_TIME_CHECK_WEATHER_WARNING")
            }
        }
    }

    /**
     * Shared by the AQI failure and the AQI-not-selected case. It evaluates warnings without AQI
     * and then releases the in-flight flag.
     */
    private fun handleCheckError(
        throwable: Throwable?, weatherInfo: WeatherEntity?,
        callback: ((warningMessages: ArrayList<WarningMessage>?, data: AqiAllData?) -> Unit)?
    ) {
        AppLogger.logWarning(throwable)
        processWarnings(null, weatherInfo, callback)
        checking = false
    }

    private fun runScheduledCheck() {
        if (!WeatherWarningHelper.isWeatherWarningEnable()) {
            AppLogger.logWarning("FreqCheckWeatherWarningHandler: Weather warning notification is disable")
            return
        }
        // After running the task, the method re-posts itself. With an interval of N ms, the task
        // repeats every N ms until warnings are disabled, and the early return above ends the
        // chain because nothing re-posts.
        nextCheckTask?.run()

        scheduleHandler?.let {
            AppLogger.logInfo("FreqCheckWeatherWarningHandler: Update scheduler for next time")
            startCheckInterval(it, nextCheckTask)
        }
    }

    fun processWarnings(
        aqiData: AqiAllData?, weatherInfo: WeatherEntity?,
        callback: ((warningMessages: ArrayList<WarningMessage>?, data: AqiAllData?) -> Unit)?
    ) {
        // WeatherWarningHelper reports the address id, messages, notification flag and subtitle.
        // aqiData and the caller's callback are passed through so the caller gets the final
        // results.
        WeatherWarningHelper.checkWarnings(weatherInfo, aqiData) { addressId, warningMessages, showNotification, subTitle ->
            WeatherWarningHelper.handleWarningMessages(subTitle, warningMessages, addressId, true, showNotification, aqiData, callback)
        }
    }

    fun showWarningNotifications(
        warningMessagesShowNotification: ArrayList<WarningMessage>, allWarningMessages: ArrayList<WarningMessage>
    ) {
        if (warningMessagesShowNotification.isEmpty()) {
            AppLogger.logWarning("No warning message for show")
            return
        }
        AppLogger.logWarning("Start show warning message notification")
        BaseApplication.getInstance()?.let { application ->
            for (warningMessage in warningMessagesShowNotification) {
                // Messages with empty text are skipped without a notification.
                if (warningMessage.message.isNotEmpty()) {
                    // Used as an expression without else, this when must cover every WarningType,
                    // so adding an enum value needs a notification id here.
                    val notID = when (warningMessage.messageType) {
                        WarningType.AQI_INDEX -> 11105
                        WarningType.UV -> 11102
                        WarningType.RAIN_PROBABILITY -> 11104
                    }
                    WeatherWarningHelper.showWarningNotification(application, notID, warningMessage.addressId, warningMessage, allWarningMessages)
                }
            }
        }
    }

    fun startCheckInterval(handler: Handler, task: Runnable?) {
        nextCheckTask = task
        // Removing first keeps repeated calls from stacking several pending runs of the periodic
        // task.
        handler.removeCallbacks(periodicCheckTask)
        handler.postDelayed(periodicCheckTask, WeatherWarningHelper.getCheckInterval())
        // Stored so runScheduledCheck can re-arm on the same handler.
        scheduleHandler = handler
        AppLogger.logInfo("startCheckWeatherWarningStateInterval ${WeatherWarningHelper.getCheckInterval()} ms")
    }

    /**
     * Lets the AQI success path release the in-flight flag from inside the anonymous callback.
     */
    fun setChecking(value: Boolean) {
        checking = value
    }
}
