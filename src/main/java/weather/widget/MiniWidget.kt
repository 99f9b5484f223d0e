package weather.widget

import android.content.Context
import android.widget.RemoteViews
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

/**
 * A widget class for the mini weather widget layout.
 *
 * @param context The context of the widget.
 * @param address The address associated with the widget.
 * @param weather The weather data for the widget.
 * @param mPreferencesHelper Helper for accessing user preferences.
 * @param timezoneOffset The timezone offset used when formatting times for the widget location.
 * @param mTimeFormat The time format to use for displaying time.
 * @param hideLaunchButton Whether to hide the launch button for the widget.
 *
 * This class extends `WeatherWidgetBase` and defines the specific RemoteViews layout for the mini
 * weather widget. It inherits functionality from the base class for displaying weather information
 * and handling user interactions.
 */
class MiniWidget(
    context: Context,
    address: Address,
    weather: WeatherEntity?,
    mPreferencesHelper: PreferencesHelper,
    timezoneOffset: Int,
    mTimeFormat: String,
    hideLaunchButton: Boolean
) : WeatherWidgetBase(
    context,
    address,
    weather,
    false,
    mPreferencesHelper,
    timezoneOffset,
    mTimeFormat,
    hideLaunchButton = hideLaunchButton
) {
    // Remote view for the mini widget
    private val remoteViews =
        RemoteViews(
            context.packageName,
            R.layout.widget_mini
        )

    /**
     * Returns the RemoteViews object for the mini widget.
     *
     * This method overrides the abstract method from the base class to provide the specific
     * RemoteViews layout for this widget type.
     *
     * @return The RemoteViews object for the mini widget.
     */
    override fun getRemoteViews(): RemoteViews = remoteViews
}
