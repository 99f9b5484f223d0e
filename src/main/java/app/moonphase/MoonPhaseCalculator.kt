package app.moonphase

import android.content.Context
import android.text.format.DateFormat
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obralix.weather.R
import com.obralix.weather.data.models.MoonPhaseData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Moon phase maths from low-precision positions of the sun and moon: phase value (0 new, 0.25
 * first quarter, 0.5 full, 0.75 last quarter), illuminated fraction, the exact times of the four
 * principal phases, and moonrise and moonset.
 */
object MoonPhaseCalculator {
    enum class MoonPhase2(val nameRes: Int, val imageRes: Int) {
        NEW_MOON(R.string.new_moon, R.drawable.ic_moon_new_moon),
        WAXING_CRESCENT(R.string.waxing_crescent, R.drawable.ic_moon_waxing_crescent),
        FIRST_QUARTER(R.string.first_quarter, R.drawable.ic_moon_first_quarter),
        WAXING_GIBBOUS(R.string.waxing_gibbous, R.drawable.ic_moon_waxing_gibbous),
        FULL_MOON(R.string.full_moon, R.drawable.ic_moon_full_moon),
        WANING_GIBBOUS(R.string.waning_gibbous, R.drawable.ic_moon_waning_gibbous),
        LAST_QUARTER(R.string.last_quarter, R.drawable.ic_moon_last_quarter),
        WANING_CRESCENT(R.string.waning_crescent, R.drawable.ic_moon_waning_crescent),
    }

    private const val DAY_MS = 86_400_000L
    private const val RAD = PI / 180.0

    /** The phases below belong to this address; a new address starts a new cache. */
    @JvmStatic
    var cachedAddressId: Long = -1L

    /** Day phases by the day's start time. */
    @JvmStatic
    var moonPhaseCache: HashMap<Long, MoonPhaseData> = HashMap()

    private fun julianDay(millis: Long): Double = millis / DAY_MS.toDouble() + 2440587.5

    private fun norm(degrees: Double): Double = ((degrees % 360.0) + 360.0) % 360.0

    /** Ecliptic longitude and latitude of the moon and longitude of the sun, in degrees. */
    private fun positions(millis: Long): DoubleArray {
        val t = (julianDay(millis) - 2451545.0) / 36525.0
        val l = 218.3164477 + 481267.88123421 * t
        val d = (297.8501921 + 445267.1114034 * t) * RAD
        val m = (357.5291092 + 35999.0502909 * t) * RAD
        val mm = (134.9633964 + 477198.8675055 * t) * RAD
        val f = (93.2720950 + 483202.0175233 * t) * RAD
        val moonLon = l + 6.288774 * sin(mm) + 1.274027 * sin(2 * d - mm) + 0.658314 * sin(2 * d) +
            0.213618 * sin(2 * mm) - 0.185116 * sin(m) - 0.114332 * sin(2 * f) +
            0.058793 * sin(2 * d - 2 * mm) + 0.057066 * sin(2 * d - m - mm) + 0.053322 * sin(2 * d + mm)
        val moonLat = 5.128122 * sin(f) + 0.280602 * sin(mm + f) + 0.277693 * sin(mm - f)
        val sunLon = 280.46646 + 36000.76983 * t + 1.914602 * sin(m) + 0.019993 * sin(2 * m)
        return doubleArrayOf(norm(moonLon), moonLat, norm(sunLon))
    }

    /** Moon minus sun longitude, 0 to 360 degrees. */
    private fun elongation(millis: Long): Double {
        val p = positions(millis)
        return norm(p[0] - p[2])
    }

    /**
     * Phase value (0 to 1) and illuminated fraction (0 to 1) at [epochSeconds]; the instant alone
     * decides them, the zone is the caller's.
     */
    @JvmStatic
    fun getMoonValues(epochSeconds: Long, timeZone: TimeZone): DoubleArray {
        val e = elongation(epochSeconds * 1000L)
        return doubleArrayOf(e / 360.0, (1 - cos(e * RAD)) / 2)
    }

    /** The moon at [time]; with [useCache] the result is kept by time for the cached address. */
    @JvmStatic
    fun calculateMoonPhase(time: Long, timeZone: TimeZone, useCache: Boolean): MoonPhaseData {
        if (useCache) moonPhaseCache[time]?.let { return it.copy() }
        val values = getMoonValues(time / 1000L, timeZone)
        val phase = MoonPhaseData(time, -1L, null, values[0], values[1])
        if (useCache) moonPhaseCache[time] = phase.copy()
        return phase
    }

