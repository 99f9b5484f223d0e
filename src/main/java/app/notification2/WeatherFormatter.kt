/*
 * Turns stored weather readings into display strings in the units the user has chosen:
 * temperatures in Fahrenheit, wind in mph, pressure in hectopascals, precipitation in millimetres
 * and probabilities as fractions. Most functions read the unit preference from
 * AppServices.getInstance().getPreferencesHelper(context) on every call, so output follows the
 * current setting and nothing is cached. The pair helpers getPrecipitationPair, getWindSpeedPair
 * and getVisibilityPair do the numeric conversion, and the format functions add localized unit
 * strings to their results. Other helpers map a UV index, a compass bearing, an icon code or an
 * English summary to string or drawable resources.
 */
package app.notification2

import android.content.Context
import android.text.TextUtils
import app.di.AppServices
import app.icons.WeatherIconMapper
import app.image.WeatherStateCodes
import logging.AppLogger
import app.units.TemperatureConverter
import com.blankj.utilcode.util.StringUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.helper.weatherwarning.UvLevel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * A stateless singleton; every function depends only on its arguments, the preferences helper and
 * resources.
 */
object WeatherFormatter {
/**
 * Rounding is done by TemperatureConverter.roundToLong, so 77.0 becomes 45 / 1.8 = 25.0 before
 * rounding, giving 25.
 */
fun fahrenheitToCelsius(f: Double): Long = TemperatureConverter.roundToLong((f - 32.0) / 1.8)

/**
 * Uses the same branch as getTemperatureValue and formatTemperatureWithOptionalUnit; Fahrenheit
 * input is only rounded, never converted.
 */
fun getTemperatureValueForUnit(context: Context, fahrenheit: Double): Long {
    return if (AppServices.getInstance().getPreferencesHelper(context).useCelsius()) fahrenheitToCelsius(fahrenheit)
    else TemperatureConverter.roundToLong(fahrenheit)
}

/**
 * Rounds to two decimals, then scales, so 0.456 becomes 0.46, then 46, and the result is "46%".
 */
fun formatPercent(value: Double): String = roundTwoDecimalsTimes100(value).toString() + "%"
fun formatPrecipProbability(fraction: Double): String = formatPercent(fraction)
fun formatProbability(context: Context, fraction: Double): String = formatPercent(fraction)
/**
 * Uses the same rounding as formatPercent; 0.83 gives "83%" with the unit and "83" without it.
 */
fun formatHumidity(context: Context, fraction: Double, withUnit: Boolean): String =
    roundTwoDecimalsTimes100(fraction).toString() + (if (withUnit) "%" else "")

/** A stored (Fahrenheit) temperature as whole degrees Celsius, e.g. 77.0 -> 25. */
fun roundTemperature(fahrenheit: Double): Long = fahrenheitToCelsius(fahrenheit)
/**
 * Truncates rather than rounds, so 0.456 gives "45%" here and "46%" from formatPercent.
 */
fun formatFractionPercent(value: Float): String = (value * 100).toInt().toString() + "%"
fun formatFractionPercent(value: Double): String = formatFractionPercent(value.toFloat())

/**
 * Puts a space and the degree string after the number, unlike formatTemperatureWithOptionalUnit,
 * which adds the C or F label directly.
 */
fun formatTemperatureWithUnit(context: Context, fahrenheit: Double): String {
    return getTemperatureValueForUnit(context, fahrenheit).toString() + " " + context.getString(R.string.unit_text_deg)
}

/**
 * The chance unit string is always added; showLabel only controls the space in front of it, so
 * 0.35 gives "35 " plus the label or "35" plus the label.
 */
fun formatProbability(context: Context, fraction: Double, showLabel: Boolean): String =
    Math.round(fraction * 100).toString() + (if (showLabel) " " else "") + context.getString(R.string.unit_text_chance)

/** The same two forms under each other's name, as the lock screen calls them. */
fun formatProbability(value: Double): String = formatPercent(value)
/**
 * Despite its name, this gives the chance-labelled text of formatProbability and not a percent
 * sign.
 */
fun formatPercent(context: Context, fraction: Double, showLabel: Boolean): String = formatProbability(context, fraction, showLabel)

fun formatPrecipitation(context: Context, inMm: Double): String {
    val pair = getPrecipitationPair(context, inMm)
    val value: Any = pair.second
    // The pattern keeps between one and three decimals, so 12.7 stays "12.7", 3.0 gives "3.0" and
    // 0.123456 gives "0.123".
    val amount = DecimalFormat("#0.0##").format(value)
    val unit = when (pair.first) {
        Precipitation.mm -> context.getString(R.string.unit_text_millimeter)
        Precipitation.inch -> context.getString(R.string.unit_text_inch)
    }
    return "$amount $unit"
}

/**
 * For the mmHg and inHg branches the stored preference string must match the enum name exactly;
 * any other value falls through to plain rounded hectopascals.
 */
fun formatPressure(context: Context, hPa: Double, showUnit: Boolean): String {
    // Assumes [hPa] is in hectopascals (millibar).
    val unitName = AppServices.getInstance().getPreferencesHelper(context).pressureUnit
    val value: Number

    var result: Any?
    val strUnit = AppServices.getInstance().getPreferencesHelper(context).pressureUnit
    // Example: 1013.25 hPa times 0.750061683 is about 760.0, so the result is 760.
    if (strUnit == Pressure.mmHg.toString()) {
        value = TemperatureConverter.roundToInt(hPa * 0.750061683)
        result = value
    } else if (strUnit == Pressure.inHg.toString()) {
        // Only this branch leaves a Double, about 29.92 for 1013.25 hPa, so only inHg gets decimal
        // formatting below.
        value = hPa * 0.029529983071445
        result = value
    } else {
        value = TemperatureConverter.roundToInt(hPa)
        result = value
    }
    // Int results from the other branches are added as they are, with no decimals.
    if (result is Double) {
        result = DecimalFormat("#0.0##").format(value)
    }

    return StringBuilder().apply {
        append(result)

        if (showUnit) {
            append(" ")
            append(
                when (Pressure.valueOf(unitName)) {
                    Pressure.mmHg -> context.getString(R.string.unit_text_mm_hg)
                    Pressure.inHg -> context.getString(R.string.unit_text_in_hg)
                    Pressure.mBar -> context.getString(R.string.unit_text_mBar)
                    Pressure.hPa -> context.getString(R.string.unit_text_hPa)
                }
            )
        }
    }.toString()
}

fun formatTemperature(context: Context, fahrenheit: Double): String {
    return formatTemperatureWithOptionalUnit(context, fahrenheit, true)
}

fun formatTemperature(context: Context, fahrenheit: Double, withUnit: Boolean): String =
    formatTemperatureWithOptionalUnit(context, fahrenheit, withUnit)

/**
 * Reads the Celsius preference once and uses it for both the number and the label, so the two
 * cannot disagree within one call.
 */
fun formatTemperatureWithOptionalUnit(context: Context, fahrenheit: Double, withUnit: Boolean): String {
    val useCelsius = AppServices.getInstance().getPreferencesHelper(context).useCelsius()
    // With no unit the result is just the number, such as "25".
    val unit = if (withUnit) getTemperatureUnitLabel(context) else ""
    val value: Long = if (useCelsius) fahrenheitToCelsius(fahrenheit)
    else {
        TemperatureConverter.roundToLong(fahrenheit)
    }
    return value.toString() + unit
}

fun getTemperatureUnitLabel(context: Context): String =
    if (AppServices.getInstance().getPreferencesHelper(context).useCelsius()) context.getString(R.string.unit_text_cel)
    else context.getString(R.string.unit_text_fah)

/**
 * The UvLevel.fromUvIndex thresholds decide the band; this function only picks the localized name
 * for it.
 */
fun getWeatherWarningLabel(context: Context, uvIndex: Double): String {
    val level = UvLevel.fromUvIndex(uvIndex)
    val resId = when (level) {
        UvLevel.LOW -> R.string.uv_level_low
        UvLevel.MODERATE -> R.string.uv_level_moderate
        UvLevel.HIGH -> R.string.uv_level_high
        UvLevel.VERY_HIGH -> R.string.uv_level_very_high
        UvLevel.EXTREMELY_HIGH -> R.string.uv_level_extremely_high
    }
    return context.getString(resId)
}

/**
 * Joins the rounded number and the unit label with one space, such as "16" and the kilometre
 * label.
 */
fun formatVisibility(context: Context, meters: Double): String {
    val pair = getVisibilityPair(context, meters)
    return pair.first.toString() + " " + pair.second
}

fun formatTemperatureLong(context: Context, originalValue: Double): String {
    return getTemperatureValue(context, originalValue).toString() + " " + context.getString(R.string.unit_text_deg)
}

/**
 * A null context gives an empty string rather than a direction.
 */
fun getCompassDirection(context: Context?, bearing: Double): String {
    if (context == null) return ""

    val directions = arrayOf(
        context.getString(R.string.compass_n),
        context.getString(R.string.compass_nne),
        context.getString(R.string.compass_ne),
        context.getString(R.string.compass_ene),
        context.getString(R.string.compass_e),
        context.getString(R.string.compass_ese),
        context.getString(R.string.compass_se),
        context.getString(R.string.compass_sse),
        context.getString(R.string.compass_s),
        context.getString(R.string.compass_ssw),
        context.getString(R.string.compass_sw),
        context.getString(R.string.compass_wsw),
        context.getString(R.string.compass_w),
        context.getString(R.string.compass_wnw),
        context.getString(R.string.compass_nw),
        context.getString(R.string.compass_nnw)
    )
    // 16 sectors of 22.5 degrees, centred on each direction
    val value = ((bearing + 11.25) / 22.5).toInt() % 16
    // Adding half a sector shifts each boundary so that the direction sits at the centre of its
    // sector: 350 gives 361.25 / 22.5 = 16.05, which truncates to 16, and 16 % 16 is 0, north; 30
    // gives 1.83, index 1, north-northeast.
    return directions[value]
}

/**
 * The unit name returned by getWindSpeedPair is turned back into a WindSpeed constant here to pick
 * its label.
 */
fun formatWindSpeed(context: Context, mph: Double): String {
    val (value, unit) = getWindSpeedPair(context, mph)
    // valueOf throws if the stored preference is not a WindSpeed name; trim removes spaces and
    // control characters left by an empty label.
    return ("$value ${getWindSpeedUnitLabel(context, WindSpeed.valueOf(unit))}").trim { it <= ' ' }
}

// converts millimeters to inches when the preferred unit is inch
fun getPrecipitationPair(context: Context, inMm: Double): Pair<Precipitation, Double> {
    val unitStr = AppServices.getInstance().getPreferencesHelper(context).precipitationUnit
    // valueOf throws IllegalArgumentException for a stored name that is not a Precipitation
    // constant.
    val unit = Precipitation.valueOf(unitStr)

    // 25.4 mm per inch, so 12.7 mm becomes 0.5 inch; millimetres are returned as they are.
    val result = if (unit == Precipitation.inch) inMm / 25.4 else inMm
    return Pair(unit, result)
}

/**
 * BigDecimal.valueOf rejects NaN and infinities with NumberFormatException; the catch turns those
 * inputs into 0.
 */
fun roundTwoDecimalsTimes100(d: Double): Int {
    var newDouble = 0
    try {
        // HALF_UP on the decimal text of d: 0.125 becomes 0.13, then 13.0, then 13.
        newDouble = (BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toDouble() * 100).toInt()
    } catch (ex: NumberFormatException) {
    }
    return newDouble
}

fun getWindSpeedUnitLabel(context: Context, unit: WindSpeed): String {
    return when (unit) {
        WindSpeed.Ms -> context.getString(R.string.unit_text_meter_per_second)
        WindSpeed.Knot -> context.getString(R.string.unit_text_knot)
        WindSpeed.Fts -> context.getString(R.string.unit_text_feet_per_second)
        WindSpeed.Kmh -> context.getString(R.string.unit_text_kilometer_per_hour)
        WindSpeed.Mph -> context.getString(R.string.unit_text_mile_per_hour)
    }
}

/**
 * The branch is chosen by comparing the stored string with VisibilityUnit.Mph; every other value,
 * including an unknown one, takes the kilometre branch.
 */
fun getVisibilityPair(context: Context, meterIn: Double): Pair<Int, String> {
    val unitVisibility = AppServices.getInstance().getPreferencesHelper(context).visibilitySpeedUnit
    return if (unitVisibility == VisibilityUnit.Mph.toString()) {
        // The input is rounded as it is and labelled as miles, so 10.0 gives 10.
        val miles = TemperatureConverter.roundToInt(meterIn)
        Pair(miles, context.getString(R.string.unit_text_mile))
    } else {
        // Divides by 0.62137, so 10.0 gives 16.09, which rounds to 16.
        val km = TemperatureConverter.roundToInt(meterIn / 0.62137)
        Pair(km, context.getString(R.string.unit_text_kilometer))
    }
}

// An override code of 1002 forces a fixed icon; otherwise the icon code is mapped to a drawable
fun getWeatherIconResId(source: Int, icon: String?): Int {
    // The checks run in order, so the override code wins even when the icon is null or empty.
    return when {
        WeatherIconMapper.overrideCode == 1002 -> R.drawable.ic_sunny
        TextUtils.isEmpty(icon) -> R.drawable.ic_no_image
        else -> {
            // source and icon go to WeatherStateCodes.adjustWeatherState before the mapper picks a
            // drawable for the resulting code.
            val code = WeatherStateCodes.adjustWeatherState(source, icon, false)
            WeatherIconMapper.toIconResId(code)
        }
    }
}

/**
 * A null context returns the summary unchanged, without capitalizing it.
 */
fun translateSummary(context: Context?, summary: String): String {
    if (context == null) return summary
    // Stays empty only when an exception is caught, so a failure yields "" rather than the raw
    // summary.
    var result = ""
    try {
        // Kotlin's lowercase() uses the invariant locale, so "Partly Cloudy" matches on any
        // device; "smoke" and "smoky" share one string.
        when (summary.lowercase()) {
            "clear" -> return context.getString(R.string.clear)
            "clear sky" -> return context.getString(R.string.clear_sky)
            "cold" -> return context.getString(R.string.cold)
            "hot" -> return context.getString(R.string.hot)
            "drizzle" -> return context.getString(R.string.drizzle)
            "dry" -> return context.getString(R.string.dry)
            "drought" -> return context.getString(R.string.drought)
            "fair" -> return context.getString(R.string.fair)
            "fog" -> return context.getString(R.string.fog)
            "haze" -> return context.getString(R.string.haze)
            "heavy rain" -> return context.getString(R.string.heavy_rain)
            "humid" -> return context.getString(R.string.humid)
            "light rain" -> return context.getString(R.string.light_rain)
            "moderate rain" -> return context.getString(R.string.moderate_rain)
            "rain" -> return context.getString(R.string.rain)
            "mist" -> return context.getString(R.string.mist)
            "mostly sunny" -> return context.getString(R.string.mostly_sunny)
            "mostly cloudy" -> return context.getString(R.string.mostly_cloudy)
            "overcast" -> return context.getString(R.string.overcast)
            "overcast clouds" -> return context.getString(R.string.overcast_clouds)
            "broken clouds" -> return context.getString(R.string.broken_clouds)
            "scattered clouds" -> return context.getString(R.string.scattered_clouds)
            "few clouds" -> return context.getString(R.string.few_clouds)
            "partly cloudy" -> return context.getString(R.string.partly_cloudy)
            "snow" -> return context.getString(R.string.snow)
            "avalanche" -> return context.getString(R.string.avalanche)
            "blizzard" -> return context.getString(R.string.blizzard)
            "blustery" -> return context.getString(R.string.blustery)
            "breezy" -> return context.getString(R.string.breezy)
            "breezy and partly cloudy" -> return context.getString(R.string.breezy_partly_cloudy)
            "dust" -> return context.getString(R.string.dust)
            "humid and overcast" -> return context.getString(R.string.humid_overcast)
            "humid and partly cloudy" -> return context.getString(R.string.humid_partly_cloudy)
            "ice crystals" -> return context.getString(R.string.ice_crystals)
            "ice pellet" -> return context.getString(R.string.ice_pellet)
            "rain and breezy" -> return context.getString(R.string.rain_breezy)
            "sleet" -> return context.getString(R.string.sleet)
            "showers" -> return context.getString(R.string.showers)
            "sandstorm" -> return context.getString(R.string.sandstorm)
            "snowstorm" -> return context.getString(R.string.snowstorm)
            "smoke" -> return context.getString(R.string.smoke)
            "smoky" -> return context.getString(R.string.smoke)
            "thunderstorm" -> return context.getString(R.string.thunderstorm)
            "tornadoes" -> return context.getString(R.string.tornadoes)
            "wet" -> return context.getString(R.string.wet)
            "partly sunny" -> return context.getString(R.string.partly_sunny)
            "wildfire" -> return context.getString(R.string.wildfire)
            "windy" -> return context.getString(R.string.windy)
            else -> result = StringUtils.upperFirstLetter(summary)
        }
    } catch (e: Exception) {
        // The error is logged and not rethrown, so callers always get a String back.
        AppLogger.logException(e)
    }
    // For unmatched text this is the input with its first letter in upper case, so "light snow"
    // becomes "Light snow".
    return result
}

/**
 * Has the same logic as getTemperatureValueForUnit; formatTemperatureLong uses this one.
 */
fun getTemperatureValue(context: Context, originalValue: Double): Long {
    val isCelsius = AppServices.getInstance().getPreferencesHelper(context).useCelsius()
    return if (isCelsius) fahrenheitToCelsius(originalValue) else TemperatureConverter.roundToLong(originalValue)
}

/**
 * Example for 10 mph: km/h 16.09 gives 16, m/s 4.47 gives 4, knots 8.69 gives 9, and ft/s 14.67
 * gives 15.
 */
fun getWindSpeedPair(context: Context, sourceMph: Double): Pair<Int, String> {
    val strUnit = AppServices.getInstance().getPreferencesHelper(context).windSpeedUnit
    // TextUtils.equals handles a null preference and then compares strings, so the chain never
    // throws here.
    val windSpeedValue = if (TextUtils.equals(strUnit, WindSpeed.Kmh.toString())) {
        //convert mph to kph
        val km = sourceMph / 0.62137
        TemperatureConverter.roundToInt(km)
    } else if (TextUtils.equals(strUnit, WindSpeed.Ms.toString())) {
        //convert mph to m/s
        val ms = sourceMph / 3600 * 1609.344
        TemperatureConverter.roundToInt(ms)
    } else if (TextUtils.equals(strUnit, WindSpeed.Mph.toString())) {
        TemperatureConverter.roundToInt(sourceMph)
    } else if (TextUtils.equals(strUnit, WindSpeed.Knot.toString())) {
        //convert mph to knots
        val knot = sourceMph * 0.86897624190065
        TemperatureConverter.roundToInt(knot)
    } else {
        //default: convert mph to feet/s
        val fts = sourceMph * 1.46666667
        // The last branch serves Fts and also any stored value that matches no other name.
        TemperatureConverter.roundToInt(fts)
    }

    // Returns the raw preference string, not the unit that was applied, so an unmatched name
    // reaches formatWindSpeed as it is.
    return Pair(windSpeedValue, strUnit)
}
}
