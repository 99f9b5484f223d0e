package remote;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The weather API at weather_domain: the proxy request (its "param" is the encoded query string
 * naming the upstream forecast, geocode or IP request; an "auth" key asks the IP lookup with that
 * key) and the address search.
 */
public interface WeatherApi {
    @GET("request")
    Call<ResponseBody> request(@QueryMap Map<String, String> params);

    @GET("search")
    Call<ResponseBody> search(@Query("query") String query, @Query("lang") String language,
                              @Query("advanced") boolean advanced);
}