    /**
     * The principal phases (new, first quarter, full, last quarter) between [start] and [end].
     * Each has the start of its day in [timeZone] as time and the exact instant as timeExactly.
     */
    @JvmStatic
    fun getPhaseTransitions(start: Long, end: Long, timeZone: TimeZone): List<MoonPhaseData> {
        val result = ArrayList<MoonPhaseData>()
        val step = 6 * 3_600_000L
        var t = start
        var quarter = (elongation(t) / 90.0).toInt()
        while (t < end) {
            val next = minOf(t + step, end)
            val nextQuarter = (elongation(next) / 90.0).toInt()
            if (nextQuarter != quarter) {
                // The elongation passed a multiple of 90 degrees; bisect to the minute.
                var lo = t
                var hi = next
                while (hi - lo > 60_000L) {
                    val mid = (lo + hi) / 2
                    if ((elongation(mid) / 90.0).toInt() == quarter) lo = mid else hi = mid
                }
                val phaseName = when (nextQuarter) {
                    0 -> MoonPhase2.NEW_MOON
                    1 -> MoonPhase2.FIRST_QUARTER
                    2 -> MoonPhase2.FULL_MOON
                    else -> MoonPhase2.LAST_QUARTER
                }
                val values = getMoonValues(hi / 1000L, timeZone)
                val day = Calendar.getInstance(timeZone).apply {
                    timeInMillis = hi
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val phase = MoonPhaseData(day.timeInMillis, hi, phaseName, values[0], values[1])
                result.lastOrNull()?.let { prev ->
                    prev.nextPhase = phase
                    phase.previousPhase = prev
                }
                result.add(phase)
                quarter = nextQuarter
            }
            t = next
        }
        return result
    }

    /**
     * The name of a day without a principal phase: the stretch after the last principal phase
     * before it, or from the phase value when none of [transitions] precedes it.
     */
    @JvmStatic
    fun getPhaseName(phase: MoonPhaseData, transitions: List<MoonPhaseData>): MoonPhase2 {
        val before = transitions.lastOrNull { it.timeExactly <= phase.time }?.phaseName
        return when (before) {
            MoonPhase2.NEW_MOON -> MoonPhase2.WAXING_CRESCENT
            MoonPhase2.FIRST_QUARTER -> MoonPhase2.WAXING_GIBBOUS
            MoonPhase2.FULL_MOON -> MoonPhase2.WANING_GIBBOUS
            MoonPhase2.LAST_QUARTER -> MoonPhase2.WANING_CRESCENT
            else -> when {
                phase.phaseValue < 0.25 -> MoonPhase2.WAXING_CRESCENT
                phase.phaseValue < 0.5 -> MoonPhase2.WAXING_GIBBOUS
                phase.phaseValue < 0.75 -> MoonPhase2.WANING_GIBBOUS
                else -> MoonPhase2.WANING_CRESCENT
            }
        }
    }

    @JvmStatic
    fun getPhaseNameRes(phase: MoonPhase2): Int = phase.nameRes

    @JvmStatic
    fun getMoonImageRes(phase: MoonPhaseData): Int =
        (phase.phaseName ?: getPhaseName(phase, emptyList())).imageRes

    @JvmStatic
    fun loadMoonImage(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    /** Date and time of [calendar] in its zone, in the user's 12 or 24 hour style. */
    @JvmStatic
    fun formatDate(context: Context, calendar: Calendar): String {
        val pattern = if (DateFormat.is24HourFormat(context)) "EEE, dd MMM yyyy HH:mm" else "EEE, dd MMM yyyy h:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = calendar.timeZone }
            .format(calendar.time)
    }

    /** Altitude of the moon's upper limb above the horizon, degrees, at [millis] for a place. */
    private fun moonAltitude(millis: Long, latitude: Double, longitude: Double): Double {
        val p = positions(millis)
        val lon = p[0] * RAD
        val lat = p[1] * RAD
        val eps = 23.439 * RAD
        val ra = atan2(sin(lon) * cos(eps) - kotlin.math.tan(lat) * sin(eps), cos(lon))
        val dec = asin(sin(lat) * cos(eps) + cos(lat) * sin(eps) * sin(lon))
        val gmst = norm(280.46061837 + 360.98564736629 * (julianDay(millis) - 2451545.0))
        val hourAngle = (gmst + longitude) * RAD - ra
        val phi = latitude * RAD
        // 0.125 degrees: refraction and semidiameter less the moon's parallax.
        return asin(sin(phi) * sin(dec) + cos(phi) * cos(dec) * cos(hourAngle)) / RAD - 0.125
    }

    /**
     * Moonrise (first) and moonset (second) on the day of [phase] in [timeZone], or null when the
     * moon does not rise or set that day. The zone stands for the place: the equator at the
     * longitude of its offset.
     */
    @JvmStatic
    fun getMoonTimes(phase: MoonPhaseData, timeZone: TimeZone): Pair<MoonPhaseData?, MoonPhaseData?> {
        val day = Calendar.getInstance(timeZone).apply {
            timeInMillis = phase.time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val longitude = timeZone.getOffset(day) / 3_600_000.0 * 15.0
        var rise: MoonPhaseData? = null
        var set: MoonPhaseData? = null
        val step = 10 * 60_000L
        var t = day
        var alt = moonAltitude(t, 0.0, longitude)
        while (t < day + DAY_MS) {
            val next = t + step
            val nextAlt = moonAltitude(next, 0.0, longitude)
            if ((alt < 0) != (nextAlt < 0)) {
                val at = t + (step * (alt / (alt - nextAlt))).toLong()
                val values = getMoonValues(at / 1000L, timeZone)
                val event = MoonPhaseData(at, at, phase.phaseName, values[0], values[1])
                if (alt < 0 && rise == null) rise = event
                if (alt >= 0 && set == null) set = event
            }
            t = next
            alt = nextAlt
        }
        return Pair(rise, set)
    }
}
