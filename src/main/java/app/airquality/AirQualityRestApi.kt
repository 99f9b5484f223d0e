package app.airquality

import app.net.OwmAqiDetail
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The air-quality server. Each call sends one encoded "param" (type=9: full data, type=1: pollutants). */
interface AirQualityRestApi {
    @GET("airquality_iqair.php")
    fun getAqiData(@QueryMap(encoded = true) params: Map<String, String>): Single<ResponseBody>

    @GET("airquality_iqair.php")
    fun getAqiDetail(@QueryMap(encoded = true) params: Map<String, String>): Observable<OwmAqiDetail>
}
