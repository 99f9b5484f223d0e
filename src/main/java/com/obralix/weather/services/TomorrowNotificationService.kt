/*
 * Builds the daily "tomorrow" notification for saved addresses by overriding hooks of
 * DailyNotificationService. Once the base class has weather for an address, onWeatherEntityLoaded
 * asks AirQualityCache for AQI data. It copies the high AQI of the forecast day after today into
 * the detail record, then hands weather and AQI to the TomorrowNotifier wrapper. The firing time
 * comes from a stored preference time. shouldReschedule checks lastTimeFlag and a stored per-slot
 * flag so the same slot is not accepted twice.
 */
package com.obralix.weather.services

import airquality.AirQualityCache
import airquality.AirQualityCallback
import com.obralix.weather.R
import com.obralix.weather.data.models.TimeModel
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices
import app.extensions.parseIsoDate
import java.util.Calendar
import java.util.Random
import app.notification.DailyNotificationWrapper
import app.notification.TomorrowNotifier
import app.notification2.NotificationCenter
import app.notification2.formatWithPattern
import app.prefs.SnapshotRecord

class TomorrowNotificationService : DailyNotificationService() {

    override val titleResId: Int = R.string.tomorrow_notification

    override fun onWeatherEntityLoaded(address: Address, weatherEntity: WeatherEntity) {
        val lat = address.latitude
        val lng = address.longitude
        val offsetMillis = weatherEntity.offsetMillis
        // A SnapshotRecord built from currentAddress is passed only in AirQualityCache test mode;
        // otherwise, or when currentAddress is null, null is passed.
        AirQualityCache.getInstance().requestAqi(
            lat, lng, offsetMillis, false,
            currentAddress?.let {
                if (AirQualityCache.getInstance().isTestMode()) SnapshotRecord(
                    it.addressName,
                    it.city,
                    it.shortName,
                    it.country,
                    it.latitude,
                    it.longitude
                )
                else null
            },
            object : AirQualityCallback {
                // Holds the latest cached AQI so onError can still show a notification; it stays
                // null if onCachedData has not run before a failure.
                private var lastData: AqiAllData? = null
                override fun onSuccess(data: AqiAllData?) {
                    val records = data?.aqiForeCast?.forecastDailyRecords
                    // A missing forecast or daily list goes to onError, which falls back to
                    // lastData instead of the fresh response.
                    if (records == null) {
                        onError(Throwable("Empty daily records"))
                        return
                    }
                    // the current time
                    val currentTime = System.currentTimeMillis()
                    // the current date with pattern 'EEE dd/MM'
                    val curFormatDate = formatWithPattern(weatherEntity.offsetMillis, currentTime, "EEE dd/MM")
                    // next day flag
                    var nextDayFlag = false
                    // Finds the record right after today's: a date match sets nextDayFlag, and the
                    // next record writes its highAqi and clears the flag. Example: with records
                    // Mon, Tue and Wed and today Mon, Tue's high of 42 is stored as "42.0". If
                    // today's record is last or absent, aqiDetail keeps whatever value it already
                    // had.
                    for (record in data!!.aqiForeCast!!.forecastDailyRecords) {
                        // Both dates are formatted with the location's offset, so the match is on
                        // local weekday and day/month, not on the exact instant.
                        val timeInMillis = record.time.parseIsoDate().timeInMillis
                        val formatDate = formatWithPattern(weatherEntity.offsetMillis, timeInMillis, "EEE dd/MM")
                        if (nextDayFlag) {
                            // Set AQI data for show the next day information
                            data.aqiDetail.setAqi(record.highAqi.toFloat().toString())
                            nextDayFlag = false
                            continue
                        }
                        if (formatDate == curFormatDate) {
                            nextDayFlag = true
                        }
                    }
                    // The notification goes out even when no next-day record was found.
                    tomorrowWrapper?.showNotification(address, weatherEntity, data)
                }

                override fun onCachedData(d: AqiAllData?) {
                    lastData = d
                }

                override fun onError(throwable: Throwable?) {
                    tomorrowWrapper?.showNotification(address, weatherEntity, lastData)
                }
            }
        )
    }


    override fun createNotificationWrapper(): DailyNotificationWrapper {
        return TomorrowNotifier(this)
    }

    override fun resolveTimeModel(it: String): TimeModel {
        val preferencesHelper = AppServices.getInstance().getPreferencesHelper(applicationContext)
        val date = Calendar.getInstance()
        // Only the hour and minute of the stored instant are used, read in the device's default
        // time zone.
        date.timeInMillis = preferencesHelper.preferences.getLong(
            "pref_tomorrow_notification_time",
            1691586000000L
        )
        // nextInt(59) returns 0 to 58, so each call gives a new random third value.
        return TimeModel(date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE], Random().nextInt(59))
    }

    override val isDailyNotificationEnabled: Boolean
        get() = preferencesHelper.isTomorrowNotificationEnable

    override fun scheduleAlarm() {
        NotificationCenter.checkEnableTomorrowNotification(applicationContext)
    }

    override fun getAddresses(): List<Address>? = loadAddresses(this)

    override fun saveTimeFlag(pushTimeFlag: String) {
        preferencesHelper.putString("pref_tomorrow_notification_flag", pushTimeFlag)
    }

    override fun shouldReschedule(it: TimeModel): Boolean {
        val tomorrowTimeFlag = NotificationCenter.formatScheduleTimeString(it)
        // If this is the slot accepted last time, it is rejected without reading preferences.
        if (lastTimeFlag == tomorrowTimeFlag) {
            return false
        }
        // Prevent notification if this time slot is already handled
        if (AppServices.getInstance().getPreferencesHelper(this).isTomorrowNotificationFlag(tomorrowTimeFlag)) {
            return false
        }
        // lastTimeFlag changes only when a slot is accepted, so a rejected slot can be checked
        // again later.
        lastTimeFlag = tomorrowTimeFlag
        return true
    }

    override val foregroundId: Int
        get() = tomorrowWrapper?.getNotificationId() ?: 1

    private val tomorrowWrapper: TomorrowNotifier?
        get() = mDailyNotificationWrapper as? TomorrowNotifier
}
