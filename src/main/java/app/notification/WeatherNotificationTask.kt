/*
 * Builds one update of the ongoing weather notification when run from the service handler, then
 * hands it to OngoingNotificationHelper to start in the foreground. With current conditions it
 * draws the temperature into a bitmap for the status bar icon. It also decides whether this update
 * should be a full-screen call-style alert, and fills the collapsed and expanded views from one of
 * four widget layouts chosen by style. Without current conditions it builds a plain text
 * notification. Both custom views are then inflated through validateRemoteViews, and a build or
 * inflate failure swaps in the helper's plain error notification before it is stored and started.
 */
package app.notification

import logging.AppLogger
import app.icons.WeatherIconMapper
import app.di.AppServices
import app.helper.LastShowPhoneCallHelper
import app.util.Formatter
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlin.math.roundToLong
import weather.widget.DailyRemoteViews
import weather.widget.HourlyWidget
import weather.widget.MiniWidget
import weather.widget.SmallWidget
import weather.widget.WidgetPreferences

/**
 * Carries one update: style selects the layout, a non-null timestamp sets the wearable dismissal
 * id, and phoneCall allows the call-style alert.
 */
class WeatherNotificationTask(
    val weather: WeatherEntity?,
    val notificationWrapper: OngoingNotificationHelper,
    val address: Address,
    val style: Int,
    val timestamp: String?,
    val phoneCall: Boolean
) : Runnable {

    override fun run() {
        // The weather's offset goes onto the helper first because the widgets below read
        // timeZoneOffset for local times; with null weather the previous offset stays.
        weather?.let { notificationWrapper.timeZoneOffset = it.offsetMillis }
        val contentIntent = notificationWrapper.buildPendingIntent(address.id)

        val notificationBuilder: NotificationCompat.Builder

        var showPhoneCallNotification = false
        if (weather?.currently != null) {
            val curently = weather.currently
            // The current temperature is treated as Fahrenheit and Celsius is derived from it; for
            // example 77 gives (77 - 32) / 1.8 = 25.
            val tempF = curently.temperature.roundToLong()
            val tempC = ((curently.temperature - 32.0) / 1.8).roundToLong()
            val isCelsiusFormat = notificationWrapper.preferences.isTemperatureUnit
            val value = if (isCelsiusFormat) tempC else tempF
            // Values from 0 to 99 get the larger 86px text. Negatives and three-digit values get
            // 72px so strings such as "-12°" or "104°" fit the 128x96 bitmap.
            val textSize = if (value in 0..99) 86f else 72f
            val degreeSign = "" + notificationWrapper.service.getString(
                R.string.icon_degree_sign
            )
            val tempText = String.format("%s%s", value, degreeSign)
            val bitmap = Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val textPaint = TextPaint()
            // draw the temperature text centered on the bitmap
            textPaint.color = ContextCompat.getColor(notificationWrapper.service, R.color.color_white)
            textPaint.isAntiAlias = true
            textPaint.textSize = textSize
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isFakeBoldText = true
            textPaint.typeface = Typeface.SANS_SERIF

            val bounds = Rect()
            textPaint.getTextBounds(tempText, 0, tempText.length, bounds)
            val xPos = (canvas.width / 2).toFloat()
            // Text bounds are measured from the baseline, so subtracting their vertical center
            // centers the glyphs. Bounds from -60 to 0 give a center of -30 and a baseline at 48 +
            // 30 = 78.
            val yPos = (canvas.height / 2) - bounds.exactCenterY()
            canvas.drawText(tempText, xPos, yPos, textPaint)

            // Show phone call notification
            if (phoneCall) {
                val showNotification: Boolean
                // get current data info
                val dataSummary = curently.summary
                val dataTemp = if (isCelsiusFormat) tempC else tempF
                // load last show info
                val lastNotifyInfo =
                    LastShowPhoneCallHelper.getLastShowNotification(address.id)
                // For each address, the first update only records a baseline and never alerts.
                // Later updates can alert only while BaseApplication reports hasNoStartedActivity;
                // otherwise nothing is shown or saved. Every alert saves the current values as the
                // next baseline.
                if (lastNotifyInfo == null) {
                    // not show noti and save info for next time
                    Log.i("PhoneCallNotification", "No last info. Save info for next time.")
                    LastShowPhoneCallHelper.saveLastShowNotification(
                        address.id,
                        tempF,
                        tempC,
                        isCelsiusFormat,
                        dataSummary
                    )
                    showNotification = false
                } else if (BaseApplication.instance?.hasNoStartedActivity() == true) {
                    // Check is celsius format changed or not
                    val lastTemp = lastNotifyInfo.getTemp(isCelsiusFormat)
                    // The last temperature is read in the current unit. If unit, temperature and
                    // summary all match, nothing changes. The next check keeps only differences
                    // under 3 in either direction: last 70 with now 72 stays in the band and
                    // alerts only if the summary changed, while now 73 falls to the branch that
                    // always alerts.
                    if (lastNotifyInfo.isCelsiusFormat == isCelsiusFormat && lastTemp == dataTemp && lastNotifyInfo.summary == dataSummary) {
                        // don't show noti and dont save new info
                        Log.i("PhoneCallNotification", "Data not changed")
                        showNotification = false
                    } else if (dataTemp < lastTemp + 3 && lastTemp - dataTemp < 3) {
                        // not show if summary not changed
                        if (dataSummary == lastNotifyInfo.summary) {
                            // don't show noti and dont save new info
                            Log.d("PhoneCallNotification", "Không show phone call notification")
                            showNotification = false
                        } else {
                            Log.i("PhoneCallNotification", "Summary thay đổi")
                            // save current info if show noti
                            LastShowPhoneCallHelper.saveLastShowNotification(
                                address.id,
                                tempF,
                                tempC,
                                isCelsiusFormat,
                                dataSummary
                            )
                            showNotification = true
                        }
                    } else {
                        // case : new Temp tăng giảm 3 độ
                        // save info and show noti
                        Log.i("PhoneCallNotification", "New Temp tăng giảm 3 độ")
                        // save current info if show noti
                        LastShowPhoneCallHelper.saveLastShowNotification(
                            address.id,
                            tempF,
                            tempC,
                            isCelsiusFormat,
                            dataSummary
                        )
                        showNotification = true
                    }
                } else {
                    showNotification = false
                    Log.d("PhoneCallNotification", "Không show phone call notification")
                }

                showPhoneCallNotification = showNotification
            } else {
                Log.d("PhoneCallNotification", "Không show phone call notification")
                showPhoneCallNotification = false
            }


            // The style is stored on the helper before the views are chosen;
            // showWeatherNotification and the report label below read it back.
            notificationWrapper.notificationStyle = style
            val tryingChannelId = notificationWrapper.resolveChannelId(notificationWrapper.channelId, showPhoneCallNotification)
            notificationBuilder = NotificationCompat.Builder(
                notificationWrapper.service,
                tryingChannelId
            )

            val notificationSetting = WidgetPreferences(notificationWrapper.service)
            val expandedNotificationStyle = notificationWrapper.notificationStyle

            val application = BaseApplication.instance
            // The 24-hour preference gives "HH:mm", otherwise "hh:mm a". Without an application
            // instance the format is "hh:mm" with no AM/PM.
            val timeFormat = if (application != null) {
                if (AppServices.instance.getPreferencesHelper(application).is24HourFormat()) "HH:mm" else "hh:mm a"
            } else {
                "hh:mm"
            }

            // Style 1 is hourly, 2 daily, 3 small, and anything else, 0 included, is the mini
            // layout. Only the small layout is not given the call-style flag, and false here marks
            // the collapsed size.
            val remoteView: RemoteViews = when (expandedNotificationStyle) {
                1 -> HourlyWidget(
                    notificationWrapper.service,
                    address,
                    weather,
                    false,
                    notificationSetting.preferences,
                    notificationWrapper.timeZoneOffset,
                    timeFormat,
                    showPhoneCallNotification
                ).buildViews()

                2 -> DailyRemoteViews(
                    notificationWrapper.service,
                    address,
                    weather,
                    false,
                    notificationSetting.preferences,
                    notificationWrapper.timeZoneOffset,
                    timeFormat,
                    showPhoneCallNotification
                ).buildViews()

                3 -> SmallWidget(
                    notificationWrapper.service,
                    address,
                    weather,
                    false,
                    notificationSetting.preferences,
                    notificationWrapper.timeZoneOffset,
                    timeFormat
                ).buildViews()

                else -> MiniWidget(
                    notificationWrapper.service,
                    address,
                    weather,
                    notificationSetting.preferences,
                    notificationWrapper.timeZoneOffset,
                    timeFormat,
                    showPhoneCallNotification
                ).buildViews()
            }

            notificationBuilder.setCustomContentView(remoteView)

            // Style 0 reuses the collapsed view as the expanded view. Other styles build a second
            // view of the same layout with the big flag set.
            if (notificationWrapper.notificationStyle != 0) {
                val bigViewApplication = BaseApplication.instance
                val bigViewTimeFormat = if (bigViewApplication != null) {
                    if (AppServices.instance.getPreferencesHelper(bigViewApplication).is24HourFormat()) "HH:mm" else "hh:mm a"
                } else {
                    "hh:mm"
                }

                notificationBuilder.setCustomBigContentView(
                    when (expandedNotificationStyle) {
                        1 -> HourlyWidget(
                            notificationWrapper.service,
                            address,
                            weather,
                            true,
                            notificationSetting.preferences,
                            notificationWrapper.timeZoneOffset,
                            bigViewTimeFormat,
                            showPhoneCallNotification
                        ).buildViews()

                        2 -> DailyRemoteViews(
                            notificationWrapper.service,
                            address,
                            weather,
                            true,
                            notificationSetting.preferences,
                            notificationWrapper.timeZoneOffset,
                            bigViewTimeFormat,
                            showPhoneCallNotification
                        ).buildViews()

                        3 -> SmallWidget(
                            notificationWrapper.service,
                            address,
                            weather,
                            true,
                            notificationSetting.preferences,
                            notificationWrapper.timeZoneOffset,
                            bigViewTimeFormat
                        ).buildViews()

                        else -> MiniWidget(
                            notificationWrapper.service,
                            address,
                            weather,
                            notificationSetting.preferences,
                            notificationWrapper.timeZoneOffset,
                            bigViewTimeFormat,
                            showPhoneCallNotification
                        ).buildViews()
                    }
                )

            } else {
                notificationBuilder.setCustomBigContentView(remoteView)
            }

            notificationBuilder.setOngoing(true)
            notificationBuilder.setContentIntent(contentIntent)
            // From Android 6.0 a bitmap icon is accepted, so the drawn temperature becomes the
            // status bar icon. Older versions use an icon resource chosen from the location's
            // local hour (0 to 23) and the current icon code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // the temperature bitmap is the status bar icon
                notificationBuilder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            } else {
                val time = System.currentTimeMillis()
                val hours = Formatter.formatWithPattern(
                    weather.offsetMillis, time, "HH"
                ).toInt()
                val icon = curently.icon
                val resourceId: Int = WeatherIconMapper.getBlackNotificationIconResource(hours, icon)
                notificationBuilder.setSmallIcon(resourceId)
            }

            if (showPhoneCallNotification) {
                // For a call-style alert, a full-screen intent opens MainActivity for this
                // address, with maximum priority and the call category. The request code is the
                // current time cut to Int, so successive alerts get different PendingIntents.
                // Android 12+ requires the mutability flag to be stated.
                val notificationIntent = Intent(notificationWrapper.service, MainActivity::class.java)
                notificationIntent.putExtra("address_id", address.id)
                val launchFlags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                notificationBuilder.setFullScreenIntent(
                    PendingIntent.getActivity(
                        notificationWrapper.service, System.currentTimeMillis().toInt(), notificationIntent, launchFlags
                    ),
                    true
                )
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL)
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
        } else {//need to show something when weather is null
            notificationBuilder =
                NotificationCompat.Builder(notificationWrapper.service, notificationWrapper.channelId)
            notificationBuilder.setContentTitle(address.addressName)
            notificationBuilder.setContentText(notificationWrapper.service.getString(R.string.weather_data_is_not_available))
            notificationBuilder.setOngoing(true)
            notificationBuilder.setContentIntent(contentIntent)
            notificationBuilder.setSmallIcon(R.drawable.noti_ic_launcher)
        }
        // Show the foreground notification immediately on Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setForegroundServiceBehavior(FOREGROUND_SERVICE_IMMEDIATE) needs androidx.core 1.7+; dropped on core 1.6
        }

        // give the wearable copy of this update a fixed id
        if (timestamp != null) {
            // Only showWeatherNotification passes a timestamp. The same string is sent as the wear
            // notification's time, so both copies share a dismissal id.
            val style = NotificationCompat.WearableExtender()
            style.setDismissalId(timestamp)
            style.extend(notificationBuilder)
        }

        // build the notification

        notificationBuilder.setGroup(notificationWrapper.notificationGroup)
        var wn: Notification
        val ctx = notificationWrapper.service

        // Before Android 8.0 sound is set on each notification directly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // From Android 8.0 the sound comes from the channel. Before that, call-style alerts
            // are left unsilenced, while normal updates are marked silent and given the bundled
            // raw sound.
            if (showPhoneCallNotification) {
                notificationBuilder.setSilent(false)
            } else {
                notificationBuilder.setSilent(true)
                val path =
                    "android.resources://" + ctx.packageName + "/" + R.raw.notification_sound
                notificationBuilder.setSound(Uri.parse(path))
            }
        }

        // Start building the notification
        try {
            // If the build fails, the helper's plain error notification, titled with the address
            // name, is used instead.
            wn = notificationBuilder.build()
        } catch (ignored: Throwable) {
            AppLogger.e(ignored)
            wn = notificationWrapper.buildNotification(
                address.addressName,
                notificationWrapper.service.getString(R.string.notification_update_error_message)
            )
        }

        // This label is used only in the Crashlytics keys and message when a view fails to
        // inflate.
        val styleLabel = when (val notificationStyle = notificationWrapper.notificationStyle) {
            0 -> "NORMAL"
            1 -> "HOURLY"
            2 -> "DAILY"
            3 -> "DEFAULT"
            else -> "UNKNOWN($notificationStyle)"
        }
        // Both the collapsed and the expanded view are inflated. If either fails, the whole
        // notification is replaced by the plain one, which has no custom views.
        val okContract = notificationWrapper.validateRemoteViews(wn.contentView, styleLabel, false, showPhoneCallNotification)
        val okExpanded = notificationWrapper.validateRemoteViews(wn.bigContentView, styleLabel, true, showPhoneCallNotification)
        if (!okContract || !okExpanded) {
            // Fall back to a simple notification when a custom view cannot be inflated
            wn = notificationWrapper.buildNotification(
                address.addressName,
                notificationWrapper.service.getString(R.string.notification_update_error_message)
            )
        }
        // The notification is stored first because startForegroundNotification begins with the
        // stored notification. It then falls back to a plain one, and stops the service if that
        // also fails.
        notificationWrapper.notification = wn
        notificationWrapper.startForegroundNotification(showPhoneCallNotification)

    }

}
