package app.weather.network

import adapter.RxCallAdapterFactory
import app.logging.LoggingInterceptor
import app.net.HttpClient
import app.network.gson.GsonConverterFactory
import gson.Gson
import retrofit.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Each invoke builds a new HTTP client and a new service; nothing is cached between calls.
 */
class ApiServiceProvider : Function0<MoreAppsApi> {
    override fun invoke(): MoreAppsApi {
        val loggingInterceptor = LoggingInterceptor(0)
        // BODY level logs full request and response bodies.
        loggingInterceptor.level = LoggingInterceptor.Level.BODY
        val builder = HttpClient.Builder()
        builder.addInterceptor(loggingInterceptor)
        // Connect and read each give up after 3 seconds.
        builder.connectTimeout(3, TimeUnit.SECONDS)
        builder.readTimeout(3, TimeUnit.SECONDS)

        val okHttpClient = HttpClient(builder)
        val builderRetrofit = Retrofit.Builder()
        builderRetrofit.baseUrl("https://api.example/")
        builderRetrofit.callFactory = okHttpClient
        val gson = Gson()
        builderRetrofit.addConverterFactory(GsonConverterFactory(gson))
        builderRetrofit.addCallAdapterFactory(RxCallAdapterFactory())
        val retrofit = builderRetrofit.build()
        return retrofit.create(MoreAppsApi::class.java)
    }
}
