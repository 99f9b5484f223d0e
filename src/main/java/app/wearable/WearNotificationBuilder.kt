/*
 * Turns an address and its forecast data into the title and body text of a watch notification, and
 * builds the payload that deletes one. buildNotificationContent picks an emoji from the adjusted
 * weather state at the forecast hour and writes bullet lines for summary, high and low,
 * precipitation, wind, humidity, AQI and warnings. For the TOMORROW type the values come only from
 * the DataDay; the other types prefer the entity's current values where present. Without a DataDay
 * the body is the loading string and the title has no icon prefix. buildNotificationTexts only
 * delegates to it.
 */
package app.wearable

import com.obralix.weather.R

import android.content.Context
import app.image.WeatherStateCodes
import app.notification2.WeatherFormatter
import app.notification2.formatDateInZone
import app.notification2.formatWithPattern
import app.util2.StringHelper
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import java.util.TimeZone

/**
 * Helper để tạo notification data cho watch
 */
object WearNotificationBuilder {


    /**
     * Tạo notification data để xóa notification trên watch
     */
    @JvmStatic
    fun createDeleteNotification(
        addressId: Int,
        type: WearNotificationType
    ): WearDeleteNotificationData {
        // Only the address id and type are carried; the third field is left null.
        return WearDeleteNotificationData(addressId, type, null)
    }


