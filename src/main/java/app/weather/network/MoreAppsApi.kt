package app.weather.network

import com.obralix.weather.data.models.MoreApps
import http.GET
import http.QueryMap
import reactive.ReactiveSource

/**
 * Query parameters come as a map, so the caller decides every key that is sent.
 */
interface MoreAppsApi {
    @GET("moreapp.php")
    fun fetchMoreApps(@QueryMap params: Map<String, String>): ReactiveSource<MoreApps>
}
