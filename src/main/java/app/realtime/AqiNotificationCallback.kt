/*
 * Receives the outcome of the air-quality request that handleAqi starts, and ends that coroutine's
 * suspension. On success it unregisters itself and posts an AIR_QUALITY realtime notification for
 * the address. It then writes today's date under a preference key for that address and saves a new
 * random minute offset before resuming. On error it only unregisters and resumes. Both paths
 * resume only while the continuation is still active, so an already cancelled or resumed coroutine
 * is left untouched.
 */
package app.realtime

import android.annotation.SuppressLint
import android.util.Log
import airquality.AirQualityCallback
import app.utils.PreferenceReader
import app.aqi.data.AqiDataHelper
import org.joda.time.format.DateTimeFormat
import logging.AppLogger
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.CancellableContinuation
import java.util.Locale
import java.util.Random
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class AqiNotificationCallback(
    private val requestRef: Ref.ObjectRef<AqiDataHelper?>,
    private val continuation: CancellableContinuation<Unit>,
    private val worker: RealtimeNotificationWorker,
    private val address: Address,
    private val weatherEntity: WeatherEntity
) : AirQualityCallback {
    @SuppressLint("LogNotTimber")
    override fun onSuccess(data: AqiAllData?) {
        // Unregistering before any other work stops later results from this helper from reaching
        // this instance.
        requestRef.element?.removeObserver(this)
        // This is null when data or its detail is missing; it is only logged, and the notification
        // is still shown.
        val aqi = data?.aqiDetail?.aqi
        Log.i(
            "RealtimeNotification",
            "Show AQI notification, AQI = $aqi"
        )
        RealtimeNotifier.showNotification(
            worker.applicationContext,
            RealtimeMessage(MetricType.AIR_QUALITY, address, weatherEntity, "", -1)
        )
        val context = worker.applicationContext
        val addressId = address.id.toLong()
        // The day/month/year text uses the English locale, so this key records only the day the
        // notification was shown for this address id.
        PreferenceReader.putString(
            context,
            "FLAG_SHOW_REALTIME_AIR_QUALITY_NOTIFICATION_$addressId",
            DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.ENGLISH).print(System.currentTimeMillis())
        )
        // Random multiple of 5 minutes, from 0 to 235
        val random = Random().nextInt(48) * 5
        // One global key, not per address, so each success overwrites the last offset; for
        // example, nextInt returning 7 stores 35.
        PreferenceReader.putInt(context, "RANDOM_MINUTES", random)
        AppLogger.d("randomMinutes: $random")
        // Resuming a continuation that has already been resumed throws, so this check covers a
        // cancellation or a second delivery.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onCachedData(data: AqiAllData?) {
    }

    /**
     * Errors still resume the continuation so the worker is not left suspended; no notification or
     * preference is written.
     */
    override fun onError(e: Throwable?) {
        requestRef.element?.removeObserver(this)
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
