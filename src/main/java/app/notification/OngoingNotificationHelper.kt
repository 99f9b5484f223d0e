/*
 * Keeps the app's weather service in the foreground with a single ongoing notification, id 1003,
 * on one channel. Callers either ask for a plain title-and-text notification or pass an address
 * and weather to a WeatherNotificationTask posted on the service handler. That task builds the
 * custom views, stores the result in the shared notification property and calls
 * startForegroundNotification back here. Starting in the foreground tries the stored notification
 * first, then a plain error notification, and finally stops the service. validateRemoteViews lets
 * the task inflate its custom layouts before use and reports any failure to Crashlytics.
 */
package app.notification

import logging.AppLogger
import app.di.AppServices
import app.weather.state.DayWeatherState
import app.weather.state.NightWeatherState
import app.analytics.NotificationType
import app.wearable.WearNotificationBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gartevia.commons.wearable.notification.WearNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.R
import app.services.BaseNotificationService as BaseService
import app.services.BaseForegroundService as ForegroundService
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import kotlin.jvm.internal.Ref

@SuppressLint("LogNotTimber")
open class OngoingNotificationHelper(
    context: BaseService,
    notificationType: NotificationType?
) : BaseNotification(
    context,
    "ongoing_notification_channel_id",
    "Weather Ongoing Notification",
    "ongoing_notification",
    1003
), ChannelNotification {
    /**
     * These overrides return the same channel id, name, notification id and context that the
     * constructor passes to BaseNotification, so both sides of the helper agree.
     */
    override val mChannelId: String get() = channelId
    override val mChannelName: String get() = channelName
    override val appContext: Context get() = service
    override val context: Context get() {
        return service
    }
    override val notificationType: NotificationType? = notificationType

    override val channelPrefix: String get() = channelId

    override val notificationId: Int
        get() = 1003
    val service: BaseService = context
    val channelId: String = "ongoing_notification_channel_id"
    val channelName: String = "Weather Ongoing Notification"
    /**
     * Style code written by WeatherNotificationTask when it runs: 0 normal, 1 hourly, 2 daily and
     * 3 default (small); any other value falls to the mini layout in the task.
     */
    var notificationStyle: Int = 0
    val notificationGroup: String = "ongoing_notification"

    /**
     * Builds a bare title-and-text ongoing notification with the launcher icon. It serves as the
     * placeholder and as the fallback whenever custom views or building fail.
     */
    fun buildNotification(contentTitle: String, contentText: String): Notification {
        val notification: Notification
        createChannel(false)
        val wnBuilder = NotificationCompat.Builder(service, channelId)

        wnBuilder.setContentTitle(contentTitle)
        wnBuilder.setContentText(contentText)
        wnBuilder.setOngoing(true)
        wnBuilder.setContentIntent(buildPendingIntent())
        wnBuilder.setSmallIcon(R.drawable.noti_ic_launcher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setForegroundServiceBehavior(FOREGROUND_SERVICE_IMMEDIATE) needs androidx.core 1.7+; dropped on core 1.6
        }
        notification = wnBuilder.build()
        return notification
    }

    /**
     * Shows the generic app title with the update-error message when there is no address or
     * weather to display.
     */
    fun showPlaceholderNotification() {
        val simpleTitle: String =
            service.getString(R.string.obralix_app_weather)
        val simpleMessage: String =
            service.getString(R.string.notification_update_error_message)
        showNotification(simpleTitle, simpleMessage)
    }

    /**
     * A stored notification, such as one a task built earlier, is kept, and the given title and
     * text are then ignored. A plain one is built only when none exists, and either way the start
     * goes through the fallback chain.
     */
    @SuppressLint("WrongConstant")
    fun showNotification(contentTitle: String, contentText: String) {
        if (notification == null) {
            notification = buildNotification(contentTitle, contentText)
        }
        startForegroundNotification()
    }

    /**
     * With the ongoing preference on, the address and weather come from NightWeatherState rather
     * than the arguments, and a missing address leads to the placeholder. With it off, a task is
     * posted for the given address and weather with style 3, no wear timestamp and call-style mode
     * disabled.
     */
    fun postWeatherUpdate(address: Address, weather: WeatherEntity?) {
        if (preferences.isOngoingNotificationEnable) {
            Log.d("NotificationWrapper", "showOngoingNotificationWithCache: ")
            val ownerState = NightWeatherState.instance
            ownerState.address?.apply {
                showWeatherNotification(this, ownerState.weather)
            } ?: showPlaceholderNotification()
        } else {
            service.let {
                val runnable: Runnable = WeatherNotificationTask(
                    weather,
                    this, address, 3, null, false
                )
                it.mServiceHandler.post(runnable)
            }
        }
    }

    /**
     * Starts the service in foreground with the current notification, falling back to a simple one.
     */
    fun startForegroundNotification(showPhoneCallLayout: Boolean = false) {
        val svc = service
        if (svc is BaseService) {
            createChannel(showPhoneCallLayout)
            // Each attempt writes its exception into lastError, so after two failures it holds the
            // second one. Only then is that error sent to Crashlytics and the service stopped, and
            // each of those calls is guarded so nothing escapes this method.
            val lastError = Ref.ObjectRef<Throwable?>()
            if (!startForegroundSafely(lastError, notification)) {
                val fallback = buildNotification(
                    svc.getString(R.string.obralix_app_weather),
                    svc.getString(R.string.notification_update_error_message)
                )
                if (!startForegroundSafely(lastError, fallback)) {
                    // Last-ditch fallback: log, report and try to stop the service.
                    Log.e("NotificationWrapper", "Failed to start foreground with fallback notification")
                    lastError.element?.let { t ->
                        try {
                            FirebaseCrashlytics.getInstance().recordException(t)
                        } catch (ignored: Throwable) {
                        }
                    }
                    try {
                        svc.stopSelf()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Starts foreground with the given notification; a failure is stored in [outError].
     */
    private fun startForegroundSafely(outError: Ref.ObjectRef<Throwable?>, notification: Notification?): Boolean {
        // A null notification counts as a failure but records no error. On Android 10+ a
        // ForegroundService also passes its serviceType. On success the notification becomes the
        // stored one, so later showNotification calls reuse it.
        if (notification == null) return false
        try {
            val service: Service = service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && service is ForegroundService) {
                service.startForeground(
                    notificationId,
                    notification,
                    service.serviceType
                )
            } else {
                service.startForeground(notificationId, notification)
            }
            this.notification = notification
            return true
        } catch (e: Throwable) {
            AppLogger.e(e)
            outError.element = e
        }
        return false
    }

    /**
     * The style preference defaults to 1 (hourly) and goes to a task posted with a timestamp and
     * call-style mode allowed. The wear copy is sent right away with the same timestamp, which the
     * task also uses as the wearable dismissal id.
     */
    open fun showWeatherNotification(address: Address, weather: WeatherEntity?) {
        Log.d("NotificationWrapper", "showOngoingNotification: " + address.getAddressName())
        val noti_timestamp = "" + System.currentTimeMillis()
        val expandedNotificationStyle =
            AppServices.instance.getPreferencesHelper(service)
                .preferences
                .getInt("pref_notification_style", 1)
        service.let {
            val runnable: Runnable = WeatherNotificationTask(
                weather,
                this, address, expandedNotificationStyle, noti_timestamp, true
            )
            it.mServiceHandler.post(runnable)
        }
        // notificationStyle is read before the just-posted task runs, so it holds the previous
        // task's style; style 3 skips the wear copy, and nothing is sent while cacheService is
        // null.
        if (notificationStyle != 3) {
            val wearNotificationContent = WearNotificationBuilder.buildNotificationContent(
                service,
                address,
                weather?.dataDay,
                null,
                weather,
                WearNotificationType.ONGOING,
                null
            )
            val title = wearNotificationContent.first
            val description = wearNotificationContent.second
            AppServices.instance.cacheService?.let {
                it.sendWearNotification(address.getId(),
                                        WearNotificationData(
                                            notificationId,
                                            type = WearNotificationType.ONGOING,
                                            title = title,
                                            content = description,
                                            time = noti_timestamp
                                        )
                )
            }
        }
    }

    /**
     * With the preference off, cached DayWeatherState weather plus an address leads to
     * postWeatherUpdate, which posts a style-3 task with NightWeatherState's weather. Cached
     * weather without an address does nothing, and no cached weather shows the placeholder.
     */
    fun refreshNotification() {
        val showOngoingNotification = preferences.isOngoingNotificationEnable
        val ownerState = NightWeatherState.instance
        if (showOngoingNotification) {
            Log.d("NotificationWrapper", "showOngoingNotificationWithCache: ")
            ownerState.address?.apply {
                showWeatherNotification(this, ownerState.weather)
            } ?: showPlaceholderNotification()
        } else {
            val weatherState = DayWeatherState.instance
            if (weatherState.weather != null) {
                weatherState.address?.apply {
                    postWeatherUpdate(this, ownerState.weather)
                }
            } else {
                showPlaceholderNotification()
            }
        }
    }

    fun validateRemoteViews(
        remoteViews: RemoteViews?, notificationStyleLabel: String, isBigView: Boolean,
        showPhoneCallLayout: Boolean
    ): Boolean {
        // A missing view counts as valid. Applying the views against the service inflates the
        // layout, so an unusable layout throws here instead of in the system.
        if (remoteViews == null) return true
        return try {
            remoteViews.apply(service, null)
            true
        } catch (e: Throwable) {
            AppLogger.e(e)
            // The layout id is read only on Android 12+; elsewhere, or on error, it is 0 and the
            // name is "unknown". An id with no resource name becomes hex, for example 255 gives
            // "unknown_0xff".
            val layoutId: Int = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) remoteViews.layoutId else 0
            } catch (ignored: Throwable) {
                0
            }
            val layoutName: String = if (layoutId != 0) {
                try {
                    service.resources.getResourceEntryName(layoutId)
                } catch (ignored: Throwable) {
                    "unknown_0x" + Integer.toHexString(layoutId)
                }
            } else {
                "unknown"
            }
            val viewSize = if (isBigView) "BIG" else "SMALL"
            val sdk = Build.VERSION.SDK_INT
            // Custom keys and a log line describe the failing view, and the wrapped error carries
            // the same message. A failure inside Crashlytics is swallowed, and the method still
            // returns false.
            try {
                val report = FirebaseCrashlytics.getInstance()
                report.setCustomKey("notify_id", notificationId.toString())
                report.setCustomKey("notify_style", notificationStyleLabel)
                report.setCustomKey("notify_view_size", viewSize)
                report.setCustomKey("notify_phone_call_style", showPhoneCallLayout.toString())
                report.setCustomKey("notify_layout", layoutName)
                report.setCustomKey("android_sdk_int", sdk.toString())
                val msg = ("RemoteViews inflate failed: style=" + notificationStyleLabel
                        + ", viewSize=" + viewSize
                        + ", layout=" + layoutName
                        + ", phoneCall=" + showPhoneCallLayout
                        + ", sdk=" + sdk)
                report.log(msg)
                report.recordException(InflateFailureException(msg, e))
            } catch (ignored: Throwable) {
            }
            false
        }
    }

    /**
     * Wraps an inflate failure with a descriptive message; it is only recorded to Crashlytics,
     * never thrown here.
     */
    class InflateFailureException(message: String?, cause: Throwable?) :
        RuntimeException(message, cause)

}
