/*
 * Fills a notification's RemoteViews from a realtime message, using a large or a thin layout. The
 * layout is inflated once in init. updateContent writes text, images and visibility from the
 * message, and bindClickIntent attaches the optional click intent to the details view. Only the
 * large layout gets the summary, temperature, weather icon, sun-event block and title.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.obralix.weather.R
import app.extensions.underlineText
import app.icons.WeatherIconMapper
import app.language.ContextInitializer
import app.realtime.MetricType
import app.realtime.RealtimeMessage
import app.notification2.WeatherFormatter.formatTemperature
import app.notification2.formatWithPattern
import app.notification2.WeatherFormatter.translateSummary
import weather.widget.WidgetUpdater

class WeatherRemoteViews(
        context: Context,
        private val isLarge: Boolean,
        position: Int,
        private val data: RealtimeMessage,
        private val clickIntent: PendingIntent?
) : WidgetUpdater(context) {
    private val remoteViews: RemoteViews

    init {
        val layout = if (isLarge) R.layout.remote_view_notification_large else R.layout.remote_view_notification_thin
        remoteViews = RemoteViews(context.packageName, layout)
    }

    override fun getRemoteViews() = remoteViews

    override fun updateContent() {

        // Without weather data nothing is written, not even the address or the details label.
        data.weather?.let { weather ->
            with(remoteViews) {
                val address = data.address
                val type = data.type
                // When there are no current conditions, the title and description are skipped, but
                // the metric icon, address and details label are still set.
                weather.currently?.let {
                    if (isLarge) {
                        setTextViewText(R.id.tvSummary, translateSummary(context, it.summary))
                        setTextViewText(R.id.tvTemperature, formatTemperature(context, it.temperature))
                        // Formats the current time in the location's offset as a two-digit hour
                        // and parses it, so "07" becomes 7 for the icon lookup.
                        val hourOfDay = formatWithPattern(weather.offsetMillis, System.currentTimeMillis(), "HH").toInt()
                        setImageViewResource(R.id.ivWeather, WeatherIconMapper.getWeatherIcon(hourOfDay, it.icon))

                        val titleId = type.titleRes
                        // The sun-event block shows only for sunrise and sunset types and is
                        // hidden for every other type.
                        setViewVisibility(R.id.layoutSunEvent, if (type == MetricType.SUNRISE || type == MetricType.SUNSET) View.VISIBLE else View.GONE)
                        // A type without a positive title resource leaves the title view as the
                        // layout defines it.
                        if (titleId > 0) {
                            val title = if (titleId < 0) null else {
                                ContextInitializer.initialize(context)
                                context.getString(titleId)
                            }
                            setTextViewText(R.id.tvTitle, title)
                            // Rain probability shows its title only for variants 1 and 2
                            if (type == MetricType.RAIN_PROBABILITY) {
                                if (data.variant == 1 || data.variant == 2)
                                    setViewVisibility(R.id.tvTitle, View.VISIBLE)
                                else
                                    setViewVisibility(R.id.tvTitle, View.GONE)
                            } else
                                setViewVisibility(R.id.tvTitle, View.VISIBLE)
                        }
                    }
                    // The description text depends on the type's ordinal: the literal "1" for
                    // ordinal 1, the translated summary (falling back to partly cloudy) for
                    // ordinal 2, and empty text otherwise.
                    val text = when (type.ordinal) {
                        1 -> "1"
                        2 -> translateSummary(context, it.summary ?: "partly cloudy")
                        else -> ""
                    }
                    setTextViewText(R.id.tvTitleDescription, data.getText(context, text))
                }
                setImageViewResource(R.id.ivMetricIcon, type.iconRes)
                setTextViewText(R.id.tvAddress, address?.addressName)
                // The large layout uses the longer details label; either label is underlined
                // before it is set.
                val btnTitle = if (isLarge) R.string.see_weather_details else R.string.see_details
                ContextInitializer.initialize(context)
                setTextViewText(R.id.tvDetail, context.getText(btnTitle).toString().underlineText())
            }
        }
    }

    override fun bindClickIntent() {
        // With a null intent the details view gets no click handler.
        clickIntent?.run { remoteViews.setOnClickPendingIntent(R.id.tvDetail, this) }
    }
}
