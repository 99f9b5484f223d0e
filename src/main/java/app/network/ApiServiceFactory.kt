/*
 * Builds a value chosen by kind each time it is invoked as a no-argument function. Kind 0 yields
 * an empty HashMap. Any other kind yields a Retrofit implementation of WeatherAlertApi backed by a
 * freshly built OkHttp client. Nothing is cached, so every invoke call constructs new client,
 * Retrofit and service objects.
 */
package app.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.logging.HttpLoggingInterceptor
import app.weather.network.WeatherAlertApi
import app.norterio.NorteRioManager
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ApiServiceFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> HashMap<Any, Any>()
            else -> {
                val logging = HttpLoggingInterceptor()
                // BODY level logs full request and response headers and bodies for every call made
                // through this client.
                logging.level = HttpLoggingInterceptor.Level.BODY

                val httpClientBuilder = OkHttpClient.Builder()
                httpClientBuilder.addInterceptor(logging)
                val unit = TimeUnit.SECONDS
                // Read, connect and write timeouts are each 10 seconds.
                httpClientBuilder.readTimeout(10L, unit)
                httpClientBuilder.connectTimeout(10L, unit)
                httpClientBuilder.writeTimeout(10L, unit)
                val httpClient = httpClientBuilder.build()

                val retrofitBuilder = Retrofit.Builder()
                // The base URL comes from NorteRioManager.domain under the "service_domain" key,
                // with the given URL as fallback; Retrofit rejects a base URL whose path does not
                // end in a slash.
                retrofitBuilder.baseUrl(NorteRioManager.domain("service_domain", "https://api.service.example/"))
                retrofitBuilder.client(httpClient)
                retrofitBuilder.addConverterFactory(
                    GsonConverterFactory.create(
                        Gson()
                    )
                )
                // The RxJava2 adapter lets WeatherAlertApi methods return Rx types instead of
                // Call.
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                retrofitBuilder.build().create(WeatherAlertApi::class.java)
            }
        }
    }
}
