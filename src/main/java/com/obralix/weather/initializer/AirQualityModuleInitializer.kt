/*
 * Builds the network stack behind AirQualityCache at startup. It stores the application context, a
 * SettingsStore and the saved AQI index on the cache, then creates three separate Retrofit
 * services for weather data, IP lookup and air quality, each with its own OkHttp client and Gson
 * parser. Each base URL comes from NorteRioManager.domain, called with a key and a fallback URL.
 * The three APIs and a NetworkInfo are combined into one AirQualityService on the cache, and that
 * cache singleton is returned as the initializer's result.
 */
package com.obralix.weather.initializer

import android.content.Context
import android.os.Build
import airquality.AirQualityCache
import app.airquality.AirQualityRestApi
import app.airquality.AirQualityService
import app.airquality.AirQualityTimeoutInterceptor
import app.helper.IpFindApi
import com.google.gson.GsonBuilder
import androidx.startup.Initializer
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.network.ApiService
import app.network.NetworkInfo
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.prefs.SettingsStore
import app.norterio.NorteRioManager
import java.util.concurrent.TimeUnit

/**
 * Initializes the AirQualityCache singleton with its settings store and the
 * weather, IP lookup and air quality API services.
 */
class AirQualityModuleInitializer : Initializer<Any> {

  /**
   * With no dependencies, androidx.startup may run this before any other initializer;
   * ApplicationModulesInitializer lists it as one of its dependencies.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

  override fun create(context: Context): Any {
    val appContext = context.applicationContext
    val cache = AirQualityCache.getInstance()
    cache.context = appContext
    val settingsStore = SettingsStore(appContext)
    cache.settingsStore = settingsStore
    // Missing preferences or a missing key both give an AQI index of 0.
    cache.aqiIndex = settingsStore.preferences?.getInt("pref_setting_aqi_index", 0) ?: 0

    val networkInfo = NetworkInfo()
    // Reads cache.context, so this must stay after the assignment above.
    networkInfo.context = cache.context

    // Built but not attached to any client
    val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    val weatherClientBuilder = OkHttpClient.Builder().apply {
      connectTimeout(SERVICE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
      readTimeout(10L, TimeUnit.SECONDS)
      writeTimeout(SERVICE_WRITE_TIMEOUT, TimeUnit.SECONDS)
      // The weather and air clients add AirQualityTimeoutInterceptor; the IP client does not.
      addInterceptor(AirQualityTimeoutInterceptor())
    }
    val weatherOkHttpClient = weatherClientBuilder.build()

    val weatherJsonParser = GsonBuilder().apply {
      setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
      // Only the weather parser is lenient, so it accepts malformed JSON that the IP and air
      // parsers would reject.
      setLenient()
    }.create()
    val weatherRetrofit = Retrofit.Builder().apply {
      baseUrl(NorteRioManager.domain("wtapi_domain", "http://wtapi.weather-backend.example/"))
      addConverterFactory(GsonConverterFactory.create(weatherJsonParser))
      addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      client(weatherOkHttpClient)
    }.build()
    val weatherApi = weatherRetrofit.create(ApiService::class.java)

    val ipClientBuilder = OkHttpClient.Builder().apply {
      connectTimeout(SERVICE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
      readTimeout(10L, TimeUnit.SECONDS)
      writeTimeout(SERVICE_WRITE_TIMEOUT, TimeUnit.SECONDS)
    }
    val ipOkHttpClient = ipClientBuilder.build()
    val ipJsonParser = GsonBuilder().apply {
      setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
    }.create()
    val ipRetrofit = Retrofit.Builder().apply {
      baseUrl(NorteRioManager.domain("ipfind_domain", "https://ipfind.co/"))
      addConverterFactory(GsonConverterFactory.create(ipJsonParser))
      addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      client(ipOkHttpClient)
    }.build()
    val ipApi = ipRetrofit.create(IpFindApi::class.java)

    // Built but not attached to any client
    val airLogging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    // No read timeout is set here, so OkHttp's default of 10 seconds applies, while connect and
    // write allow 30 seconds.
    val airClientBuilder = OkHttpClient.Builder().apply {
      connectTimeout(30L, TimeUnit.SECONDS)
      writeTimeout(30L, TimeUnit.SECONDS)
      addInterceptor(AirQualityTimeoutInterceptor())
    }
    val airOkHttpClient = airClientBuilder.build()
    val airJsonParser = GsonBuilder().apply {
      setDateFormat("yyyy-MM-dd HH:mm:SSS")
    }.create()
    val baseUrl = if (Build.VERSION.SDK_INT <= 24) "http://airapi.weather-backend.example/" else "https://airapi.weather-backend.example/"
    val airRetrofit = Retrofit.Builder().apply {
      baseUrl(NorteRioManager.domain("airapi_domain", baseUrl))
      addConverterFactory(GsonConverterFactory.create(airJsonParser))
      addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      client(airOkHttpClient)
    }.build()
    val airApi = airRetrofit.create(AirQualityRestApi::class.java)

    // NetworkInfo goes in alongside the three APIs, carrying the context that was set above.
    cache.service = AirQualityService(weatherApi, ipApi, airApi, networkInfo)

    // Returns the singleton configured above, so dependants receive the ready cache.
    return AirQualityCache.getInstance()
  }

  companion object {
    private const val SERVICE_CONNECT_TIMEOUT = 10L
    private const val SERVICE_WRITE_TIMEOUT = 10L
  }
}
