/*
 * Renders a five-slot hourly forecast row in an app widget and moves to the next page when tapped.
 * updateWidget reads the widget's start index from preferences, under
 * "PREF_WIDGET_START_INDEX_HOURLY" plus the widget id, and fills the slots from there, wrapping
 * round the hour list. onReceive advances that index by five hours and asks WidgetUtils to redraw.
 * The fields appWidgetId, offsetMillis, addressChanged and shouldSaveAddress are shared with
 * DailyWidgetProvider, which runs this update first and then reuses the same state.
 */
package app.widget3

import com.obralix.weather.R

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.analytics.WidgetType2
import app.di.AppServices
import app.extensions.trackClickEvent
import app.icons.WeatherIconMapper
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.widget2.WidgetUtils
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.norterio.models.Address

abstract class HourlyWidgetProvider : WidgetProviderBase() {
    /**
     * The location offset that formatWithPattern applies to every time shown. It is refreshed from
     * the weather entity on each update.
     */
    override var offsetMillis = 0
    /**
     * Replaced by the number of hourly entries on each update. The slot indexes wrap to 0 when
     * they reach it.
     */
    var hourCount = 48
    /**
     * The widget whose preference keys are read and written. It is set by updateWidget and
     * onReceive and stays -1 until then.
     */
    var appWidgetId = -1
    override fun bindClickIntent(
        context: Context,
        remoteViews: RemoteViews,
        widgetId: Int,
        address: Address?
    ) {
        super.bindClickIntent(context, remoteViews, widgetId, address)
        remoteViews.setOnClickPendingIntent(
            R.id.layout_widget_weather_hourly,
            createClickPendingIntent(context, "ACTION_CLICK_LAYOUT_WEATHER_HOURLY", widgetId)
        )
    }

    /**
     * Result of the last checkAddressChanged call. When it is true, updateWidget resets the stored
     * start index.
     */
    var addressChanged = false
    /**
     * When false, checkAddressChanged only compares and leaves saving to the caller, as
     * DailyWidgetProvider does.
     */
    var shouldSaveAddress = true

    override fun updateWidget(
        context: Context,
        widgetData: WidgetData,
        remoteViews: RemoteViews
    ) {
        super.updateWidget(context, widgetData, remoteViews)
        val weatherEntity = widgetData.weatherEntity
        appWidgetId = widgetData.appWidgetId
        if (widgetData.address == null || weatherEntity == null || weatherEntity.hourly == null) {
            // INVISIBLE hides the hourly row but keeps the space it takes in the layout.
            remoteViews.setViewVisibility(R.id.layout_hourly_container, View.INVISIBLE)
            return
        }
        remoteViews.setViewVisibility(R.id.layout_hourly_container, View.VISIBLE)
        hourCount = weatherEntity.hourly.data.size
        val hours = ArrayList(weatherEntity.hourly.data)

        offsetMillis = weatherEntity.offsetMillis
        checkAddressChanged(context, widgetData)
        hourCount = hours.size
        // A different location restarts the row at the first hour.
        if (addressChanged) {
            AppServices.get().getPreferencesHelper(context)
                .putInt(0, "PREF_WIDGET_START_INDEX_HOURLY" + appWidgetId)
        }
        // The stored index is used without a bounds check, so it has to be below hours.size.
        val startIndex =
            AppServices.get().getPreferencesHelper(context)
                .getInt("PREF_WIDGET_START_INDEX_HOURLY" + appWidgetId, 0)
        var hour = hours[startIndex]
        var temperature = hour.temperature
        remoteViews.setTextViewText(
            R.id.tvValue1,
            WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, true)
        )
        remoteViews.setTextViewText(R.id.tvUnit1, formatHour(hour.time))
        val icon = hour.icon
        remoteViews.setImageViewResource(
            R.id.imvWidget1,
            getIconResource(hour.time, icon)
        )
        //second item
        var nextIndex = startIndex + 1
        // Slots wrap to 0 at hourCount. With 48 hours and a start index of 45, the five slots show
        // hours 45, 46, 47, 0, 1.
        if (nextIndex >= hourCount) nextIndex =0

