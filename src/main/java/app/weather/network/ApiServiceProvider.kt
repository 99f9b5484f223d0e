/*
 * Each call to invoke builds a fresh MoreAppsApi: an OkHttp client that logs full request and
 * response bodies with 3-second connect and read timeouts, wrapped by Retrofit with a base URL
 * from NorteRioManager.domain, Gson conversion and RxJava 2 call adaptation.
 */
package app.weather.network

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import app.norterio.NorteRioManager

class ApiServiceProvider : Function0<MoreAppsApi> {
    override fun invoke(): MoreAppsApi {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(loggingInterceptor)
        builder.connectTimeout(3, TimeUnit.SECONDS)
        builder.readTimeout(3, TimeUnit.SECONDS)

        val okHttpClient = builder.build()
        val builderRetrofit = Retrofit.Builder()
        // Retrofit rejects a base URL without a trailing slash, so whatever domain returns must
        // end in '/' for relative paths such as moreapp.php to resolve.
        builderRetrofit.baseUrl(NorteRioManager.domain("moreapp_domain", "https://api.example/"))
        builderRetrofit.callFactory(okHttpClient)
        val gson = Gson()
        builderRetrofit.addConverterFactory(GsonConverterFactory.create(gson))
        // This adapter lets the interface declare Single return types.
        builderRetrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val retrofit = builderRetrofit.build()
        return retrofit.create(MoreAppsApi::class.java)
    }
}
