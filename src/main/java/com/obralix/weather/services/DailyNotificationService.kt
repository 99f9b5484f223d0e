/*
 * Foreground service that pushes the daily weather notification and re-arms its alarm.
 * onStartCommand uses the intent's action and expected trigger time to decide whether to load data
 * through initData. The base class reports each current address to collectAddress and each loaded
 * forecast to onWeatherEntityLoaded, which fetches air quality before the wrapper shows the
 * notification. Once every expected address has been collected, the flag is saved, the
 * notification updated and the alarm rescheduled; lastTimeFlag and the saved preference flag keep
 * one time slot from being pushed twice.
 */
package com.obralix.weather.services

import app.notification2.NotificationCenter
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import airquality.AirQualityCache
import airquality.AirQualityCallback
import app.services.BaseWeatherDataService
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weather.data.models.TimeModel
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices
import kotlinx.coroutines.launch
import logging.AppLogger
import app.notification.DailyNotificationWrapper
import ads.config.InitDataCoroutine
import app.utils.CollectionUtils

open class DailyNotificationService : BaseWeatherDataService() {

    companion object {
        const val DEFAULT_ID: Int = 0
    }

    var pushTimeModel: TimeModel? = null
    var scheduled = false
    var lastTimeFlag: String? = null

    /**
     * JvmName renames this getter so that it does not clash on the JVM with the getAddresses()
     * override below.
     */
    @get:JvmName("getAddressList")
    val addresses = ArrayList<Address>()
    val collectedAddresses = ArrayList<Address>()

    lateinit var mDailyNotificationWrapper: DailyNotificationWrapper

    final override fun onCurrentAddressLoaded(address: Address) {
        collectAddress(address)
    }

    override fun onWeatherEntityLoaded(address: Address, weatherEntity: WeatherEntity) {
        // fetch aqi data in service
        AirQualityCache.getInstance().fetch(
            address.latitude,
            address.longitude,
            weatherEntity.offsetMillis,
            false,
            null,
            object : AirQualityCallback {
                // Holds the last partial result so onError can still show the notification with
                // whatever air-quality data arrived, or with none.
                var aqiData: AqiAllData? = null

                override fun onSuccess(data: AqiAllData?) {
                    mDailyNotificationWrapper.showNotification(address, weatherEntity, data)
                }

                override fun onPartial(d: AqiAllData?) {
                    aqiData = d
                }

                override fun onError(e: Throwable?) {
                    mDailyNotificationWrapper.showNotification(address, weatherEntity, aqiData)
                }
            })
    }

    /**
     * Returns false when the slot's flag equals the one already handled in this instance or
     * matches the flag stored in preferences. Otherwise it remembers the flag and returns true, so
     * a second call with the same time model returns false.
     */
    open fun shouldReschedule(timeModel: TimeModel): Boolean {
        val timeFlag: String = NotificationCenter.formatScheduleTimeString(timeModel)
        if (lastTimeFlag != null && lastTimeFlag == timeFlag) {
            return false
        }
        if (AppServices.instance == null) AppServices.instance = AppServices()
        if (AppServices.instance!!.getPreferencesHelper(this)
                .matchesDailyNotificationFlag(timeFlag)
        ) {
            return false
        }
        lastTimeFlag = timeFlag
        return true
    }

    /**
     * Synchronized so that concurrent callers cannot interleave the add and the size check; the
     * finishing steps run only when the collected count equals the size of addresses exactly.
     */
    @Synchronized
    fun collectAddress(address: Address) {
        collectedAddresses.add(address)
        if (addresses.size == collectedAddresses.size) {
            if (pushTimeModel != null) {
                saveTimeFlag(NotificationCenter.formatScheduleTimeString(pushTimeModel!!))
            }
            // Clearing lastTimeFlag means a later shouldReschedule call is no longer stopped by
            // the in-memory check.
            lastTimeFlag = null
            updateNotification()
            scheduleAlarm()
        }
    }

