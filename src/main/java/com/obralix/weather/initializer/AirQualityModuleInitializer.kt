package com.obralix.weather.initializer

import android.content.Context
import android.os.Build
import app.airquality.AirQualityCache
import app.airquality.AirQualityRestApi
import app.airquality.AirQualityService
import app.airquality.AirQualityTimeoutInterceptor
import app.helper.IpFindApi
import app.helper.JsonParserBuilder
import app.initializer.ModuleInitializer
import app.logging.LoggingInterceptor
import app.net.HttpClient
import app.net.HttpClientBuilder
import app.net.RestClient
import app.network.ApiService
import app.network.NetworkInfo
import app.network.gson.ApiCallAdapterFactory
import app.network.gson.GsonTypeAdapterFactory
import app.prefs.SettingsStore
import java.util.concurrent.TimeUnit

/**
 * Initializes the AirQualityCache singleton with its settings store and the
 * weather, IP lookup and air quality API services.
 */
class AirQualityModuleInitializer : ModuleInitializer<Any> {

  override fun dependencies(): List<Class<out ModuleInitializer<*>>> = ArrayList()

  override fun create(context: Context): Any {
    val appContext = context.applicationContext
    val cache = AirQualityCache.getInstance()
    cache.context = appContext
    val settingsStore = SettingsStore(appContext)
    cache.settingsStore = settingsStore
    cache.aqiIndex = settingsStore.preferences?.getInt("pref_setting_aqi_index", 0) ?: 0

    val networkInfo = NetworkInfo()
    networkInfo.context = cache.context

    // Built but not attached to any client
    val logging = LoggingInterceptor().apply { level = LoggingInterceptor.Level.BODY }

    val weatherClientBuilder = HttpClientBuilder().apply {
      connectTimeout(SERVICE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
      readTimeout(TimeUnit.SECONDS)
      writeTimeout(SERVICE_WRITE_TIMEOUT, TimeUnit.SECONDS)
      addInterceptor(AirQualityTimeoutInterceptor())
    }
    val weatherOkHttpClient = HttpClient(weatherClientBuilder)

    val weatherJsonParser = JsonParserBuilder().apply {
      datePattern = "yyyy-MM-dd'T'HH:mm:SSS'Z'"
      lenient = true
    }.create()
    val weatherRetrofit = RestClient.Builder().apply {
      baseUrl("http://wtapi.weather-backend.example/")
      addConverterFactory(GsonTypeAdapterFactory(weatherJsonParser))
      addCallAdapterFactory(ApiCallAdapterFactory())
      client = weatherOkHttpClient
    }.build()
    val weatherApi = weatherRetrofit.create(ApiService::class.java)

    val ipClientBuilder = HttpClientBuilder().apply {
      connectTimeout(SERVICE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
      readTimeout(TimeUnit.SECONDS)
      writeTimeout(SERVICE_WRITE_TIMEOUT, TimeUnit.SECONDS)
    }
    val ipOkHttpClient = HttpClient(ipClientBuilder)
    val ipJsonParser = JsonParserBuilder().apply {
      datePattern = "yyyy-MM-dd'T'HH:mm:SSS'Z'"
    }.create()
    val ipRetrofit = RestClient.Builder().apply {
      baseUrl("https://ipfind.co/")
      addConverterFactory(GsonTypeAdapterFactory(ipJsonParser))
      addCallAdapterFactory(ApiCallAdapterFactory())
      client = ipOkHttpClient
    }.build()
    val ipApi = ipRetrofit.create(IpFindApi::class.java)

    // Built but not attached to any client
    val airLogging = LoggingInterceptor().apply { level = LoggingInterceptor.Level.BODY }

    val airClientBuilder = HttpClientBuilder().apply {
      connectTimeout(30L, TimeUnit.SECONDS)
      writeTimeout(30L, TimeUnit.SECONDS)
      addInterceptor(AirQualityTimeoutInterceptor())
    }
    val airOkHttpClient = HttpClient(airClientBuilder)
    val airJsonParser = JsonParserBuilder().apply {
      datePattern = "yyyy-MM-dd HH:mm:SSS"
    }.create()
    val baseUrl = if (Build.VERSION.SDK_INT <= 24) "http://airapi.weather-backend.example/" else "https://airapi.weather-backend.example/"
    val airRetrofit = RestClient.Builder().apply {
      baseUrl(baseUrl)
      addConverterFactory(GsonTypeAdapterFactory(airJsonParser))
      addCallAdapterFactory(ApiCallAdapterFactory())
      client = airOkHttpClient
    }.build()
    val airApi = airRetrofit.create(AirQualityRestApi::class.java)

    cache.service = AirQualityService(weatherApi, ipApi, airApi, networkInfo)

    return AirQualityCache.getInstance()
  }

  companion object {
    private const val SERVICE_CONNECT_TIMEOUT = 10L
    private const val SERVICE_WRITE_TIMEOUT = 10L
  }
}
