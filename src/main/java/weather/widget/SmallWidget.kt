package weather.widget

import android.widget.RemoteViews
import app.services.BaseNotificationService
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

/**
 * A widget class for the small weather widget layout.
 *
 * @param context The context of the widget.
 * @param address The address associated with the widget.
 * @param weather The weather data for the widget.
 * @param hideForecast Whether to hide the weather forecast.
 * @param mPreferencesHelper Helper for accessing user preferences.
 * @param timezoneOffset The timezone offset used when formatting times for the widget location.
 * @param mTimeFormat The time format to use for displaying time.
 *
 * This class extends `WeatherWidgetBase` and defines the specific RemoteViews layout for the small
 * weather widget. It inherits functionality from the base class for displaying weather information
 * and handling user interactions.
 */
class SmallWidget(
    context: BaseNotificationService,
    address: Address,
    weather: WeatherEntity?,
    hideForecast: Boolean,
    mPreferencesHelper: PreferencesHelper,
    timezoneOffset: Int,
    mTimeFormat: String,
) : WeatherWidgetBase(
    context,
    address,
    weather,
    hideForecast,
    mPreferencesHelper,
    timezoneOffset,
    mTimeFormat
) {
    // Remote view for the small widget
    private val remoteViews =
        RemoteViews(
            context.packageName,
            if (hideForecast) R.layout.smallwidget_minimal else R.layout.smallwidget
        )

    /**
     * Returns the RemoteViews object for the small widget.
     *
     * This method overrides the abstract method from the base class to provide the specific
     * RemoteViews layout for this widget type.
     *
     * @return The RemoteViews object for the small widget.
     */
    override fun getRemoteViews(): RemoteViews = remoteViews
}
