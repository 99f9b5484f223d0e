package app.weather.network

import app.net.ResponseBody
import http.GET
import http.QueryMap
import retrofit.Call

/**
 * encoded = true sends map values as given, so callers must encode them first.
 */
interface WeatherAlertApi {
    @GET("wtalert.php")
    fun fetchWeatherAlerts(@QueryMap(encoded = true) params: Map<String, String>): Call<ResponseBody>
}
