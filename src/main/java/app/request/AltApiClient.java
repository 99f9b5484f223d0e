package app.request;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The same proxy request on the notify domain (weather_domain_notify), used by the background fetches. */
public interface AltApiClient {
    @GET("request")
    Call<ResponseBody> create(@QueryMap Map<String, String> params);
}