        hour = hours[nextIndex]
        temperature = hour.temperature
        remoteViews.setTextViewText(
            R.id.txtWidgetValue2,
            WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, true)
        )
        remoteViews.setTextViewText(R.id.txtWidgetUnit2, formatHour(hour.time))
        remoteViews.setImageViewResource(
            R.id.imvWidget2,
            getIconResource(hour.time, hour.icon)
        )

        //third item
        nextIndex += 1
        if (nextIndex >= hourCount) nextIndex =0

        hour = hours[nextIndex]
        temperature = hour.temperature
        remoteViews.setTextViewText(
            R.id.txtWidgetValue3,
            WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, true)
        )
        remoteViews.setTextViewText(R.id.txtWidgetUnit3, formatHour(hour.time))
        remoteViews.setImageViewResource(
            R.id.imvWidget3,
            getIconResource(hour.time, hour.icon)
        )

        //fourth item
        nextIndex += 1
        if (nextIndex >= hourCount) nextIndex =0
        hour = hours[nextIndex]
        temperature = hour.temperature
        remoteViews.setTextViewText(
            R.id.txtWidgetValue4,
            WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, true)
        )
        remoteViews.setTextViewText(R.id.txtWidgetUnit4, formatHour(hour.time))
        remoteViews.setImageViewResource(
            R.id.imvWidget4,
            getIconResource(hour.time, hour.icon)
        )

        //fifth item
        nextIndex += 1
        if (nextIndex >= hourCount) nextIndex = 0
        hour = hours[nextIndex]
        temperature = hour.temperature
        remoteViews.setTextViewText(
            R.id.txtWidgetValue5,
            WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, true)
        )
        remoteViews.setTextViewText(R.id.txtWidgetUnit5, formatHour(hour.time))
        remoteViews.setImageViewResource(
            R.id.imvWidget5,
            getIconResource(hour.time, hour.icon)
        )
    }



    /**
     * Compares the address name with the one stored for this widget. A widget with nothing stored
     * reads "", which counts as changed unless the name is itself empty. The !! throws if the
     * address is null.
     */
    fun checkAddressChanged(context: Context, widgetData: WidgetData) {
        val address = widgetData.address!!
        val addressWidget =
            AppServices.get().getPreferencesHelper(context)
                .getString("PREF_WIDGET_ADDRESS_LOCATION" + appWidgetId, "")
        addressChanged = address.addressName != addressWidget
        // Saving here makes the next update see no change.
        if (shouldSaveAddress) {
            AppServices.get().getPreferencesHelper(context)
                .setWidgetAddressLocation(appWidgetId, address.addressName)
        }
    }

    /**
     * Converts the timestamp from seconds to milliseconds and takes the local hour 0–23 at the
     * offset. WeatherIconMapper then picks the drawable from that hour and the icon code.
     */
    fun getIconResource(timestamp: Long, icon: String): Int {
        val hour: Int = formatWithPattern(offsetMillis, timestamp * 1000, "HH").toInt()
        return WeatherIconMapper.getWeatherIcon(hour, icon)
    }

    /**
     * Ignores a null context and intents without a "widget_action" extra. Otherwise it records the
     * tapped widget id and handles the hourly action.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return

        if (intent != null) {
            val action = intent.getStringExtra("widget_action") ?: ""
            if (action.isEmpty()) return
            appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                -1
            )
            when (action) {
                "ACTION_CLICK_LAYOUT_WEATHER_HOURLY" -> {
                    WidgetType2.WIDGET_LIST_HOURLY.trackClickEvent()

                    var index = AppServices.get().getPreferencesHelper(context)
                        .getInt("PREF_WIDGET_START_INDEX_HOURLY" + appWidgetId, 0)
                    // Move to the next page, wrapping around within 48 hours
                    index += HOUR_PER_PAGE
                    // For example, a stored index of 45 plus 5 gives 50, which becomes 2.
                    if (index >= 48) {
                        index -= 48
                    }
                    AppServices.get().getPreferencesHelper(context)
                        .putInt(index, "PREF_WIDGET_START_INDEX_HOURLY" + appWidgetId)
                    // Redraws only the tapped widget so updateWidget shows the new page.
                    WidgetUtils.updateWidgets(
                        context,
                        intArrayOf(appWidgetId),
                        widgetClass
                    )
                }
            }
        }
    }

    /**
     * Uses the inherited timeFormat, which DailyWidgetProvider sets to "HH:mm" or "hh:mm a".
     */
    fun formatHour(timeStamp: Long): String {
        return formatWithPattern(
            offsetMillis,
            timeStamp * 1000,
            timeFormat
        )
    }

    companion object {
        /**
         * Matches the five slots filled on each page.
         */
        private const val HOUR_PER_PAGE = 5
    }
}
