/*
 * Builds warning messages for one address and appends them to the caller's messages list, doing
 * nothing unless isShown(requestId) holds at the start. Three kinds are checked in turn: AQI from
 * aqiData, UV from the current conditions (only between today's sunrise and sunset), and rain
 * probability from the hourly data. Each kind that reaches its WarningType threshold adds one
 * WarningMessage whose level is its enum ordinal plus one. A checked kind below its threshold
 * calls updateWarningState for that type instead. Missing aqiData, weatherData, current conditions
 * or daily data skips only the checks that need them.
 */
package app.weather.warning

import app.weather.warning.WarningNotifier.isShown
import app.airquality.AirQualityLevel
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.RainProbabilityLevel
import com.obralix.weather.helper.weatherwarning.UvLevel
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.aqi.AqiHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

/**
 * Results are added to messages in place rather than returned, so the caller reads them from its
 * own list after run; notifyEnabled and requestId are only passed through to updateWarningState.
 */
class WarningBuilderTask(
    private val requestId: String?,
    private val application: BaseApplication,
    private val addressId: Long,
    private val aqiData: AqiAllData?,
    private val weatherData: WeatherEntity?,
    private val messages: ArrayList<WarningMessage>,
    private val notifyEnabled: Boolean
) : Runnable {

    override fun run() {
        val context = application
        // Returns before any lookup, so neither messages nor any warning state change for this
        // request.
        if (!isShown(requestId)) return

        val address = WeatherUtils.getAddressOrDefault(context, addressId)
        // An address that cannot be resolved leaves addressName empty instead of stopping the
        // checks.
        val addressName = address?.shortName.orEmpty()

        // --- AQI ---
        val aqiIntensity = aqiData?.aqiDetail
        if (aqiIntensity != null) {
            val pm25 = if (WeatherWarningHelper.isInitialized) (101..300).random() else aqiIntensity.reallyAqiIntValue
            // At or above the AQI_INDEX threshold a message is built; below it, the AQI warning
            // state for this address is updated instead.
            if (pm25 >= WeatherWarningHelper.getThresholdValue(WarningType.AQI_INDEX)) {
                // Bước 1: Xác định mức chất lượng không khí
                val aqiLevel = AirQualityLevel.fromPm25(pm25)
                // Bước 2: Tạo title động từ localization
                val airQualityLabel = context.getString(R.string.lbl_air_quality)
                // If the level's title resource cannot be loaded, the level part is empty and the
                // title becomes just the label followed by ": ".
                val scientificLevel = try {
                    context.getString(aqiLevel.titleRes)
                } catch (e: Exception) {
                    ""
                }
                val title = "$airQualityLabel: $scientificLevel"
                val aqiInfo = AqiHelper.getAqiInfo(context, pm25)
                // level is the AirQualityLevel ordinal plus one, so the first enum entry maps to
                // 1; WarningNotifyTask2 compares this level with the stored one to decide whether
                // to show the warning again at once.
                val item = WarningMessage(
                    messageType = WarningType.AQI_INDEX,
                    addressId = addressId,
                    addressName = addressName,
                    title = title,
                    message = listOf(aqiInfo.generalPopulation),
                    value = pm25,
                    level = aqiLevel.ordinal + 1,
                    msgIcon = R.drawable.ic_setting_air_quality
                )
                messages.add(item)

            }else{
                WeatherWarningHelper.updateWarningState(context, WarningType.AQI_INDEX, addressId, notifyEnabled, requestId)
            }
        }

        // --- Weather Local ---
        val weather = weatherData
        if (weather != null) {

            val current = weather.currentlyObjectOrFromDatabaseIfNull
            // Without current conditions the UV check is skipped, but rain probability below is
            // still evaluated.
            if (current != null) {
                if (WeatherWarningHelper.isInitialized) {
                    current.uvIndex = 10 + (0..3).random().toDouble() // ensure >= 10
                }
                val todayData = weather.daily?.data?.firstOrNull()

                if (todayData != null) {
                    // Sunrise and sunset come in seconds, hence the multiplication by 1000. The
                    // offset zone does not change the instant, so sunriseCal, sunsetCal and nowCal
                    // are plain epoch milliseconds compared directly.
                    val sunriseCal = DateTime(
                        todayData.sunriseTime * 1000,
                        DateTimeZone.forOffsetMillis(weather.offsetMillis)
                    ).millis
                    val sunsetCal = DateTime(
                        todayData.sunsetTime * 1000,
                        DateTimeZone.forOffsetMillis(weather.offsetMillis)
                    ).millis
                    val nowCal = DateTime(
                        System.currentTimeMillis(),
                        DateTimeZone.forOffsetMillis(weather.offsetMillis)
                    ).millis

                    // UV is only checked between sunrise and sunset
                    if (nowCal >= sunriseCal && nowCal <= sunsetCal) {
                        // Whole values print without decimals and others with one decimal in
                        // English format; for example, 7.0 gives "7" and 8.34 gives "8.3".
                        val uvString = if (current.uvIndex % 1 == 0.0) {
                            current.uvIndex.toInt().toString()
                        } else {
                            String.format(Locale.ENGLISH, "%.1f", current.uvIndex)

                        }

                        val some =
                            context.getString(R.string.Day_View_Weather_Index_UV) + ": " + uvString
                        val consultStr = StringBuilder()
                        // Each digit is rewritten as its numeric value and the two separator
                        // characters become '.', so consultText is a plain number string that is
                        // later parsed for value comparison.
                        for (c in uvString) {
                            when {
                                Character.isDigit(c) -> consultStr.append(Character.getNumericValue(c))
                                c == '٫' || c == '،' -> consultStr.append('.')
                                else -> consultStr.append(c) // giữ nguyên các ký tự khác
                            }
                        }
                        val consultText = consultStr.toString()
                        val uvIndex = current.uvIndex
                        val uvLevel = UvLevel.fromUvIndex(uvIndex)

                        // The when picks one description per level, and any level other than
                        // MODERATE, HIGH or VERY_HIGH falls to desc_uv_index_level_5. Below the UV
                        // threshold the list is empty, which makes price null and leads to
                        // updateWarningState.
                        val infoMessageOUVIndex = if (current.uvIndex >= WeatherWarningHelper.getThresholdValue(WarningType.UV)) {
                            listOf(
                                when (uvLevel) {
                                    UvLevel.MODERATE -> context.getString(R.string.desc_uv_index_level_2)
                                    UvLevel.HIGH -> context.getString(R.string.desc_uv_index_level_3)
                                    UvLevel.VERY_HIGH -> context.getString(R.string.desc_uv_index_level_4)
                                    else -> context.getString(R.string.desc_uv_index_level_5)
                                }
                            )
                        } else listOf<String>()

                        // Unlike AQI and rain, value here is the string consultText;
                        // WarningNotifyTask2 turns every value into a string before normalizing
                        // and comparing, so both forms are handled alike.
                        val price = if (infoMessageOUVIndex.isNotEmpty()) {
                            WarningMessage(
                                messageType = WarningType.UV,
                                addressId = addressId,
                                addressName = addressName,
                                title = some,
                                message = infoMessageOUVIndex,
                                value = consultText,
                                level = uvLevel.ordinal + 1
                            )
                        } else null

                        if (price != null) {
                            messages.add(price)
                        }else{
                            WeatherWarningHelper.updateWarningState(context, WarningType.UV, addressId, notifyEnabled, requestId)
                        }
                    }
                }
            }

            // --- Rain probability ---
            val hourlyData = weather.hourly.data
            // Buffer of one hour, in milliseconds, used to keep the hour that is still in
            // progress.
            val currentHourBuffer =
                3600000L // buffer 1h = 3600000
            val nowCal = DateTime(
                System.currentTimeMillis(),
                DateTimeZone.forOffsetMillis(weather.offsetMillis)
            ).millis

            // Keeps entries whose start is at most one hour before now. For example, at 10:20 an
            // entry starting 09:30 stays (10:30 ≥ 10:20), while one starting 09:00 is dropped
            // (10:00 < 10:20).
            val filtered = hourlyData.filter {
                val hourTime = it.time * 1000
                hourTime + currentHourBuffer >= nowCal
            }

            // Index 1 is the entry after the first kept one. With fewer than two kept entries the
            // rain check is skipped, and its state is not updated.
            val dataHour = filtered.getOrNull(1)
            if (dataHour != null) {
                val percent = if (WeatherWarningHelper.isInitialized) {
                    (91..100).random()
                } else {
                    (dataHour.precipProbability * 100).toInt()
                }

                // precipProbability is a fraction scaled to a truncated whole percent (0.357 gives
                // 35) before it is compared with the RAIN_PROBABILITY threshold.
                if (percent >= WeatherWarningHelper.getThresholdValue(WarningType.RAIN_PROBABILITY)) {
                    val percentStr = if (WeatherWarningHelper.isInitialized) "$percent%" else WeatherFormatter.formatPercent(dataHour.precipProbability)
                    val some = "${context.getString(R.string.txt_rain_probability)}: $percentStr"
                    val rainLevel = RainProbabilityLevel.fromPercent(percent)

                    // Gộp message từ phần trăm + header
                    val infoMessageBuilder = mutableListOf<String>()
                    // The first message line always states the percentage; the level descriptions
                    // follow it.
                    infoMessageBuilder.add("${context.getString(R.string.lbl_probability_of_rainfall)} $percentStr. ${context.getString(R.string.msg_noti_weather_warning_info)}")

                    // LOW adds one description, MODERATE two and HIGH three; any other level adds
                    // nothing beyond the header line.
                    when (rainLevel) {
                        RainProbabilityLevel.LOW -> {
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_1)
                        }
                        RainProbabilityLevel.MODERATE -> {
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_2)
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_3)
                        }
                        RainProbabilityLevel.HIGH -> {
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_4)
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_5)
                            infoMessageBuilder += context.getString(R.string.desc_rain_probability_level_6)
                        }
                    }

                    // As with AQI and UV, level is the enum ordinal plus one, and value is the Int
                    // percent.
                    val item = WarningMessage(
                        messageType = WarningType.RAIN_PROBABILITY,
                        addressId = addressId,
                        addressName = addressName,
                        title = some,
                        message = infoMessageBuilder,
                        value = percent,
                        level = rainLevel.ordinal + 1,
                        msgIcon = rainLevel.colorRes,
                    )
                    messages.add(item)
                }else{
                    WeatherWarningHelper.updateWarningState(context, WarningType.RAIN_PROBABILITY, addressId, notifyEnabled, requestId)
                }
            }
        }
    }
}
