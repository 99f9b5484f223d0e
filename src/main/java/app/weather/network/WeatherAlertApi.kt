/*
 * Declares a GET to wtalert.php that returns the raw response body; encoded = true sends map
 * entries as given, so callers must encode them.
 */
package app.weather.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.Call

interface WeatherAlertApi {
    @GET("wtalert.php")
    fun fetchWeatherAlerts(@QueryMap(encoded = true) params: Map<String, String>): Call<ResponseBody>
}
