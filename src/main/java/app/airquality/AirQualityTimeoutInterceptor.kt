package app.airquality

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

/** Reports a timed-out air-quality call as a failed connection to its host. */
class AirQualityTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            throw IOException("Failed to connect to " + request.url().host(), e)
        }
    }
}
