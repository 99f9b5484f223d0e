/*
 * Fills a theme preview fragment with a staged forecast. It reads the weather code and theme id
 * from the fragment arguments and loads the matching background. It then reshapes the fragment's
 * parsed weatherData into a short run of hourly items whose icons and times follow the chosen
 * code. Results go back through the fragment's public fields (weatherCode, dailyData, hourlyItems,
 * hourlyForecast) and straight into the binding's views. weatherData, mPreferencesHelper and
 * mBinding must be set before invoke runs, and since views are written it has to run on the main
 * thread.
 */
package com.obralix.weather.ui.style.preview

import androidx.core.view.children

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.obralix.norterio.models.weather.DataHour

import device.DeviceUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import model.BackgroundTheme

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import theme.ThemeBackgrounds

import app.notification2.TopCropTransform as PreviewTransformation
import app.notification2.WeatherUtils

class ApplyPreviewData(private val fragment: ItemThemePreviewFragment) {
    suspend operator fun invoke() {
        val binding = fragment.mBinding
        fragment.arguments?.also { bundle ->
            fragment.weatherCode = bundle.getInt("STATE_WEATHER")
            val themeId = bundle.getInt("background_theme_id")
            // The theme is looked up by position using the id from the arguments; a theme that is
            // not a BackgroundTheme, or one without backgroundForState, leaves background null and
            // skips the image load.
            val background = (ThemeBackgrounds.getThemes()[themeId] as? BackgroundTheme)
                ?.backgroundForState?.invoke(fragment.weatherCode)
            if (background != null) {
                // Tablets size the request to the view's measured width and the screen height
                // minus 150, and crop with the transformation imported as PreviewTransformation;
                // other devices load at default size with DiskCacheStrategy.ALL.
                if (DeviceUtils.isTablet(fragment.requireContext())) {
                    Glide.with(fragment.requireContext()).load(background)
                        .override(binding.ivBackground.measuredWidth, ScreenUtils.getAppScreenHeight() - 150)
                        .transform(PreviewTransformation()).into(binding.ivBackground)
                } else
                    Glide.with(fragment.requireContext()).load(background).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.ivBackground)
            }
            // Runs whether or not a background was found, so the image view is always clipped to
            // its outline.
            binding.ivBackground.clipToOutline = true
        }

        binding.toolbar.setLocationName("New York")

        // The preview is meant to be static, so tabs, hourly scrolling and theme-change updates
        // are switched off before any data is applied.
        binding.tabLayout.binding.containerTab.children.forEachIndexed { _, view -> view.isEnabled = false }
        binding.tabLayout.binding.selectedTab.setSelectedLayout(true)
        binding.hourlyView.binding.rvHourly.suppressLayout(true)
        binding.hourlyView.setDisableThemeChangeSubscriber(true)
        binding.hourlyView.isEnabled = false

