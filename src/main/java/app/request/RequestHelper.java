package app.request;

import android.text.TextUtils;

import app.norterio.NorteRioManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import remote.WeatherApi;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The weather API clients with the app id sent in every proxy request: client on weather_domain,
 * altClient on weather_domain_notify (null while that domain is empty). refresh rebuilds both after
 * the domains change.
 */
public class RequestHelper {
    public final String appId;
    public WeatherApi client;
    public AltApiClient altClient;
    private String domain;
    private String notifyDomain = "";

    /** api is built on the manager's fixed base; refresh replaces it with a client on weather_domain. */
    public RequestHelper(WeatherApi api, String appId) {
        this.appId = appId;
        this.client = api;
        refresh();
    }

    /** The forecast API's language code for an app language: "pt-rBR" or "pt_BR" gives "pt", "zh-rTW" gives "zh-tw". */
    public static String toRequestLanguage(String language) {
        if (TextUtils.isEmpty(language)) return "en";
        String lang = language.toLowerCase(Locale.US).replace("-r", "-").replace('_', '-');
        if (lang.equals("zh-tw") || lang.equals("zh-hk")) return "zh-tw";
        String code = lang.split("-")[0];
        switch (code) {
            case "in": return "id";
            case "iw": return "he";
            case "ji": return "yi";
            case "nb": case "nn": return "no";
            default: return code;
        }
    }

    public Call<ResponseBody> search(String query, String language, boolean advanced) {
        return client.search(query, toRequestLanguage(language), advanced);
    }

    /** Rebuilds the clients whose domain changed since they were built. */
    public void refresh() {
        NorteRioManager manager = NorteRioManager.getInstance();
        if (!TextUtils.isEmpty(manager.weatherDomain) && !manager.weatherDomain.equals(domain)) {
            domain = manager.weatherDomain;
            client = build(domain).create(WeatherApi.class);
        }
        String notify = manager.weatherNotifyDomain;
        if (TextUtils.isEmpty(notify)) {
            altClient = null;
        } else if (altClient == null || !notify.equals(notifyDomain)) {
            altClient = build(notify).create(AltApiClient.class);
        }
        notifyDomain = notify == null ? "" : notify;
    }

    private static Retrofit build(String domain) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl(domain).client(httpClient).build();
    }
}
