/*
 * Lazily created singleton that holds the application context, a greenDAO session with an
 * AddressRepository over the weather-db database, and a RequestHelper built on Retrofit. init
 * builds whichever of these is missing, while getDao runs a full initWithAppId using the
 * application id stored in preferences. Domain settings come from a JSON preference: loadDomains
 * fills the two domain fields, and domain reads single keys for other servers. The context must be
 * set before the database is opened, because initDatabase reads the field.
 */
package app.norterio;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import logging.AppLogger;

import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obralix.norterio.models.DaoMaster;
import com.obralix.norterio.models.DaoSession;

import java.util.concurrent.TimeUnit;

import app.repository.AddressRepository;

import remote.WeatherApi;
import app.request.RequestHelper;

import app.utils.PreferenceReader;

import org.greenrobot.greendao.database.Database;

import org.json.JSONObject;

import retrofit2.Retrofit;

public final class NorteRioManager {
    public boolean useLanguageInRequest;
    @SuppressLint("StaticFieldLeak")
    public static NorteRioManager instance;
    public RequestHelper repository;
    public DaoSession daoSession;
    public AddressRepository dao;
    public boolean fetchAllowed;
    public Context context;
    public String weatherDomain;
    public String weatherNotifyDomain;

    /**
     * First call sets the defaults: language in requests on, fetching off, the built-in weather
     * domain and an empty notify domain. loadDomains may later replace both domains.
     */
    public static NorteRioManager getInstance() {
        if (instance == null) {
            instance = new NorteRioManager();
            instance.useLanguageInRequest = true;
            instance.fetchAllowed = false;
            instance.weatherDomain = "https://api.weather.example/";
            instance.weatherNotifyDomain = "";
        }
        return instance;
    }

    /**
     * The application context is stored first because initDatabase reads the field. If either the
     * dao or the session is missing, both are rebuilt.
     */
    public final void init(Context context) {
        this.context = context.getApplicationContext();

        if (dao == null || daoSession == null) {
            initDatabase();
        }
        if (repository == null) {
            initApi(this.context);
        }
    }

    /**
     * With a null context and no dao, nothing is initialized and null is returned.
     */
    public final AddressRepository getDao(Context context) {
        if (dao == null && context != null) {
            initWithAppId(context, PreferenceReader.getString(context, "application_id", ""));
        }
        return dao;
    }

    /** The names other callers use for getDao. */
    public final AddressRepository getAddressDao(Context context) { return getDao(context); }
    public final AddressRepository getHelper(Context context) { return getDao(context); }
    public final AddressRepository giveDao(Context context) { return getDao(context); }
    public final AddressRepository getAddressRepository(Context context) { return getDao(context); }
    public final AddressRepository getDataSource(Context context) { return getDao(context); }
    public final AddressRepository getGreenDAOHelperWithCheck(Context context) { return getDao(context); }
    /**
     * Uses the stored context, which stays null until an init runs, so this can return null
     * without initializing anything.
     */
    public final AddressRepository getGreenDaoHelper() { return getDao(context); }

    /**
     * Builds a client with 10-second connect, read and write timeouts and a WeatherApi on a fixed
     * base URL, not on weatherDomain.
     */
    public final void initApi(Context context) {
        // Runs while the old repository is still assigned, so a rebuild refreshes the previous
        // RequestHelper before replacing it; on the first build there is nothing to refresh.
        loadDomains();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(10, TimeUnit.SECONDS);
        client.readTimeout(10, TimeUnit.SECONDS);
        client.writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient httpClient = client.build();

        GsonBuilder parserBuilder = new GsonBuilder();
        // Gson parses and writes every Date field with this one pattern.
        parserBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'");
        Gson parser = parserBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://ipfind.co/");
        builder.addConverterFactory(GsonConverterFactory.create(parser));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.callFactory(httpClient);
        WeatherApi api = builder.build().create(WeatherApi.class);
        // The application id is read once here, when the RequestHelper is built.
        repository = new RequestHelper(api, PreferenceReader.getString(context, "application_id", ""));
    }

    /**
     * Each call opens the weather-db database through a new greenDAO dev helper and replaces both
     * the session and the dao.
     */
    public final void initDatabase() {
        Database sqlDatabase = new DaoMaster.DevOpenHelper(context, "weather-db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(sqlDatabase);
        daoSession = daoMaster.newSession();
        dao = new AddressRepository(daoSession);
    }

    /**
     * The id is saved before initApi so that the RequestHelper built there reads it back from
     * preferences. Unlike init, this always rebuilds both the API and the database, and it also
     * turns AppLogger off.
     */
    public final void initWithAppId(Context context, String applicationId) {
        this.context = context.getApplicationContext();

        useLanguageInRequest = PreferenceReader.getBoolean(this.context, "use_language_in_request", Boolean.TRUE);
        PreferenceReader.putString(this.context, "application_id", applicationId);
        AppLogger.enabled = false;

        initApi(this.context);
        initDatabase();
    }

    /**
     * The base URL stored under key in the weather_api_domain setting, else address (the one the
     * code gives). Servers other than the weather API take their base from here.
     */
    public static String domain(String key, String address) {
        try {
            // A missing key makes optString return an empty string, and bad JSON throws; both fall
            // back to address. With {"x":""} and key x, address is returned.
            String value = new JSONObject(PreferenceReader.getString(getInstance().context, "weather_api_domain", "{}")).optString(key);
            return TextUtils.isEmpty(value) ? address : value;
        } catch (Exception ex) {
            return address;
        }
    }

    /**
     * The default JSON applies only when nothing is stored. A key that is missing or empty leaves
     * its field unchanged, so a stored {"weather_domain":""} keeps the weather domain set by
     * getInstance.
     */
    public final void loadDomains() {
        try {
            String weatherApiDomain = PreferenceReader.getString(context, "weather_api_domain",
                    "{\n\"weather_domain\": \"https://api.weather.example/\",\n\"weather_domain_notify\": \"https://notify.weather.example/\"\n}");
            JSONObject jsonObject = new JSONObject(weatherApiDomain);
            if (jsonObject.has("weather_domain") && !TextUtils.isEmpty(jsonObject.getString("weather_domain")))
                weatherDomain = jsonObject.getString("weather_domain");
            if (jsonObject.has("weather_domain_notify") && !TextUtils.isEmpty(jsonObject.getString("weather_domain_notify")))
                weatherNotifyDomain = jsonObject.getString("weather_domain_notify");
            if (repository != null) {
                repository.refresh();
            }
        } catch (Exception ex) {
            // Malformed stored JSON fails while parsing, before any field is set, so both domains
            // keep their values and no refresh happens.
            AppLogger.logException(ex);
        }
    }
}
