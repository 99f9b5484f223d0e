/*
 * Fills the RemoteViews of a weather notification and attaches its tap targets. updateExtras
 * writes text, icons and visibility into the layout that hideForecast chose at construction, then
 * attaches PendingIntents built by the helper methods. Every activity intent starts from
 * createBaseIntent, which adds Gson-serialized wearable delete data, and putCommonExtras adds the
 * notification id, address id and an open-from tag. Whether the instance is also a TomorrowWidget
 * switches the action strings, the open-from tags and which views get filled.
 */
package app.widget

import com.google.gson.Gson as JsonParser
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import app.extensions.underlineText
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.wearable.WearNotificationBuilder
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.services.TextToSpeechService
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.detail.AQIDetail
import app.airquality.AirQualityLevel
import app.analytics.NotificationType
import weather.widget.WeatherWidgetBase
import java.io.Serializable

/**
 * notificationId serves as the request code of every PendingIntent built here, and also picks the
 * wearable notification type: below 3000 means daily.
 */
open class WeatherNotification (
    service: Context, val notificationId: Int, address: Address, weather: WeatherEntity?,
    val aqi: AQIDetail?, val listWeatherWarning: ArrayList<WarningMessage>, hideForecast: Boolean, mPreferencesHelper: PreferencesHelper,
    tz: Int, mTimeFormat: String, showUnitSuffix: Boolean, val showDetails: Boolean
) : WeatherWidgetBase(service, address, weather, hideForecast, mPreferencesHelper, tz, mTimeFormat,showUnitSuffix) {

    /**
     * The layout is fixed once here: noti_simple when hideForecast is true, noti_full otherwise.
     * The hideForecast branch in updateExtras follows the same choice.
     */
    private val remoteViews: RemoteViews =
        RemoteViews(service.packageName, if (hideForecast) R.layout.noti_simple else R.layout.noti_full)
    final override fun getRemoteViews(): RemoteViews = remoteViews
    /**
     * Placeholder shown for the air quality index when aqi or its value is null, and compared
     * against to tell a real number from the placeholder.
     */
    val emptyText = "--"


    /**
     * The tomorrow label's visibility is set in all cases; everything else is written only when
     * weather is non-null.
     */
    override fun updateExtras() {
        val remoteView = remoteViews
        val hideForecast = hideForecast
        val weather = weather
        val context = context
        // Runtime type check; every tomorrow-versus-daily choice below reads this value.
        val isTomorrow = this is TomorrowWidget
        // Update layout for Tomorrow
        remoteView.setViewVisibility(
            R.id.noti_txt_tomorrow,
            if (this is TomorrowWidget) View.VISIBLE else View.GONE
        )
        if (weather != null) {
            val hideDetails = hideForecast
            val warnings: List<WarningMessage> = listWeatherWarning

            // Simple layout: static labels, today's rain chance and wind, button targets, the
            // warning banner and air quality.
            if (hideDetails) {
                remoteView.apply {
                    setTextViewText(
                        R.id.textSummary,
                        context.getString(R.string.daily_details_today).underlineText()
                    )
                    setTextViewText(R.id.widget_txt_weather_status, context.getString(R.string.daily_rain))
                    setTextViewText(
                        R.id.widget_txt_temp,
                        context.getString(R.string.daily_wind)
                    )
                    setTextViewText(R.id.widget_txt_humidity, context.getString(R.string.fs_humidity))
                    // Tomorrow notifications leave these value views untouched. For daily ones,
                    // widget_temp gets the rain probability and widget_rain_propability the wind
                    // speed, both taken from weather.currently.
                    if (!isTomorrow) {
                        setTextViewText(
                            R.id.widget_temp,
                            WeatherFormatter.formatPercent(weather.currently.precipProbability)
                        )
                        setTextViewText(
                            R.id.widget_rain_propability,
                            WeatherFormatter.formatWindSpeed(context, weather.currently.windSpeed)
                        )
                    }

                    val action = if (isTomorrow) {
                        "ACTION_CLICK_TOMORROW_NOTIFICATION_WIND_SPEED"
                    } else {
                        "ACTION_CLICK_DAILY_NOTIFICATION_WIND_SPEED"
                    }
                    // Both buttons use request code notificationId. Their different actions keep
                    // their PendingIntents distinct, so FLAG_UPDATE_CURRENT does not make one
                    // replace the other.
                    setOnClickPendingIntent(
                        R.id.imgWind,
                        createActivityIntent(action, if (isTomorrow) "noti_tomorrow" else "noti_daily")
                    )
                    setOnClickPendingIntent(
                        R.id.imgRain,
                        createActivityIntent(
                            if (isTomorrow) "ACTION_CLICK_TOMORROW_NOTIFICATION_RAIN_PROBABILITY" else "ACTION_CLICK_DAILY_NOTIFICATION_RAIN_PROBABILITY",
                            if (isTomorrow) "noti_tomorrow" else "noti_daily"
                        )
                    )

                    val action2 = if (isTomorrow) {
                        "ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY"
                    } else {
                        "ACTION_CLICK_DAILY_NOTIFICATION_AIR_QUALITY"
                    }
                    // open air quality
                    val intent = createBaseIntent(if (isTomorrow) "noti_tomorrow" else "noti_daily")
                    intent.putCommonExtras()
                    intent.action = action2
                    // Built inline rather than through createActivityIntent, so no tomorrow extra
                    // is added. From Android 12 (API 31), a mutability flag must be given
                    // explicitly, hence FLAG_MUTABLE on that branch.
                    val air = PendingIntent.getActivity(
                        context,
                        notificationId,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    setOnClickPendingIntent(R.id.layout_air_quality, air)

                    // Close notification
                    val actionClose =
                        if (isTomorrow) "ACTION_CLICK_TOMORROW_NOTIFICATION_CLOSE" else "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE"
                    // The close button targets TextToSpeechService rather than an activity, and
                    // carries the same JSON delete data as the activity intents.
                    val intentClose = Intent(context, TextToSpeechService::class.java)
                    intentClose.action = actionClose

                    // Type example: notificationId 2999 gives DAILY, while 3000 or more gives
                    // TOMORROW. createBaseIntent and createTextToSpeechIntent repeat the same
                    // rule.
                    val deleteData = WearNotificationBuilder.createDeleteNotification(
                        notificationId,
                        if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
                    )

                    intentClose.putExtra(
                        "extra_notification_delete_data",
                        JsonParser().toJson(deleteData, WearDeleteNotificationData::class.java)
                    )
                    intentClose.putCommonExtras()

                    val actionClosePendingIntent =
                        PendingIntent.getService(
                            context,
                            notificationId,
                            intentClose,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    setOnClickPendingIntent(R.id.imgClose, actionClosePendingIntent)

                    // Show alert
                    if (!isTomorrow && warnings.isNotEmpty()) {
                        setViewVisibility(R.id.viewRainAlert, View.VISIBLE)
                        val txtWarning = warnings.first().title
                        // Only the first warning's title is shown; with several warnings the count
                        // is appended. For example, three warnings whose first is titled Storm
                        // show Storm (3).
                        setTextViewText(
                            R.id.viewRainAlertText,
                            if (warnings.size > 1) "${warnings.first().title} (${warnings.size})" else txtWarning
                        )
                        val topRightAlert = warnings.first().title
                        setOnClickPendingIntent(
                            R.id.viewRainAlert,
                            createWarningIntent()
                        )
                    } else {
                        setViewVisibility(R.id.viewRainAlert, View.GONE)
                    }

                    // Update AQI
                    val emptyText = emptyText
                    // A null aqi or a null value falls back to emptyText.
                    val shortAQI = aqi?.reallyAqiIntValue?.toString()
                        ?: emptyText
                    if (shortAQI != emptyText) {
                        shortAQI.toInt()
                    }
                    // The whole air quality block is hidden when there is no aqi; its click target
                    // has already been set above either way.
                    setViewVisibility(
                        R.id.layout_air_quality,
                        if (aqi != null) View.VISIBLE else View.GONE
                    )
                    if (aqi != null) {
                        setTextViewText(R.id.air_quality_index, shortAQI)
                        setTextColor(
                            R.id.widget_txt_humidity,
                            -1
                        )
                        // The level comes from the same integer shown in air_quality_index. Any
                        // level not listed falls back to the same drawable as UNHEALTHY.
                        val level = AirQualityLevel.fromPm25(aqi.reallyAqiIntValue)
                        setImageViewResource(
                            R.id.img_aqi_level,
                            when (level) {
                                AirQualityLevel.UNHEALTHY -> R.drawable.ic_aqi_bad_72dp
                                AirQualityLevel.GOOD -> R.drawable.ic_aqi_level_good
                                AirQualityLevel.MODERATE -> R.drawable.ic_aqi_level_normal
                                AirQualityLevel.VERY_UNHEALTHY -> R.drawable.ic_aqi_level_bad
                                AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS -> R.drawable.ic_aqi_level_worse
                                AirQualityLevel.HAZARDOUS -> R.drawable.ic_aqi_level_worst
                                else -> R.drawable.ic_aqi_bad_72dp
                            }
                        )
                    }
                }
            } else {
                // Full layout: daily notifications get the warning view and the translated current
                // summary. Tomorrow ones only get the summary link text below.
                if (!isTomorrow) {
                    if (warnings.isNotEmpty()) {
                        // The click target is set only when there are warnings, and the view is
                        // hidden otherwise.
                        remoteView.setOnClickPendingIntent(
                            R.id.viewWarning,
                            createWarningIntent()
                        )
                    }
                    remoteView.setViewVisibility(
                        R.id.viewWarning,
                        if (warnings.isEmpty()) View.GONE else View.VISIBLE
                    )
                    remoteView.setTextViewText(
                        R.id.txtTotal,
                        WeatherFormatter.translateSummary(
                            context,
                            weather.currently.summary
                        )
                    )
                }

                remoteView.setTextViewText(
                    R.id.textSummary,
                    context.getString(R.string.daily_weekly_details).underlineText()
                )
            }

            // Text to speech
            if (!isTomorrow) {
                // Tomorrow notifications get no speaker click target, yet the icon set further
                // down still applies to both.
                remoteView.setOnClickPendingIntent(
                    R.id.imageSpeaker,
                    createTextToSpeechIntent()
                )
            }

            // Open Detail screen
            val eventLabel: NotificationType
            val extraOpenFrom: String
            if (isTomorrow) {
                eventLabel = NotificationType.NOTIFY_DAILY_FULL_FULL_SCREEN
                extraOpenFrom = "noti_tomorrow"
            } else {
                eventLabel = NotificationType.NOTIFY_DAILY_FULL_FULL_SCREEN
                extraOpenFrom = "noti_daily"
            }
            val intentDetail = createBaseIntent(extraOpenFrom)
            intentDetail.putCommonExtras()
            // Intent(Intent) copies the action, extras and flags, so the copy carries everything
            // put on intentDetail before is_from_view_details is added.
            val intentShowRatingRate = Intent(intentDetail)
            intentShowRatingRate.putExtra("is_from_view_details", true)
            // No action is set here, so this intent keeps whatever action createMainIntentDefault
            // gave it.
            remoteView.setOnClickPendingIntent(
                R.id.textSummary, PendingIntent.getActivity(
                    context,
                    notificationId,
                    intentShowRatingRate,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // The imageSpeaker icon shows an up arrow when showDetails is true and a down arrow
            // when it is false, replacing whatever the layout set.
            remoteView.setImageViewResource(
                R.id.imageSpeaker,
                if (showDetails) R.drawable.ic_arrow_up_noti else R.drawable.ic_arrow_down_noti
            )
        }
    }

    /**
     * Shared starting point for activity intents. It passes FLAG_ACTIVITY_REORDER_TO_FRONT to
     * createMainIntentDefault and attaches this notification's delete data as JSON.
     */
    fun createBaseIntent(openFrom: String): Intent {
        val intent = WeatherUtils.createMainIntentDefault(context, openFrom = openFrom, flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        val data = WearNotificationBuilder.createDeleteNotification(
            notificationId,
            if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
        )
        intent.putExtra(
            "extra_notification_delete_data",
            JsonParser().toJson(data, WearDeleteNotificationData::class.java)
        )
        return intent
    }

    fun createActivityIntent(action: String, openFrom: String): PendingIntent {
        val intent = createBaseIntent(openFrom)
        // Set after createBaseIntent, so the caller's action replaces any action set there.
        // Tomorrow instances also get extra_tomorrow_weather with an empty value.
        intent.action = action
        if (this is TomorrowWidget) {
            intent.putExtra(
                "extra_tomorrow_weather", ""
            )
        }
        intent.putCommonExtras()
        return PendingIntent.getActivity(
            context, notificationId, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Builds a service PendingIntent and copies the action into
     * EXTRA_ACTION_CLICK_VIEW_NOTIFICATION. It does not call putCommonExtras, so address_id and
     * extra_open_from are absent and only the notification id is set.
     */
    fun createTextToSpeechIntent(): PendingIntent {
        val action =
            if (this is TomorrowWidget) "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH" else "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH"
        val context = context
        val intent = Intent(context, TextToSpeechService::class.java)
        intent.action = action
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId)
        intent.putExtra("EXTRA_ACTION_CLICK_VIEW_NOTIFICATION", action)

        val deleteData = WearNotificationBuilder.createDeleteNotification(
            notificationId,
            if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
        )
        intent.putExtra(
            "extra_notification_delete_data",
            JsonParser().toJson(deleteData, WearDeleteNotificationData::class.java)
        )

        return PendingIntent.getService(
            context, notificationId, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createWarningIntent(): PendingIntent {
        val openFrom = if (this is TomorrowWidget) "noti_tomorrow" else "noti_daily"
        val intent = createBaseIntent(openFrom)
        intent.action = "ACTION_CLICK_DAILY_NOTIFICATION_WEATHER_WARNING"
        // The first warning is also sent alone; the cast requires it to be Serializable at
        // runtime, or a ClassCastException is thrown. The full list is attached even when it is
        // empty.
        if (listWeatherWarning.isNotEmpty()) {
            intent.putExtra(
                "extra_weather_warning_data", listWeatherWarning.first() as Serializable
            )
        }
        intent.putExtra("extra_list_weather_warning_data", listWeatherWarning)
        intent.putCommonExtras()
        return PendingIntent.getActivity(
            context, notificationId, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Member extension: inside it, this is the Intent, so the outer object is reached as
     * this@WeatherNotification for the tomorrow check. Each caller invokes it after
     * createBaseIntent.
     */
    fun Intent.putCommonExtras() {
        putExtra("EXTRA_NOTIFICATION_ID", notificationId)
        putExtra("address_id", address.id.toLong())

        putExtra(
            "extra_open_from",
            if (this@WeatherNotification is TomorrowWidget) "NOTIFY_TOMORROW" else "NOTIFY_DAILY"
        )
    }
}