    final override fun onCreate() {
        // The wrapper is created before super.onCreate because foregroundId reads it, and the
        // lateinit property would throw if anything read it first.
        mDailyNotificationWrapper = createNotificationWrapper()
        super.onCreate()
    }

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default notification is shown on every start, before any branch can return.
        showDefaultNotification()

        if (intent?.action != null) {
            val clickAction = intent.action
            AppLogger.log("action: $clickAction")
            // The time model is resolved only once per service instance; later actions do not
            // change it.
            if (pushTimeModel == null) {
                pushTimeModel = resolveTimeModel(clickAction!!)
            }
        }
        // A missing extra yields 0, which skips the day check entirely. Both times are formatted
        // as yyyyMMdd, so an alarm that fires just after midnight for the previous day's slot
        // counts as stale.
        val expectedTrigger = intent?.getLongExtra("extra_expected_trigger_millis", 0L) ?: 0L
         if (expectedTrigger != 0L) {
            val nowMillis = System.currentTimeMillis()
            val expectedDay = CollectionUtils.formatDate(expectedTrigger, "yyyyMMdd")
            val nowDay = CollectionUtils.formatDate(nowMillis, "yyyyMMdd")

            // Alarm còn của ngày trước, bỏ qua không push và không reset flag.
            // Đặt lại lịch và chỉ khởi động notification lại khi chưa có flag cho ngày mới.
            if (expectedDay != nowDay) {
                AppLogger.log("Alarm lệch ngày -> bỏ, đặt lại lịch")
               if (lastTimeFlag == null) {
                    scheduleAlarm()
                    updateNotification()
                } 
                return super.onStartCommand(intent, flags, startId)
            }
        } 

        // When a new slot is accepted, initData loads the data and the collectAddress path does
        // the notification update and rescheduling, so this returns early. Otherwise the
        // notification is refreshed only when lastTimeFlag holds no pending slot.
        if (!scheduled) {
            if (pushTimeModel != null && isDailyNotificationEnabled) {
                if (shouldReschedule(pushTimeModel!!)) {
                    initData()
                    return super.onStartCommand(intent, flags, startId)
                }
            }
            if (lastTimeFlag == null) {
                updateNotification()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    open val foregroundId: Int
        get() = mDailyNotificationWrapper.getNotificationId()

    open val titleResId: Int
        get() = R.string.title_daily_notification

    open fun createNotificationWrapper(): DailyNotificationWrapper {
        return DailyNotificationWrapper(this)
    }

    open fun resolveTimeModel(action: String): TimeModel {
        // Any action other than the morning one, including unknown actions, maps to the afternoon
        // time.
        return if ("MORNING_DAILY_NOTIFICATION" == action) {
            NotificationCenter.getDailyNotificationTime(
                this,
                "MORNING_DAILY_NOTIFICATION"
            )
        } else {
            NotificationCenter.getDailyNotificationTime(
                this,
                "AFTERNOON_DAILY_NOTIFICATION"
            )
        }
    }

    open val isDailyNotificationEnabled: Boolean
        get() = preferencesHelper.isDailyNotificationEnable

    open fun scheduleAlarm() {
        NotificationCenter.checkEnableDailyNotification(applicationContext)
    }

    @SuppressLint("InlinedApi")
    final override fun createForegroundNotification(): ForegroundNotification {
        return ForegroundNotification(
            foregroundId,
            "Weather Forecast Foreground Service",
            "default_foreground_channel_id",
            NotificationManager.IMPORTANCE_DEFAULT,
            getString(R.string.ic_launcher_name),
            getString(titleResId)
        )
    }

    /**
     * Open so that a subclass can store its flag under a different preference key.
     */
    open fun saveTimeFlag(pushTimeFlag: String) {
        preferencesHelper.putString("pref_daily_notification_flag", pushTimeFlag)
    }

    override fun getAddresses(): List<Address>? {
        return loadAddresses(this)
    }

    final override fun initData() {
        initTrackers()
        scope.launch { InitDataCoroutine(this@DailyNotificationService, ArrayList()).run(this) }
    }

    final override fun onNoAddress() {
    }

}
