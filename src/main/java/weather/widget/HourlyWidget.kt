package weather.widget

import android.os.Build
import android.widget.RemoteViews
import app.icons.WeatherIconMapper
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.services.BaseNotificationService
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

/**
 * A widget class for the hourly forecast widget layout.
 *
 * @param context The context of the widget.
 * @param address The address associated with the widget.
 * @param weather The weather data for the widget.
 * @param hideForecast Whether to hide the weather forecast.
 * @param mPreferencesHelper Helper for accessing user preferences.
 * @param timezoneOffset The timezone offset used when formatting times for the widget location.
 * @param mTimeFormat The time format to use for displaying time.
 * @param hideLaunchButton Whether to hide the launch button for the widget.
 *
 * This class extends `WeatherWidgetBase` and defines the specific RemoteViews layout and behavior
 * for the hourly forecast widget. It inherits functionality from the base class for displaying
 * weather information and handling user interactions, and overrides `updateExtras` to add the
 * hourly forecast data to the widget.
 */
class HourlyWidget(
    context: BaseNotificationService,
    address: Address,
    weather: WeatherEntity?,
    hideForecast: Boolean,
    mPreferencesHelper: PreferencesHelper,
    timezoneOffset: Int,
    mTimeFormat: String,
    hideLaunchButton: Boolean,
) : WeatherWidgetBase(
    context,
    address,
    weather,
    hideForecast,
    mPreferencesHelper,
    timezoneOffset,
    mTimeFormat,
    hideLaunchButton = hideLaunchButton
) {
    // Remote view for the hourly widget, dynamically based on hideForecast
    private val remoteViews =
        if (hideForecast) {
            // The layout is chosen once, at construction, from hideForecast.
            RemoteViews(context.packageName, R.layout.widget_hourly_v1_minimal)
        } else {
            RemoteViews(context.packageName, R.layout.widget_hourly_v1)
        }

    /**
     * Returns the RemoteViews object for the hourly widget.
     *
     * This method overrides the abstract method from the base class to provide the specific
     * RemoteViews layout for this widget type.
     *
     * @return The RemoteViews object for the hourly widget.
     */
    override fun getRemoteViews(): RemoteViews = remoteViews

    /**
     * Overrides the `updateExtras()` method from the base class.
     *
     * This method adds the hourly forecast data to the widget. It checks if the forecast should be hidden
     * and then iterates through the hourly forecast data from the weather entity, adding a RemoteViews
     * item for each hour to the widget's layout.
     */
    override fun updateExtras() {
        // Hourly items are added only when hideForecast is true, that is, only into the minimal
        // layout.
        if (hideForecast) {
            // Remove all views in the forecast container before adding new ones
            val views = remoteViews
            // Clearing first keeps repeated buildViews calls on this same RemoteViews from
            // stacking duplicate items.
            views.removeAllViews(R.id.forecastContainer)
            weather?.let { entity ->
                entity.hourly?.let { hourly ->
                    hourly.data?.let { data ->
                        for ((index, hourData) in data.withIndex()) {
                            // Determine the maximum number of forecast items based on screen density and version
                            val maxItems: Int =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                    ScreenUtils.getScreenWidth() <= 720 &&
                                    ScreenUtils.getScreenDensityDpi() <= 320) {
                                    // Limit to 4 items for low-density screens on newer versions
                                    4
                                } else {
                                    // Otherwise, show 5 items
                                    5
                                }
                            // Entries past maxItems are skipped, though the loop still walks the
                            // whole list. For example, 24 hourly entries add 5 items, or 4 on
                            // Android 13+ when the screen width is at most 720 and the density is
                            // at most 320 dpi.
                            if (index < maxItems) {
                                val icon = hourData.icon
                                val pluginContext = context
                                // Create a RemoteViews object for each forecast item
                                val rvForecast =
                                    RemoteViews(pluginContext.packageName, R.layout.widget_item_hourly)
                                // time is in seconds, and 1000L keeps the millisecond value a
                                // Long.
                                val timeInMillis = hourData.time * 1000L
                                val zoneId = timezoneOffset
                                // Hours use the widget's timezoneOffset. The tomorrow path in
                                // WeatherWidgetBase uses offsetMillis instead.
                                val hour =
                                    formatWithPattern(zoneId, timeInMillis, "HH").toInt()

                                // Update the icon and temperature for each forecast item
                                rvForecast.setImageViewResource(
                                    R.id.img_weather_icon, WeatherIconMapper.getWeatherIcon(hour, icon)
                                )
                                rvForecast.setTextViewText(
                                    R.id.txt_now_temperature,
                                    WeatherFormatter.formatTemperatureWithOptionalUnit(pluginContext, hourData.temperature, true)
                                )
                                // The label follows the constructor's time format, e.g. "HH:mm"
                                // gives "14:00" for a 2 pm entry.
                                rvForecast.setTextViewText(R.id.forecastText,
                                    formatWithPattern(
                                        zoneId,
                                        hourData.time * 1000L,
                                        timeFormat
                                    ))

                                // Add the forecast item to the forecast container
                                views.addView(R.id.forecastContainer, rvForecast)
                            }
                        }
                    }
                }
            }
        }
    }
}