        val isTemperatureUnit = fragment.mPreferencesHelper.isTemperatureUnit
        val degree = fragment.getString(2131821526)
        fragment.weatherData?.also { weatherData ->
            fragment.dailyData = weatherData.daily.data[0]

            // Get hourly forecast data required for hourly views
            val hourlyData = fragment.weatherData!!.hourly.data

            val offset = fragment.weatherData!!.getOffsetMillis()

            // Anchors the filter at 7:30 in the device's default time zone, on the day of the
            // first hourly entry.
            val calendarStart = Calendar.getInstance()
            calendarStart.timeInMillis = hourlyData[0].time
            calendarStart[Calendar.HOUR_OF_DAY] = 7
            calendarStart[Calendar.MINUTE] = 30
            val startTime = calendarStart.timeInMillis

            val zone = DateTimeZone.forOffsetMillis(offset)

            val range = DateTime(startTime, zone).millis
            // keep the hours from the start time onward
            val newList = ArrayList<DataHour>()
            hourlyData.forEach {
                // Times here are seconds, so they are scaled to milliseconds, and one hour is
                // added so that an hour counts while it has not yet ended. For example, with range
                // at 7:30, an entry at 7:00 ends at 8:00 and is kept, while one at 6:00 ends at
                // 7:00 and is dropped.
                if ((it.time * 1000 + 3600 * 1000) >= range) {
                    newList.add(it)
                }
            }

            fragment.hourlyItems = newList.toMutableList() as ArrayList<DataHour>
            // Caps the item count at 8. With 20 items the loop below rewrites indexes 0..8, nine
            // entries, while the subList further down takes indexes 0..7. With 5 items the value
            // is 4 and the loop touches all five.
            val initItemCount =
                if (fragment.hourlyItems!!.size < 8) {
                    fragment.hourlyItems!!.size - 1
                } else {
                    8
                }

            val calendarStartTime = Calendar.getInstance()
            calendarStartTime.timeInMillis = fragment.hourlyItems!![0].time * 1000
            // Negative codes select night icons below, so their timeline starts at 20:00, and
            // every other code starts at 08:00. This instant also becomes the toolbar time.
            calendarStartTime[Calendar.HOUR_OF_DAY] =
                if (fragment.weatherCode < 0) 20 else 8
            calendarStartTime[Calendar.MINUTE] = 0

            binding.toolbar.setTextLocationTime(
                SimpleDateFormat(
                    "EEE hh:mm aa",
                    Locale.getDefault()
                ).format(
                    Calendar.getInstance().apply {
                        timeInMillis = calendarStartTime.timeInMillis
                    }.time)
            )

            for (i in 0..initItemCount) {
                // Each rewritten item gets a consecutive whole hour from the start instant, stored
                // back in seconds. The step below adds 3,600,000 ms per item.
                fragment.hourlyItems!![i].time = calendarStartTime.timeInMillis / 1000
                fragment.hourlyItems!![i].icon = when (fragment.weatherCode) {
                    -12, 12 -> "tornado"
                    -11, 11 -> "hail"
                    -10, 10 -> "sleet"
                    -9, 9 -> "snow"
                    -8, 8 -> "thunderstorm"
                    -7, 7 -> "hazy"
                    -6, 6 -> "fog"
                    -5, 5 -> "rain"
                    -4 -> "partly-cloudy-night"
                    -3, 3 -> "cloudy"
                    -2, 2 -> "wind"
                    -1 -> "clear-night"
                    4 -> "partly-cloudy-day"
                    else -> "clear-day"
                }
                calendarStartTime.timeInMillis = calendarStartTime.timeInMillis + 60 * 60 * 1000
            }

            // Snow and sleet previews use fixed temperatures
            if (fragment.weatherCode == -10 || fragment.weatherCode == -9 ||
                fragment.weatherCode == 9 || fragment.weatherCode == 10
            ) {
                // The data is in Fahrenheit when isTemperatureUnit converts it. With that unit
                // these values show as -5 now, -1 max and -9 min. Indexes 0 and 1 require at least
                // two hourly items.
                fragment.weatherData!!.currently.temperature = 23.0
                fragment.dailyData?.temperatureMax = 30.0
                fragment.dailyData?.temperatureMin = 15.0
                fragment.hourlyItems!![0].temperature = 20.0
                fragment.hourlyItems!![1].temperature = 20.0
            }

            // Get hourly forecast for hourly view
            fragment.hourlyItems?.also {
                // The end index is exclusive, so the forecast holds initItemCount items. It is
                // only stored here; it is bound when the fragment's showHourlyForecast runs.
                val hourlyForecastList = it.subList(0, initItemCount)
                try {
                    fragment.hourlyForecast = hourlyForecastList
                } catch (_: Exception) {
                }
            }

            fragment.weatherData?.also { weatherData ->
                weatherData.currently?.also { currently ->
                    binding.tvSummary.text = when (fragment.weatherCode) {
                        -12, 12 -> "tornado"
                        -11, 11 -> "hail"
                        -10, 10 -> "sleet"
                        -9, 9 -> "snow"
                        -8, 8 -> "thunderstorm"
                        -7, 7 -> "cloudy"
                        -6, 6 -> "fog"
                        -5, 5 -> "rain"
                        -4 -> "partly-cloudy-night"
                        -3, 3 -> "cloudy"
                        -2, 2 -> "wind"
                        -1 -> "clear-night"
                        1 -> "clear-day"
                        4 -> "partly-cloudy-day"
                        else -> "cloudy"
                    }.replace("-day", "")
                        .replace("-night", "")
                        .replace("-", " ")
                        .let { string ->
                            string.replaceFirstChar { it.uppercaseChar() }
                        }

                    // Converts Fahrenheit to Celsius and rounds, e.g. 23.0 gives (23 − 32) / 1.8 =
                    // −5.
                    if (isTemperatureUnit) {
                        binding.tvTemperature.text =
                            ((currently.temperature - 32.0) / 1.8).roundToLong().toString()
                        fragment.dailyData?.also {
                            binding.tvTempMin.text = String.format(
                                "%s%s",
                                ((it.temperatureMin - 32.0) / 1.8).roundToLong().toString(),
                                degree
                            )
                            binding.tvTempMax.text = String.format(
                                "%s%s",
                                ((it.temperatureMax - 32.0) / 1.8).roundToLong().toString(),
                                degree
                            )
                        }
                    } else {
                        // Shows the stored values as they are, rounded to the nearest whole
                        // number.
                        binding.tvTemperature.text = currently.temperature.roundToInt().toString()
                        fragment.dailyData?.also {
                            binding.tvTempMin.text = String.format(
                                "%s%s",
                                it.temperatureMin.roundToInt(),
                                degree
                            )
                            binding.tvTempMax.text = String.format(
                                "%s%s",
                                it.temperatureMax.roundToInt(),
                                degree
                            )
                        }
                    }
                    binding.tvInfo.text = WeatherUtils.getInfoText(fragment.requireContext())
                    binding.tvWindSpeed.text = WeatherUtils.getWindSpeedText(fragment.requireContext(), currently.windSpeed)
                    binding.tvWindDirection.text = WeatherUtils.getWindDirectionText(fragment.context, currently.windBearing)
                }
            }
        }
    }
}
