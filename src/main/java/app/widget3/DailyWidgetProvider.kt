/*
 * Extends the hourly widget with a five-slot daily forecast row that pages through the list of
 * days when tapped. updateWidget first lets the hourly parent draw its row. It then fills the
 * daily slots from a start index kept for each widget in preferences, under
 * "PREF_WIDGET_START_INDEX_DAILY" plus the widget id. onReceive flips that index between 0 and 3
 * and asks WidgetUtils to redraw. The parent's address check runs with saving switched off, so an
 * address change can reset both the hourly and the daily index before this class stores the new
 * address itself.
 */
package app.widget3

import com.obralix.weather.R

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.analytics.WidgetType2
import app.di.AppServices
import app.extensions.trackClickEvent
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.notification2.getShortDatePattern
import app.util2.StringHelper
import app.widget2.WidgetUtils
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.norterio.models.Address

abstract class DailyWidgetProvider : HourlyWidgetProvider() {
    /**
     * Replaced by the number of daily entries on each update. The slot indexes wrap to 0 when they
     * reach it.
     */
    var dayCount = 48
    /**
     * Today's date as "MM/dd" at the location's offset, compared in formatDayName. It is refreshed
     * only on updates that carry daily data.
     */
    var todayLabel = ""
    /**
     * Keeps the parent's hourly click binding and adds one for the daily layout, so a tap there
     * comes back to onReceive with the daily action.
     */
    final override fun bindClickIntent(
        context: Context,
        remoteViews: RemoteViews,
        widgetId: Int,
        address: Address?
    ) {
        super.bindClickIntent(context, remoteViews, widgetId, address)
        remoteViews.setOnClickPendingIntent(
            R.id.layout_widget_weather_daily,
            createClickPendingIntent(context, "ACTION_CLICK_LAYOUT_WEATHER_DAILY", widgetId)
        )
    }

    override fun updateWidget(
        context: Context,
        widgetData: WidgetData,
        remoteViews: RemoteViews
    ) {
        // Must be set before the parent runs. It stops checkAddressChanged from storing the new
        // name, so the check below still sees the change and resets the daily index. The name is
        // stored at the end instead.
        shouldSaveAddress = false
        super.updateWidget(
            context,
            widgetData,
            remoteViews
        )
        val weatherEntity = widgetData.weatherEntity
        appWidgetId = widgetData.appWidgetId
        // In this case the hourly part is drawn but the daily slots keep their previous content.
        if (widgetData.address == null || weatherEntity == null || weatherEntity.daily == null) {
            return
        }
        dayCount = weatherEntity.daily.data.size
        val days = ArrayList(weatherEntity.daily.data)
        val isTimeFormat = AppServices.get().getPreferencesHelper(context).isTimeFormat
        // Uses the 24-hour pattern when the preference is set, otherwise 12-hour with AM/PM. The
        // result goes into the inherited timeFormat, which formatHour reads.
        val timeFormat = if (isTimeFormat) "HH:mm" else "hh:mm a"
        this.timeFormat = timeFormat
        offsetMillis = weatherEntity.offsetMillis
        todayLabel = formatWithPattern(offsetMillis, System.currentTimeMillis(), "MM/dd")
        checkAddressChanged(context, widgetData)
        dayCount = days.size
        // With no days there is nothing to show. Only the address is stored, so the next update
        // does not count it as changed.
        if (days.isEmpty()) {
            AppServices.get().getPreferencesHelper(context)
                .setWidgetAddressLocation(appWidgetId, widgetData.address!!.addressName)
            return
        }
        // A new location starts the daily row again at the first day.
        if (addressChanged) {
            AppServices.get().getPreferencesHelper(context)
                .putInt(0, "PREF_WIDGET_START_INDEX_DAILY" + appWidgetId)
        }
        var startIndex =
            AppServices.get().getPreferencesHelper(context)
                .getInt("PREF_WIDGET_START_INDEX_DAILY" + appWidgetId, 0)
        //do check array out of bound
        if (startIndex >= days.size) startIndex = 0

        //first item
        var day = days[startIndex]
        remoteViews.setTextViewText(
            R.id.tvTempMax1,
            formatTemperature(context, day.temperatureMax)
        )
        remoteViews.setTextViewText(
            R.id.tvTempMin1,
            formatTemperature(context, day.temperatureMin)
        )
        remoteViews.setTextViewText(R.id.txtWidgetName1, formatDayName(context, day.time))
        val icon: String = day.icon
        remoteViews.setImageViewResource(R.id.imvWidgetDaily1, getIconResource(day.time, icon))

        //second item
        startIndex++
        if (startIndex >= dayCount) startIndex =0
        // Each slot advances one day and wraps to 0. With 7 days and start index 3 the slots show
        // days 3, 4, 5, 6, 0. With fewer than five days, entries repeat.
        if (startIndex >= days.size) startIndex = 0
        day = days[startIndex]
        remoteViews.setTextViewText(
            R.id.tvTempMax2, formatTemperature(context, day.temperatureMax)
        )
        remoteViews.setTextViewText(
            R.id.tvTempMin2, formatTemperature(context, day.temperatureMin)
        )
        remoteViews.setTextViewText(R.id.txtWidgetName2, formatDayName(context, day.time))
        remoteViews.setImageViewResource(
            R.id.imvWidgetDaily2,
            getIconResource(day.time, day.icon)
        )

        //third item
        startIndex++
        if (startIndex >= dayCount) startIndex =0
        if (startIndex >= days.size) startIndex = 0
        day = days[startIndex]
        remoteViews.setTextViewText(
            R.id.tvTempMax3,
            formatTemperature(context, day.temperatureMax)
        )
        remoteViews.setTextViewText(
            R.id.tvTempMin3,
            formatTemperature(context, day.temperatureMin)
        )
        remoteViews.setTextViewText(R.id.txtWidgetName3, formatDayName(context, day.time))
        remoteViews.setImageViewResource(
            R.id.imvWidgetDaily3,
            getIconResource(day.time, day.icon)
        )

        //fourth item
        startIndex++
        if (startIndex >= dayCount) startIndex =0
        if (startIndex >= days.size) startIndex = 0
        day = days[startIndex]
        remoteViews.setTextViewText(
            R.id.tvTempMax4,
            formatTemperature(context, day.temperatureMax)
        )
        remoteViews.setTextViewText(
            R.id.tvTempMin4,
            formatTemperature(context, day.temperatureMin)
        )
        remoteViews.setTextViewText(R.id.txtWidgetName4, formatDayName(context, day.time))
        remoteViews.setImageViewResource(
            R.id.imvWidgetDaily4,
            getIconResource(day.time, day.icon)
        )

        //fifth item
        startIndex++
        if (startIndex >= dayCount) startIndex =0
        if (startIndex >= days.size) startIndex = 0
        day = days[startIndex]
        remoteViews.setTextViewText(
            R.id.tvTempMax5,
            formatTemperature(context, day.temperatureMax)
        )
        remoteViews.setTextViewText(
            R.id.tvTempMin5,
            formatTemperature(context, day.temperatureMin)
        )
        remoteViews.setTextViewText(R.id.txtWidgetName5, formatDayName(context, day.time))
        remoteViews.setImageViewResource(
            R.id.imvWidgetDaily5,
            getIconResource(day.time, day.icon)
        )
        // Stored last because shouldSaveAddress kept checkAddressChanged from saving it. The next
        // update compares against this name.
        AppServices.get().getPreferencesHelper(context)
            .setWidgetAddressLocation(appWidgetId, widgetData.address!!.addressName)
    }

