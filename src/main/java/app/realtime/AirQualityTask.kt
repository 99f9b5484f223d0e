/*
 * Checks one address' current weather against each selected metric and appends a RealtimeMessage
 * to the shared args list for every metric past its threshold whose flag check passes.
 */
package app.realtime

import android.content.Context
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Background check of one address' fresh weather against the selected metrics (keyed by name).
 * Each metric due for a notification adds a [RealtimeMessage] to [args]; air quality has its own
 * check in the worker.
 */
class AirQualityTask(
    private val weather: WeatherEntity,
    private val listRealtimeSelect: Map<String, MetricType>?,
    private val context: Context,
    private val address: Address?,
    private val addressId: Long,
    private val args: ArrayList<Any>
) : Runnable {

    override fun run() {
        val currently = weather.currently ?: return
        // Missing current conditions or no selection ends the run with nothing added.
        val selected = listRealtimeSelect ?: return
        val now = System.currentTimeMillis()
        for (type in selected.values) {
            when (type) {
                MetricType.RAIN_PROBABILITY -> {
                    // The probability is a fraction: 0.72 becomes 72, which gives variant 3.
                    val percent = (currently.precipProbability * 100).roundToInt()
                    val variant = when {
                        percent >= 90 -> 4
                        percent >= 70 -> 3
                        percent >= 50 -> 2
                        percent >= 30 -> 1
                        else -> 0
                    }
                    // Below 30 percent the variant is 0 and nothing is queued.
                    if (variant > 0 && shouldNotify(context, type, addressId, percent)) add(type, percent, variant)
                }
                MetricType.SUNRISE, MetricType.SUNSET -> {
                    // Without day data only this metric is skipped; the loop goes on.
                    val day = weather.dataDay ?: continue
                    // Event times are in seconds, so they are turned into millis to compare with
                    // now.
                    val eventMillis = TimeUnit.SECONDS.toMillis(if (type == MetricType.SUNRISE) day.sunriseTime else day.sunsetTime)
                    // The worker runs every 15 minutes, so a 30-minute window before the event is always hit once.
                    val prefix = "FLAG_SHOW_REALTIME_${type.name}_NOTIFICATION"
                    // With sunset at 18:00, a run at 17:45 falls in 17:30..18:00; the per-address
                    // flag key then gates repeats.
                    if (now in (eventMillis - TimeUnit.MINUTES.toMillis(30))..eventMillis &&
                        NotificationFlags.shouldPushToday(context, NotificationFlags.buildFlagKey(addressId, prefix))) add(type, eventMillis, 0)
                }
                MetricType.VISIBILITY -> {
                    val visibility = currently.visibility
                    if (visibility < 1.0 && shouldNotify(context, type, addressId, visibility)) add(type, visibility, 0)
                }
                MetricType.UV -> {
                    val uv = currently.uvIndex.roundToInt()
                    val variant = when {
                        // UV rounds first (5.6 becomes 6, variant 3); 11 and up gets variant 0,
                        // which still notifies since only -1 is skipped.
                        uv >= 11 -> 0
                        uv >= 8 -> 4
                        uv >= 6 -> 3
                        else -> -1
                    }
                    if (variant >= 0 && shouldNotify(context, type, addressId, uv)) add(type, uv, variant)
                }
                // Air quality adds nothing here.
                MetricType.AIR_QUALITY -> {}
            }
        }
    }

    private fun add(type: MetricType, value: Any, variant: Int) {
        args.add(RealtimeMessage(type, address, weather, value, variant))
    }
}
