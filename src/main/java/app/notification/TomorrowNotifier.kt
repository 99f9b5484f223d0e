/*
 * Builds the phone or wear notification that shows an address's next-day forecast, using custom
 * views from TomorrowWidget. TomorrowNotifier plugs into DailyNotificationWrapper and forwards to
 * NotificationBuilder.buildNotification. That method reads the second daily forecast entry, builds
 * a compact and an expanded view, and wires tap actions made by createContentIntent. A builder is
 * produced only when that entry exists, and the caller gets the builder and the entry together as
 * a pair. On the phone path the inputs are also saved in preferences, keyed by an id derived from
 * the address id.
 */
package app.notification

import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.models.NotificationData
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.services.TomorrowNotificationService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.Daily
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.weather.airquality.models.aqi.AqiAllData
import app.di.AppServices
import app.icons.WeatherIconMapper
import app.notification2.WeatherUtils as AppUtils
import app.notification2.NotificationCenter
import app.notification2.formatWithPattern
import app.widget.TomorrowWidget

/**
 * Gives the wrapper a fixed notification id of 103, marks it as not daily, and takes its enabled
 * state from the tomorrow-notification preference.
 */
class TomorrowNotifier(val notificationService: TomorrowNotificationService) : DailyNotificationWrapper(notificationService) {
    override fun getNotificationId(): Int
        = 103

    override fun isDailyNotification(): Boolean
        = false

    override fun isNotificationEnabled(): Boolean {
        return notificationService.preferencesHelper.isTomorrowNotificationEnable
    }

    override fun buildNotification(
        weatherEntity: WeatherEntity,
        listWeatherWarning: ArrayList<WarningMessage>,
        data: AqiAllData?,
        address: Address
    ): Pair<NotificationCompat.Builder?, DataDay?> {
        // The service is the context here, and this path always builds the phone variant with no
        // system wallpaper.
        return NotificationBuilder.buildNotification(
            notificationService,
            weatherEntity,
            listWeatherWarning,
            data,
            address,
            forWear = false,
            showSystemWallpaper = false
        )
    }

