/*
 * Fills a widget from the general weather notification code, then turns it into a tomorrow view.
 * The base class writes the shared views first. updateExtras then writes tomorrow's rain chance,
 * wind speed and summary over the same remote views. It also hides the current-location message,
 * progress bar and ago text, and shows a Tomorrow label.
 */
package app.widget

import com.obralix.weather.R

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.notification2.WeatherFormatter
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.obralix.weather.helper.weatherwarning.WarningMessage as WarningModel

/**
 * All arguments go straight to WeatherNotification, except the eleventh, which is fixed to false.
 */
class TomorrowWidget(
    context: Context,
    appWidgetId: Int,
    address: Address,
    weather: WeatherEntity?,
    airQualityDetail: AQIDetail?,
    listWeatherWarning: ArrayList<WarningModel>,
    showWeatherDetails: Boolean,
    mPreferencesHelper: PreferencesHelper,
    colorTextView: Int,
    mTimeFormat: String,
    isCelsiusTemperature: Boolean
) : WeatherNotification(
    context,
    appWidgetId,
    address,
    weather,
    airQualityDetail,
    listWeatherWarning,
    showWeatherDetails,
    mPreferencesHelper,
    colorTextView,
    mTimeFormat,
    false,
    isCelsiusTemperature
) {

    override fun updateExtras() {
        // The base values come first, so each call below overwrites what the base set on the same
        // view id.
        super.updateExtras()
        with(getRemoteViews()) {
            weather?.let {
                val data = it.daily.data
                // Index 1 is tomorrow's forecast
                if (data.size > 1) {
                    // With fewer than two daily entries, tomorrow's fields keep whatever the base
                    // class wrote.
                    val item = data[1]
                    // A null entry at index 1 is skipped the same way.
                    if (item != null) {
                        setTextViewText(
                            R.id.tomorrow_precipProbability,
                            WeatherFormatter.formatPercent(item.precipProbability)
                        )
                        setTextViewText(
                            R.id.tomorrow_windSpeed,
                            WeatherFormatter.formatWindSpeed(context, item.windSpeed)
                        )
                        setTextViewText(
                            R.id.tv_weather_summary,
                            WeatherFormatter.translateSummary(context, item.summary)
                        )
                    }
                }
            }
            // The visibility changes run even when weather is null. The widget therefore always
            // shows the Tomorrow label rather than the progress bar.
            setViewVisibility(R.id.tv_message_currentLocation, View.GONE)
            setViewVisibility(R.id.progress_bar, View.GONE)
            setViewVisibility(R.id.tv_ago, View.GONE)
            setViewVisibility(R.id.tv_message, View.VISIBLE)
            setTextViewText(R.id.tv_message, context.getString(R.string.Tomorrow))
            // The bt_speech tap action is set to the pending intent from createTextToSpeechIntent.
            setOnClickPendingIntent(R.id.bt_speech, createTextToSpeechIntent())
        }
    }
}