    /**
     * The parent handles the hourly action first. This override reacts only to the daily action
     * and ignores intents without a "widget_action" extra.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return

        if (intent != null) {
            val action = intent.getStringExtra("widget_action") ?: ""
            if (action.isEmpty()) return
            // Written to the shared field so the preference key and the redraw both target the
            // tapped widget. It is -1 if the extra is absent.
            appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                -1
            )
            when (action) {
                "ACTION_CLICK_LAYOUT_WEATHER_DAILY" -> {
                    WidgetType2.WIDGET_LIST_DAILY.trackClickEvent()

                    val startIndex = AppServices.get().getPreferencesHelper(context)
                        .getInt("PREF_WIDGET_START_INDEX_DAILY" + appWidgetId, 0)
                    // Toggle between the first page and the page starting at day 3
                    var nextIndex = 0
                    // Any stored value other than 0, such as 3, goes back to 0.
                    if (startIndex == 0) nextIndex = 3
                    AppServices.get().getPreferencesHelper(context)
                        .putInt(
                            nextIndex,
                            "PREF_WIDGET_START_INDEX_DAILY" + appWidgetId
                        )
                    // Redraws only this widget so updateWidget reads the new index.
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
     * Returns the localized today string when the day's date in the short date pattern equals
     * todayLabel. Otherwise it returns the abbreviated weekday from "EEE". timeStamp is in
     * seconds, hence the factor 1000.
     */
    fun formatDayName(context: Context, timeStamp: Long): String {
        val format = getShortDatePattern(context)
        var dateLabel = formatWithPattern(
            offsetMillis, timeStamp * 1000,
            format
        )
        if (todayLabel == dateLabel) {
            return context.getString(R.string.today)
        }
        dateLabel = formatWithPattern(offsetMillis, timeStamp * 1000, "EEE")
        return dateLabel
    }

    companion object {
        @JvmStatic
        fun formatTemperature(context: Context, temperature: Double): String {
            return StringHelper.concat(
                WeatherFormatter.formatTemperatureWithOptionalUnit(context, temperature, false),
                context.getString(R.string.degear)
            )
        }
    }
}