    object NotificationBuilder {
        @JvmStatic
        fun buildNotification(
            context: Context,
            weatherEntity: WeatherEntity,
            listWeatherWarning: ArrayList<WarningMessage>,
            data: AqiAllData?,
            address: Address,
            forWear: Boolean,
            showSystemWallpaper: Boolean
        ): Pair<NotificationCompat.Builder?, DataDay?> {
            // The channel id depends on forWear, so phone and wear notifications can land on
            // different channels.
            val channelId = NotificationCenter.getChannelIdFor(context, "tomorrow_notification_channel_id", forWear)
            var builder: NotificationCompat.Builder? = null
            val dataDay: DataDay?
            val daily: Daily? = weatherEntity.daily ?: weatherEntity.getDaily()
            if (daily != null) {
                val offsetMillis = weatherEntity.getOffsetMillis()
                val data2 = daily.data ?: daily.getData()
                // Takes index 1, the entry after the first. For example, a 7-entry list yields
                // data2[1], while a list with 0 or 1 entries gives null.
                dataDay = if (data2 != null && data2.size > 1) data2[1] else null

                // Creates the shared AppServices on first use so the !! on the next line cannot
                // fail.
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                val preferencesHelper = AppServices.instance!!.getPreferencesHelper(context)
                // The request code and preferences key for this address, for example address id 42
                // gives 3042.
                val id = address.id.toInt() + 3000

                // Compact view with no AQI detail and the flag set to false. The time format falls
                // back to "hh:mm" when BaseApplication.instance is null.
                val contentView = TomorrowWidget(context, id, address, weatherEntity, null, listWeatherWarning, false, preferencesHelper, weatherEntity.getOffsetMillis(),
                    BaseApplication.instance?.let { AppUtils.getTimeFormat(it) } ?: "hh:mm", showSystemWallpaper).buildViews()
                // Expanded view with the AQI detail, which is null when data is null, and the flag
                // set to true.
                val bigContentView = TomorrowWidget(context, id, address, weatherEntity, data?.getAqiDetail(), listWeatherWarning, true, preferencesHelper,
                    weatherEntity.getOffsetMillis(), BaseApplication.instance?.let { AppUtils.getTimeFormat(it) } ?: "hh:mm", showSystemWallpaper).buildViews()

                // Without the next-day entry nothing is built, so builder stays null, although the
                // views above were still created.
                if (dataDay != null) {
                    val isAddressCurrentAddress = address.isCurrentAddress()
                    // Both tap intents use the same request code id; only the second carries
                    // is_from_view_details.
                    val contentIntent: PendingIntent = createContentIntent(context, id, address.id, isAddressCurrentAddress, false)
                    val contentIntentByTomorrow: PendingIntent = createContentIntent(context, id, address.id, isAddressCurrentAddress, true)
                    // The entry time is in seconds, so it is multiplied by 1000. It is formatted
                    // as a two-digit hour at the location's offset and parsed, so "07" becomes 7,
                    // which then picks the icon along with the icon code.
                    val icon = WeatherIconMapper.getWeatherIcon(formatWithPattern(offsetMillis, dataDay.getTime() * 1000, "HH")
                        .toInt(), dataDay.getIcon())
                    // The details button goes to the second intent on both the compact and
                    // expanded layouts.
                    contentView.setOnClickPendingIntent(R.id.button_view_details, contentIntentByTomorrow)
                    bigContentView.setOnClickPendingIntent(R.id.button_view_details, contentIntentByTomorrow)

                    NotificationCompat.Builder(context, channelId).apply {
                        setDefaults(-1)
                        setCustomContentView(contentView)
                        setCustomBigContentView(bigContentView)
                        setContentIntent(contentIntent)
                        setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        // The notification is dismissed when the user taps its body.
                        setAutoCancel(true)
                        setSubText("Weather Tomorrow Notification")
                        setSmallIcon(icon)

                        // Exposes the configured builder outside the apply block. This assignment
                        // is the only place builder becomes non-null.
                        builder = this
                    }
                }
                // Runs before the branch, so wear builders get both the legacy and the regular
                // sound settings.
                builder?.let { NotificationCenter.applyLegacyNotificationSound(context, it) }
                if (forWear) {
                    builder?.let { NotificationCenter.applyNotificationSound(context, it, true) }
                } else {
                    if (AppServices.instance == null) {
                        AppServices.instance = AppServices()
                    }
                    // The phone path saves the inputs under id even when dataDay is null and no
                    // builder was made.
                    AppServices.instance!!.getPreferencesHelper(context)
                        .setNotificationData(id, NotificationData(address, weatherEntity, dataDay, listWeatherWarning, data))
                }
            } else {
                dataDay = null
            }

            // Returns builder and dataDay as a Pair.
            return builder to dataDay
        }

        @JvmStatic
        fun createContentIntent(context: Context, notificationId: Int, addressId: Long, isCurrentAddress: Boolean, isFromViewDetails: Boolean): PendingIntent {
            val contentIntent = Intent(context, MainActivity::class.java)
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // A non-positive address id leaves address_id out of the intent.
            if (addressId > 0) {
                contentIntent.putExtra("address_id", addressId)
            }
            // The action differs per address, for example "address_42". Because PendingIntent
            // matching compares actions, this keeps one address's intent from replacing another's.
            val action = "address_$addressId"
            contentIntent.action = action
            contentIntent.putExtra("extra_open_from", "NOTIFY_TOMORROW")
            contentIntent.putExtra("extra_is_current_address", isCurrentAddress)
            contentIntent.putExtra("extra_tomorrow_weather", "")
            contentIntent.putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            if (isFromViewDetails) {
                contentIntent.putExtra("is_from_view_details", true)
            }

            // Add data to remove notification from wear device
            val notificationType: WearNotificationType = WearNotificationType.TOMORROW
            // The wear delete data goes in as a Gson JSON string, which putExtras then merges into
            // the intent's extras.
            val bundle = Bundle()
            val removeNotificationData = WearDeleteNotificationData(notificationId, notificationType, null)
            bundle.putString(
                "extra_notification_delete_data",
                Gson().toJson(removeNotificationData, WearDeleteNotificationData::class.java)
            )
            contentIntent.putExtras(bundle)

            // From Android 12 (S) a mutability flag is required, so FLAG_MUTABLE is added there.
            // Older versions get FLAG_UPDATE_CURRENT only.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                else PendingIntent.FLAG_UPDATE_CURRENT
            // FLAG_UPDATE_CURRENT refreshes the extras of any matching PendingIntent that has the
            // same request code.
            return PendingIntent.getActivity(context, notificationId, contentIntent, flags)
        }
    }
}
