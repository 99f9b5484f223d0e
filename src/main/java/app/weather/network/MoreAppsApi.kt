/*
 * Declares a GET to moreapp.php that sends the map as query parameters and emits MoreApps as a
 * Single.
 */
package app.weather.network

import com.obralix.weather.data.models.MoreApps
import retrofit2.http.GET
import retrofit2.http.QueryMap
import io.reactivex.Single

interface MoreAppsApi {
    @GET("moreapp.php")
    fun fetchMoreApps(@QueryMap params: Map<String, String>): Single<MoreApps>
}
