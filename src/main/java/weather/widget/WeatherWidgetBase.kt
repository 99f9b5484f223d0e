package weather.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.channel.ChannelRegistrar
import app.icons.WeatherIconMapper
import app.image.WeatherStateCodes
import app.language.ContextInitializer
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.services.BaseForegroundService
import app.utils.CollectionUtils
import app.widget.TomorrowWidget
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlin.math.roundToInt

/**
 * An abstract base class for weather widgets.
 *
 * @param context The context of the widget.
 * @param address The address associated with the widget.
 * @param weather The weather data for the widget.
 * @param hideForecast Whether to hide the weather forecast.
 * @param preferencesHelper Helper for accessing user preferences.
 * @param timezoneOffset The timezone offset used when formatting times for the widget location.
 * @param timeFormat The time format to use for displaying time (e.g., "HH:mm").
 * @param showUnitSuffix Whether to show the temperature unit suffix (°C or °F).
 * @param hideLaunchButton Whether to hide the launch button for the widget.
 *
 * This class defines the common structure and functionality for different weather widget types.
 * Specific widget implementations can extend this class and override the `getRemoteViews()` and
 * `updateExtras()` methods to customize their layout and behavior.
 */
abstract class WeatherWidgetBase(
    context: Context,
    val address: Address,
    val weather: WeatherEntity?,
    val hideForecast: Boolean,
    val preferencesHelper: PreferencesHelper,
    val timezoneOffset: Int,
    val timeFormat: String,
    val showUnitSuffix: Boolean = true,
    val hideLaunchButton: Boolean = false,
) : WidgetUpdater(context) {

    /**
     * Overrides the `updateContent()` method from WidgetUpdater to update the widget's content.
     *
     * This method retrieves the current and daily weather data from the weather entity. It then
     * updates the widget's views with the appropriate weather information, including temperature,
     * icon, summary, and location.
     * It also handles user preferences for temperature units and whether to show the forecast.
     */
    final override fun updateContent() {
        // The subclass type changes behaviour. SmallWidget shows the loading text and skips the
        // wallpaper. TomorrowWidget shows the second daily entry and never writes the current
        // temperature.
        val isSmallWidget = this is SmallWidget
        val isTomorrowWidget = this is TomorrowWidget
        val context = context
        // Update system language
        ContextInitializer.updateLocale(context)

        // ---START: Update weather information
        getRemoteViews()?.let {
            if (isSmallWidget) {
                it.setTextViewText(R.id.txt_loading, context.getString(R.string.loading))
            }

            // With no weather, only the address, launch buttons, forecast visibility and extras
            // are updated, and the weather views are left untouched.
            weather?.let { weatherEntity ->
                val currentData = (weatherEntity.daily ?: weatherEntity.getDaily())?.let {
                    // Today's entry is index 0. TomorrowWidget takes index 1 and gets null when
                    // only one day is present. An empty list gives null either way.
                    if (CollectionUtils.isEmpty(it.data)) {
                        null
                    } else if (!isTomorrowWidget) {
                        it.data[0]
                    } else {
                        if (it.data.size > 1) it.data[1] else null // Tomorrow data
                    }
                }
                // Holds the current conditions, while currentData holds a daily entry. Either may
                // be null.
                val dailyData = (weatherEntity.currently ?: weatherEntity.getCurrently())

                val offsetZoneId = timezoneOffset
                // STEP #1: Update UI of NOW area
                if (!isTomorrowWidget) {
                    // The icon uses the hour at the widget location, formatted as two-digit "HH"
                    // and then parsed, e.g. "07" becomes 7.
                    dailyData?.let { daily ->
                        // Update icon
                        val hour =
                            formatWithPattern(
                                offsetZoneId,
                                System.currentTimeMillis(),
                                "HH"
                            )
                        it.setImageViewResource(
                            R.id.img_weather_icon, WeatherIconMapper.getWeatherIcon(hour.toInt(), daily.icon)
                        )
                        ContextInitializer.updateLocale(context)
                        it.setTextViewText(
                            R.id.txt_weather_description,
                            WeatherFormatter.translateSummary(context, daily.summary)
                        )
                    }
                }

                dailyData?.let { dailyData ->
                    // Update icon and description of the shown day
                    if (isTomorrowWidget) {
                        // A missing tomorrow entry leaves the icon and description unchanged.
                        currentData?.let { day ->
                            val icon = day.icon
                            val time = day.time
                            // Tomorrow's hour comes from the entry's own time and the entity's
                            // offsetMillis, not timezoneOffset. time is in seconds, and 1000L
                            // keeps the product a Long.
                            val hour = formatWithPattern(weatherEntity.offsetMillis, time * 1000L, "HH")
                            it.setImageViewResource(
                                R.id.img_weather_icon, WeatherIconMapper.getWeatherIcon(hour.toInt(), icon)
                            )
                            it.setTextViewText(
                                R.id.txt_weather_description,
                                WeatherFormatter.translateSummary(context, day.summary)
                            )
                        }
                    } else {
                        val hour = formatWithPattern(offsetZoneId, System.currentTimeMillis(), "HH")
                        it.setImageViewResource(
                            R.id.img_weather_icon, WeatherIconMapper.getWeatherIcon(hour.toInt(), dailyData.icon)
                        )
                        it.setTextViewText(
                            R.id.txt_weather_description,
                            WeatherFormatter.translateSummary(context, dailyData.summary)
                        )
                    }

                    // STEP #2: Update UI of Temperature area
                    val (temperature, temperatureType, temperatureMin, temperatureMax) = if (preferencesHelper.isTemperatureUnit) {
                        // [ Temperature converted from Fahrenheit ]
                        val t = ((dailyData.temperature - 32) / 1.8).roundToInt()
                            .toString()
                        // Values pass through (x - 32) / 1.8 before rounding. For example, 68 gives
                        // 20.0 and 212 gives 100.0.
                        val tt = context.getString(R.string.unit_f)
                        // Low and high stay empty when there is no daily entry, which clears those
                        // texts.
                        var tMin = ""
                        var tMax = ""
                        currentData?.let { daily ->
                            val suffix =
                                if (showUnitSuffix) context.getString(R.string.unit_f) else context.getString(
                                    R.string.invalid_data
                                )
                            // Without showUnitSuffix, the invalid_data string is appended in place
                            // of the unit.
                            tMin = "${((daily.temperatureMin - 32) / 1.8).roundToInt()}$suffix"
                            tMax = "${((daily.temperatureMax - 32) / 1.8).roundToInt()}$suffix"
                        }
                        // The element order must match the destructuring order: temperature, unit,
                        // min, max.
                        arrayOf(t, tt, tMin, tMax)
                    } else {
                        // [ Temperature without conversion ]
                        val t = dailyData.temperature.roundToInt().toString()
                        val tt = context.getString(R.string.unit_c)
                        var tMin = ""
                        var tMax = ""
                        currentData?.let { daily ->
                            val suffix =
                                if (showUnitSuffix) context.getString(R.string.unit_c) else context.getString(
                                    R.string.invalid_data
                                )
                            tMin = "${daily.temperatureMin.roundToInt()}$suffix"
                            tMax = "${daily.temperatureMax.roundToInt()}$suffix"
                        }
                        arrayOf(t, tt, tMin, tMax)
                    }

                    // STEP #3: Update Temperature / Temperature min and max
                    if (!isTomorrowWidget) {
                        it.setTextViewText(R.id.txt_now_temperature, "$temperature$temperatureType")   // Temperature
                    }
                    it.setTextViewText(R.id.txt_temp_low, temperatureMin)                           // Temperature min
                    it.setTextViewText(R.id.txt_temp_high, temperatureMax)                          // Temperature max

                    // STEP #4: Update Wallpaper
                    val hour =
                        formatWithPattern(offsetZoneId, System.currentTimeMillis(), "HH").toInt()
                    // The wallpaper hour is always the current local hour, also for
                    // TomorrowWidget.
                    if (!isSmallWidget) {
                        val iconRes = dailyData.icon
                        val wallpaperResId = when {
                            // A backgroundStyle of 1002 selects the custom wallpaper ahead of any
                            // weather state.
                            WeatherIconMapper.backgroundStyle == 1002 -> R.drawable.custom_wallpaper
                            // An empty icon code falls back to the default background, so
                            // adjustWeatherState never receives it.
                            TextUtils.isEmpty(iconRes) -> R.drawable.default_background
                            else -> {
                                WeatherIconMapper.getBackgroundResource(
                                    WeatherStateCodes.adjustWeatherState(
                                        hour,
                                        iconRes,
                                        false
                                    )
                                )
                            }
                        }
                        it.setImageViewResource(R.id.backgroundWidget, wallpaperResId)
                    }
                }
            }
            // ---FINISH: Update weather information

            // WIDGET ADDRESS
            it.setTextViewText(R.id.txt_address, address.addressName)

            // LAUNCH BUTTON AND INDETERMINATE LAUNCH BUTTON SWITCH
            val service: BaseForegroundService? = context as? BaseForegroundService
            // Only a BaseForegroundService can report that it is refreshing. Any other context
            // shows the plain launch button. Exactly one of the two buttons is made visible here.
            if (service != null && service.isRefreshing) {
                it.setViewVisibility(R.id.btn_launch, View.GONE)
                it.setViewVisibility(R.id.btn_indeterminate_launch, View.VISIBLE)
            } else {
                it.setViewVisibility(R.id.btn_launch, View.VISIBLE)
                it.setViewVisibility(R.id.btn_indeterminate_launch, View.GONE)
            }

            // FORECAST VIS/GONE SWITCH
            if (hideForecast) {
                it.setViewVisibility(R.id.forecastLayout, View.GONE)
            } else {
                it.setViewVisibility(R.id.forecastLayout, View.VISIBLE)
            }

            // This runs after the refresh switch, so it overrides the VISIBLE set there. The
            // indeterminate button is not affected.
            if (hideLaunchButton) {
                it.setViewVisibility(R.id.btn_launch, View.GONE)
            }
            // Subclass additions run last, after every shared view has been set.
            updateExtras()
        }
    }

    /**
     * Overridden method from WidgetUpdater class for binding click intents.
     *
     * This method creates a pending intent based on the Android version and binds it to the widget.
     */
    final override fun bindClickIntent() {
        // Create a Intent
        val appContext = context
        var pendingIntent: PendingIntent? = null
        // Any failure leaves pendingIntent null, and the button then keeps whatever click intent
        // it had before.
        try {
            // The intent names the context's own class as its component, so the context must be
            // the component meant to receive it.
            val intent = Intent(
                appContext,
                appContext.javaClass
            )
            intent.action = "ACTION_REFRESH_ONGOING_NOTIFICATION"

            // From Android 12 (S), a PendingIntent needs an explicit mutability flag.
            // FLAG_UPDATE_CURRENT keeps a matching existing intent and replaces its extras.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelRegistrar.createServicePendingIntent(
                    appContext,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT,
                )
            } else {
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 1003 and
                // an equal intent before creating this one.
                PendingIntent.getService(
                    appContext, 1003, intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
        } catch (error: Exception) {
        }
        if (pendingIntent != null) {
            getRemoteViews()?.let {
                it.setOnClickPendingIntent(
                    R.id.btn_launch,
                    pendingIntent
                )
            }
        }
    }

    /**
     * Overridable method to add widget-specific content updates.
     *
     * This method allows subclasses to add additional updates that are specific to their widget type.
     */
    open fun updateExtras() {

    }
}
