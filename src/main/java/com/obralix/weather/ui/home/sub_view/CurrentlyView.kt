/*
 * Shows the current conditions card: one call to showCurrentWeather fills the summary, current
 * temperature, daily low and high, wind speed and wind direction from a Currently and an optional
 * DataDay, then sets the unit label. The unit comes from the preferences helper fetched once in
 * the constructor through AppServices. When the preference selects Celsius, each temperature goes
 * through WeatherFormatter.fahrenheitToCelsius; otherwise it goes through
 * TemperatureConverter.roundToLong with no scale change.
 */
package com.obralix.weather.ui.home.sub_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.di.AppServices
import app.notification2.WeatherFormatter
import app.ui.binding.WeatherDetailBinding
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView
import com.obralix.norterio.models.weather.Currently
import com.obralix.norterio.models.weather.DataDay
import app.units.TemperatureConverter

class CurrentlyView : FrameLayout {

    private val preferences: PreferencesHelper
    val binding: WeatherDetailBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.weather_detail, this, false)
        addView(root)
        binding = WeatherDetailBinding.bind(root)
        preferences = AppServices.instance().getPreferencesHelper(context)
    }

    fun showCurrentWeather(currently: Currently, day: DataDay?) {
        // Read on every call, so a unit change takes effect on the next refresh without recreating
        // the view.
        val isCelsius = preferences.isTemperatureUnit
        val degree = context.getString(R.string.text_degree)

        binding.label5.text = WeatherFormatter.translateSummary(context, currently.summary)

        // label1, label2 and label3 hold the current, high and low temperature respectively.
        val tvTemperatureHigh = binding.label2
        val tvTemperatureLow = binding.label3
        val tvTemperatureCurrent = binding.label1

        if (isCelsius) {
            tvTemperatureCurrent.text = (WeatherFormatter.fahrenheitToCelsius(currently.temperature)).toString()
            // Without a day forecast the low and high labels keep whatever text an earlier call
            // left in them.
            if (day != null) {
                // Low and high get the degree string appended, e.g. a value of 21 becomes 21
                // followed by text_degree, while the current temperature is shown bare beside the
                // unit label.
                tvTemperatureLow.text = String.format(
                    "%s%s",
                    WeatherFormatter.fahrenheitToCelsius(day.temperatureMin).toString(),
                    degree
                )
                tvTemperatureHigh.text = String.format(
                    "%s%s",
                    WeatherFormatter.fahrenheitToCelsius(day.temperatureMax).toString(),
                    degree
                )
            }
        } else {
            tvTemperatureCurrent.text = (TemperatureConverter.roundToLong(currently.temperature)).toString()
            if (day != null) {
                tvTemperatureLow.text = String.format(
                    "%s%s",
                    TemperatureConverter.roundToLong(day.temperatureMin).toString(),
                    degree
                )
                tvTemperatureHigh.text = String.format(
                    "%s%s",
                    TemperatureConverter.roundToLong(day.temperatureMax).toString(),
                    degree
                )
            }
        }

        val wind = WeatherFormatter.formatWindSpeed(context, currently.windSpeed)
        binding.label7.text = wind       // tvWind
        val windBearing = WeatherFormatter.getCompassDirection(context, currently.windBearing)
        binding.label6.text = windBearing    // tvWindBearing

        setUnitLabel(isCelsius)
    }

    fun setUnitLabel(isCelsius: Boolean) {
        if (isCelsius) {
            binding.label4.text = context.getString(R.string.temperature_unit_c) // tvTemperatureUnit
        } else {
            binding.label4.text = context.getString(R.string.temperature_unit_f)
        }
    }

    val weatherWarningView: WeatherWarningView get() = binding.warningView
}
