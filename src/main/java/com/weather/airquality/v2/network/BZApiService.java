package com.weather.airquality.v2.network;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import java.util.Map;

public interface BZApiService {
    /**
     * Same map argument as AirVisualApiService, but this returns a Single rather than an Observable.
     */
    @GET("current-conditions")
    Single<ResponseBody> getAQIData(@QueryMap(encoded = true) Map<String, String> packageName);
}
