/*
 * Turns WeatherDataHelper's ForecastListener callbacks into WeatherFetchListener calls. fetch and
 * fetchWeather both start the same helper request. Each callback's requestId is passed on as the
 * address id.
 */
package weatherfetch

import android.content.Context
import app.weather3.WeatherDataHelper
import app.weatherapi.ForecastListener
import com.blankj.utilcode.util.NetworkUtils
import weathercallback.WeatherFetchListener

/**
 * Loads the weather of an address through WeatherDataHelper (stored data while fresh, else the
 * weather API) and reports to [listener] until removeListener.
 */
class WeatherFetcher(context: Context, listener: WeatherFetchListener) : ForecastListener {
    /**
     * Nullable so that removeListener can detach it; once it is null, later callbacks are dropped.
     */
    private var listener: WeatherFetchListener? = listener
    private val helper = WeatherDataHelper(context, this)

    fun fetchWeather(latitude: Double, longitude: Double, addressId: Long) =
        helper.requestWeatherData(latitude, longitude, addressId)

    fun fetch(latitude: Double, longitude: Double, addressId: Long) = fetchWeather(latitude, longitude, addressId)

    fun removeListener(listener: WeatherFetchListener) {
        // Identity check, so passing a different listener leaves the current one attached.
        if (this.listener === listener) this.listener = null
    }

    override fun onStart(requestId: Long) {
        // Only reports the missing network and does not stop the request.
        if (!NetworkUtils.isConnected()) listener?.onNoInternet(requestId)
    }

    override fun onSuccess(requestId: Long, response: String?) {
        listener?.onGetWeatherSuccess(requestId, response)
    }

    override fun onFailure(requestId: Long, message: String?) {
        listener?.onGetWeatherError(requestId, message)
    }
}