    /**
     * Returns (title, body), where the title is the icon, a space, the current temperature with a
     * space, "• ", and then the address name.
     */
    @JvmStatic
    fun buildNotificationContent(
        context: Context,
        address: Address,
        weatherFuture: DataDay?,
        aqiFuture: AqiAllData?,
        weatherFutureEntity: WeatherEntity?,
        type: WearNotificationType,
        warningMessages: List<WarningMessage>?
    ): Pair<String, String> {

        val txtAqi = context.getString(R.string.tw__united_state_aqi)
        val txtAir = context.getString(R.string.common__air_quality)
        val txtHumidity = context.getString(R.string.txt_humidity)
        val txtPrecipitation = context.getString(R.string.cd_precipitation)
        val txtLow = context.getString(R.string.cb_low)
        val txtHigh = context.getString(R.string.cb_high)

        var title: String
        val contentText: String
        val weatherIcon: String
        var temperatureMin: String? = null
        var temperatureMax: String? = null

        if (weatherFuture != null) {
            // The entity's offset wins over the address time zone's raw offset; the forecast time
            // is in seconds, so it is multiplied by 1000 before the hour is read.
            val offsetMillis = weatherFutureEntity?.offsetMillis
                ?: TimeZone.getTimeZone(address.timezone).rawOffset
            // The "HH" pattern gives a two-digit hour 00 to 23, which toInt parses.
            val timeOfDay = formatWithPattern(offsetMillis, weatherFuture.time * 1000L, "HH").toInt()
            val iconState = weatherFutureEntity?.currently?.icon
            val state = WeatherStateCodes.adjustWeatherState(timeOfDay, iconState, true)

            // Any state not listed here shows the cloud emoji.
            weatherIcon = when (state) {
                -1 -> "🌙"
                1 -> "☀️"
                2 -> "💨"
                4 -> "⛅"
                5 -> "🌧️"
                6 -> "🌫️"
                8 -> "🌩️"
                9 -> "❄️"
                10, 11 -> "🌨️"
                12 -> "🌪️"
                else -> "☁️"
            }

            temperatureMin = WeatherFormatter.formatTemperatureWithOptionalUnit(context, weatherFuture.temperatureMin, false)
            temperatureMax = WeatherFormatter.formatTemperatureWithOptionalUnit(context, weatherFuture.temperatureMax, false)
            val precipProb = WeatherFormatter.formatPercent(weatherFuture.precipProbability)

            // For every type except TOMORROW, the entity's current wind speed and humidity take
            // the place of the day's values, and the day's values are used when those are null.
            val windSpeedFuture: Double? =
                if (type != WearNotificationType.TOMORROW) weatherFutureEntity?.currently?.windSpeed else null
            val windSpeed = WeatherFormatter.formatWindSpeed(context, windSpeedFuture ?: weatherFuture.windSpeed)

            val humidityFuture: Double? =
                if (type != WearNotificationType.TOMORROW) weatherFutureEntity?.currently?.humidity else null
            val humidity = WeatherFormatter.formatProbability(context, humidityFuture ?: weatherFuture.humidity)
            val detailsBuilder = StringBuilder()

            // TOMORROW adds a "tomorrow" header line, and DAILY_WEATHER_NEWS adds "updated • now"
            // formatted in the location's offset. Other types get no header.
            if (type == WearNotificationType.TOMORROW) {
                val tomorrowStr = context.getString(R.string.dw__tomorrow)
                detailsBuilder.append(tomorrowStr).append("\n")
            } else if (type == WearNotificationType.DAILY_WEATHER_NEWS) {
                val updatedString = context.getString(R.string.t__updated_label)
                detailsBuilder.append(updatedString).append(" • ")
                val currentTime = System.currentTimeMillis()
                val timeStr = formatDateInZone(context, currentTime, offsetMillis)
                detailsBuilder.append(timeStr).append("\n")
            }

            val currentlySummary: String? =
                if (type != WearNotificationType.TOMORROW) weatherFutureEntity?.currently?.summary else null
            val summary = WeatherFormatter.translateSummary(context, currentlySummary ?: weatherFuture.summary)
            detailsBuilder.append("• $summary\n")
            detailsBuilder.append("• $txtHigh: $temperatureMax / $txtLow: $temperatureMin\n")
            detailsBuilder.append("• $txtPrecipitation: $precipProb\n")
            detailsBuilder.append("• $txtHumidity: $windSpeed\n")
            detailsBuilder.append("• $txtAir: $humidity\n")

            // The AQI line is added only when the AQI data has a detail.
            aqiFuture?.let {
                if (it.aqiDetail != null) {
                    detailsBuilder.append("• $txtAqi: ${it.aqiDetail.reallyAqiIntValue} (AQI-US)\n")
                }
            }

            // Warnings appear only for DAILY; e.g. three warnings whose first is titled "Storm"
            // give "⚠️ Storm (3)", and a single warning shows just its title.
            if (type == WearNotificationType.DAILY) {
                if (!warningMessages.isNullOrEmpty()) {
                    val warningMessage: String
                    if (warningMessages.size > 1) {
                        warningMessage = warningMessages[0].title + " (" + warningMessages.size + ")"
                    } else {
                        warningMessage = warningMessages[0].title
                    }

                    detailsBuilder.append("\n⚠️ $warningMessage")
                }
            }

            contentText = detailsBuilder.toString()
        } else {
            weatherIcon = ""
            contentText = context.getString(R.string.txt_loading)
        }

        // temp is empty for TOMORROW. For other types it is the formatted current temperature plus
        // a space, or null when there is no current temperature.
        var temp: String? = null
        if (type != WearNotificationType.TOMORROW) {
            val currentTemp = weatherFutureEntity?.currently?.temperature
            if (currentTemp != null) {
                temp = WeatherFormatter.formatTemperatureWithOptionalUnit(context, currentTemp, true)
                temp = StringHelper.concat(temp, " ")
            }
        } else {
            temp = ""
        }

        var iconAndTemp = ""
        // A missing icon, which happens only without a DataDay, leaves the title as the address
        // name alone.
        if (weatherIcon.isNotEmpty()) {
            iconAndTemp = weatherIcon + " " + (temp ?: "")
            iconAndTemp += "• "
        }

        title = StringHelper.concat(iconAndTemp, address.addressName)

        return Pair(title, contentText)
    }

    /** The title and details as the daily notification names them. */
    @JvmStatic
    fun buildNotificationTexts(context: Context, address: Address, day: DataDay?, aqi: AqiAllData?,
        entity: WeatherEntity?, type: WearNotificationType, warnings: List<WarningMessage>?) =
        buildNotificationContent(context, address, day, aqi, entity, type, warnings)
}
