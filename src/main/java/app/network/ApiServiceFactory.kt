package app.network

import R8.v_2
import T4.j_2
import app.adapters.ApiCallAdapterFactory
import app.network.gson.GsonTypeAdapterFactory
import app.logging.LoggingInterceptor
import app.weather.network.WeatherAlertApi
import java.util.HashMap
import java.util.concurrent.TimeUnit
import z9.B_2

/**
 * Kind 0 yields an empty HashMap. Any other kind builds a new HTTP client and a new
 * WeatherAlertApi on every invoke.
 */
class ApiServiceFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> HashMap<Any, Any>()
            else -> {
                val logging = LoggingInterceptor(0)
                // BODY logs full request and response bodies.
                logging.level = LoggingInterceptor.Level.BODY

                val httpClientBuilder = v_2.a_2()
                httpClientBuilder.a(logging)
                val unit = TimeUnit.SECONDS
                httpClientBuilder.c(10L, unit)
                httpClientBuilder.b(unit)
                httpClientBuilder.d(10L, unit)
                val httpClient = v_2(httpClientBuilder)

                val retrofitBuilder = B_2.b_2()
                // The trailing slash keeps relative endpoint paths resolving beneath this base.
                retrofitBuilder.c("https://api.service.example/")
                retrofitBuilder.b = httpClient
                retrofitBuilder.b(
                    GsonTypeAdapterFactory(
                        j_2()
                    )
                )
                retrofitBuilder.a(ApiCallAdapterFactory())

                // Returns the generated WeatherAlertApi implementation.
                retrofitBuilder.d().b(WeatherAlertApi::class.java)
            }
        }
    }
}
