package app.realtime

import app.norterio.NorteRioManager
import app.weatherapi.ForecastListener
import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Ends the worker's weather wait: success or failure alike resume it with the stored weather of the
 * address (null when none); the later of two callbacks does nothing.
 */
class RealtimeWeatherListener(
    private val continuation: CancellableContinuation<WeatherEntity?>,
    private val worker: RealtimeNotificationWorker
) : ForecastListener {
    override fun onSuccess(requestId: Long, response: String?) = resume(requestId)

    override fun onFailure(requestId: Long, message: String?) = resume(requestId)

    private fun resume(addressId: Long) {
        if (!continuation.isActive) return
        val repository = NorteRioManager.getInstance().getDataSource(worker.applicationContext)
        continuation.resume(repository?.getWeatherById(addressId))
    }
}
