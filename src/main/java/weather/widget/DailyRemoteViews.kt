package weather.widget

import android.widget.RemoteViews
import app.icons.WeatherIconMapper
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.services.BaseNotificationService
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

/**
 * The notification style with a row of daily forecasts: like HourlyWidget, but each item is a
 * day (weekday, icon, high temperature). Items are added only to the minimal layout.
 */
class DailyRemoteViews(
    context: BaseNotificationService,
    address: Address,
    weather: WeatherEntity?,
    hideForecast: Boolean,
    mPreferencesHelper: PreferencesHelper,
    timezoneOffset: Int,
    mTimeFormat: String,
    hideLaunchButton: Boolean,
) : WeatherWidgetBase(
    context, address, weather, hideForecast, mPreferencesHelper, timezoneOffset, mTimeFormat,
    hideLaunchButton = hideLaunchButton
) {
    private val remoteViews = RemoteViews(
        context.packageName,
        if (hideForecast) R.layout.widget_hourly_v1_minimal else R.layout.widget_hourly_v1
    )

    override fun getRemoteViews(): RemoteViews = remoteViews

    override fun updateExtras() {
        if (!hideForecast) return
        remoteViews.removeAllViews(R.id.forecastContainer)
        val days = weather?.daily?.data ?: return
        for (day in days.take(5)) {
            val item = RemoteViews(context.packageName, R.layout.widget_item_hourly)
            // Times are in seconds; the icon follows the hour of the day's timestamp at the location.
            val hour = formatWithPattern(timezoneOffset, day.time * 1000L, "HH").toInt()
            item.setImageViewResource(R.id.img_weather_icon, WeatherIconMapper.getWeatherIcon(hour, day.icon))
            item.setTextViewText(
                R.id.txt_now_temperature,
                WeatherFormatter.formatTemperatureWithOptionalUnit(context, day.temperatureMax, true)
            )
            item.setTextViewText(R.id.forecastText, formatWithPattern(timezoneOffset, day.time * 1000L, "EEE"))
            remoteViews.addView(R.id.forecastContainer, item)
        }
    }
}
