/*
 * Android foreground service that runs weather-warning checks for a set of addresses through the
 * BaseWeatherService lifecycle. onStartCommand reads the once flag and the address list from the
 * intent, shows the foreground notification, then starts work if the warning-service preference is
 * on and finishes otherwise. Each received weather result goes to FreqCheckWeatherWarningHandler.
 * Its callback posts a WarningMessageChangedEvent on EventBus and calls checkNextAddress. When the
 * base reports the service stopped, it finishes and, unless started once, reschedules an alarm.
 * The LAUNCHER companion clears warning logs and starts the service, or stops it with a local
 * broadcast.
 */
package com.obralix.weather.services

import android.annotation.SuppressLint
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.content.Context
import android.content.Intent
import base.BaseWeatherService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obralix.weather.helper.weatherwarning.FreqCheckWeatherWarningHandler
import com.obralix.weather.helper.weatherwarning.WarningLogHelper
import warning.WarningMessageChangedEvent as WeatherWarningEvent
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import data.AppDataManager
import org.greenrobot.eventbus.EventBus
import logging.AppLogger
import notification.ForegroundNotificationInfo
import resources.StringResources
import utils.CommonUtils
import utils.AlarmScheduler
import utils.ServiceHelper

class BadWeatherWarningNotificationService : BaseWeatherService() {
    /**
     * Taken from the extra_start_once intent extra. When true, no alarm is rescheduled after the
     * service stops. It stays false when the service starts with a null intent.
     */
    private var startOnce = false
    private val subtitleResId = StringResources.foreground_notification_content

    private fun getForegroundNotificationId(): Int {
        return 12341243
    }

    /**
     * Must match the action that stopService broadcasts.
     */
    override fun getStopAction(): String {
        return "action_stop_weather_warning_service"
    }

    /**
     * When this preference is off, onStartCommand finishes the service instead of starting work.
     */
    private fun isAutoScheduleEnabled(): Boolean {
        return getPreferences().isWarningServiceEnabled()
    }

    @SuppressLint("InlinedApi")
    override fun createForegroundNotification(): ForegroundNotificationInfo {
        return ForegroundNotificationInfo(
            getForegroundNotificationId(), "Weather Forecast Foreground Service",
            "default_foreground_channel_id", IMPORTANCE_DEFAULT, getString(StringResources.app_name),
            getString(subtitleResId)
        )
    }

    override fun getAddressList(): List<Address> {
        return loadAddresses(this)
    }

    override fun onAddressesUpdated() {
        checkNextAddress()
    }

    override fun onAddressChanged(address: Address) {
        checkNextAddress()
    }

    /**
     * The handler's early exits also invoke this callback with nulls. The event is then posted
     * with null messages, and checkNextAddress still runs, so the sequence continues past a
     * skipped address.
     */
    override fun onWeatherReceived(address: Address, weatherEntity: WeatherEntity) {
        // Start weather warning check here
        FreqCheckWeatherWarningHandler.startWeatherCheck(address, weatherEntity) { warningMessages, data ->
            EventBus.getDefault().post(WeatherWarningEvent(address.id.toLong(), warningMessages, data, weatherEntity))
            checkNextAddress()
        }
    }

    override fun onServiceStopped() {
        // Runs each time the base reports a stop, finishing the service and possibly arming the
        // next run.
        cancelAndRescheduleAlarm()
    }

    override fun onCreate() {
        super.onCreate()
        setWeatherSource(AppDataManager.getInstance().getDataComponent().getWeatherSource())
    }

    override fun onDestroy() {
        ServiceHelper.release(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With a null intent, startOnce keeps its current value and the pending addresses are left
        // untouched.
        if (intent != null) {
            startOnce = intent.getBooleanExtra("extra_start_once", false)
            setPendingAddresses(readAddresses(intent))
        }
        // Shown before the enable check, so the notification appears even on the path that
        // finishes immediately.
        showForegroundNotification()
        if (isAutoScheduleEnabled()) {
            startWork()
        } else {
            finishService()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun cancelAndRescheduleAlarm() {
        finishService()
        // One-off runs end here. Scheduled runs arm the next alarm.
        if (!startOnce) {
            restartAlarm()
        }
    }

    private fun restartAlarm() {
        AppLogger.logInfo("Restart schedule alarm")
        // Passes the current weather's updated time, or -1 when there is no current weather.
        AlarmScheduler.schedule(applicationContext, getCurrentWeather()?.updated ?: -1L)
    }

    companion object LAUNCHER {
        /**
         * @param addressId: Array address id to check
         */
        fun startOnce(context: Context, addressId: List<Long>? = null, clearPrevLogBefore: Boolean = true, addressList: ArrayList<Address>? = null, once: Boolean = true) {
            AppLogger.logMethod("startOne: clearPrevLogBefore=$clearPrevLogBefore")
            // True clears all warning logs. False clears only those of the given address ids.
            if (clearPrevLogBefore) {
                WarningLogHelper.clearLogs(context)
                WeatherWarningHelper.clearWarningLogs()
            } else {
                WarningLogHelper.clearLogs(context, addressId)
                WeatherWarningHelper.clearWarningLogs(addressId)
            }
            val serviceIntent = Intent(context, BadWeatherWarningNotificationService::class.java)
            serviceIntent.putExtra("extra_start_once", once)
            if (addressList != null) {
                // Without this extra the service uses whatever readAddresses finds in the intent.
                serviceIntent.putParcelableArrayListExtra("EXTRA_LIST_ADDRESS", addressList)
            }
            CommonUtils.startServiceSafely(context, serviceIntent)
        }

        fun restartWithAddresses(context: Context?, addressList: ArrayList<Address>, addressIds: List<Long>?) {
            context?.let {
                // Passes once = false, so the service reschedules its alarm after stopping, and
                // only the given addresses' logs are cleared.
                startOnce(it, addressIds, false, addressList, false)
            }
        }

        fun startService(context: Context) {
            CommonUtils.startServiceSafely(context, Intent(context, BadWeatherWarningNotificationService::class.java))
        }

        fun stopService(context: Context) {
            AppLogger.logMethod("stop")
            // Stopping goes through a local broadcast carrying the stop action rather than through
            // stopService on the context.
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val stopIntent = Intent(context, BadWeatherWarningNotificationService::class.java)
            stopIntent.action = "action_stop_weather_warning_service"
            localBroadcastManager.sendBroadcast(stopIntent)
        }
    }
}
