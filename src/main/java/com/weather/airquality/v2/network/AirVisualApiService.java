/*
 * Declares a Retrofit GET whose whole query string comes from the caller's map, emitting the raw
 * response body.
 */
package com.weather.airquality.v2.network;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.Map;

public interface AirVisualApiService {
    /**
     * With encoded = true, map entries are sent without further escaping, so callers must
     * pre-encode them.
     */
    @GET("airquality_iqair.php")
    Observable<ResponseBody> getAQIData(
            @QueryMap(encoded = true) Map<String, String> packageName
    );
}
