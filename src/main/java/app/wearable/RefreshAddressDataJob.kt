/*
 * Pushes home-address weather to the wearable. When the location reported for the watch matches
 * the home address exactly, a forecast refresh runs first and the data is sent only after it
 * succeeds; otherwise the stored address data is sent at once.
 */
package app.wearable

import android.annotation.SuppressLint
import android.util.Log
import app.extensions.getBackgroundContext
import app.extensions.lifecycleScope
import app.notification2.WeatherUtils
import app.weather.updateWeatherInBackground
import app.weatherapi.ForecastListener
import kotlinx.coroutines.launch

class RefreshAddressDataJob(
    private val helper: WearableHelper,
    private val location: Triple<Double, Double, Int>?,
) {

    fun run() {
        // A null address ends the job without sending anything.
        val address = WeatherUtils.getAddressOrDefault(helper.getContext(), helper.preferences.homeAddressId)
        address?.let {
            // Doubles are compared exactly, so 10.5 against 10.500001 counts as a different place
            // and takes the immediate-send branch.
            if (location != null && location.first == it.latitude && location.second == it.longitude) {
                val updateCallback = object : ForecastListener {
                    override fun onStart(totalAddress: Long) {}

                    override fun onSuccess(successAddress: Long, alertText: String) {
                        // Sends by address id, while the other branch passes the address object.
                        helper.sendWeatherDataChangeEvent(
                            "/update-address-data",
                            it.id,
                            true
                        )
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onFailure(errorAddress: Long, message: String) {
                        // Failures are only logged, and the watch gets no update.
                        Log.e(
                            BaseWearableHelper.WearableHelperBase.TYPE,
                            "onGetWeatherError: $message"
                        )
                    }
                }
                helper.getContext().lifecycleScope.launch(getBackgroundContext()) {
                    helper.getContext().updateWeatherInBackground(
                        updateCallback,
                        it,
                        onForecast = true
                    )
                }

            } else {
                helper.sendWeatherDataChangeEvent("/update-address-data", it, true)
            }
        }
    }
}
