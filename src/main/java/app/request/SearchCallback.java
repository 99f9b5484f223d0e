package app.request;

import android.content.Context;

import app.norterio.NorteRioManager;
import app.repository.AddressRepository;
import app.utils.PreferenceReader;
import app.weather3.SearchMode;
import app.weatherapi.ApiKeyCallback;
import app.weatherapi.ForecastListener;
import app.weatherapi.GeoPlaceCallback;
import app.weatherapi.IpCallback;
import app.weatherapi.WeatherApiClient;
import logging.AppLogger;

import com.google.gson.Gson;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.search.AddressComponent;
import com.obralix.norterio.models.search.ResultSearch;
import com.obralix.norterio.models.weather.WeatherEntity;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request of the weather API and the listener it answers. The answer text goes to the
 * listener by its kind: a forecast (ForecastListener) is first parsed into a WeatherEntity and
 * stored for the address requestId; a search answer (WeatherApiClient) is parsed into its results;
 * the others get the text as it came.
 */
public class SearchCallback<T> implements Callback<ResponseBody> {
    public final Context context;
    public final T callback;
    /** The language the forecast was asked in, stored with it; null when not asked. */
    public String language;
    /** The address the forecast is for. */
    public long requestId;
    public String query;
    public SearchMode mode;
    /** Whether the HTTP cache may answer (the key check turns it off). */
    public boolean cacheEnabled = true;
    public boolean fetch30Days;
    /** The hour (seconds) of an hourly-by-time request, 0 for a plain forecast. */
    public long hourlyTime;

    public SearchCallback(Context context, T callback) {
        this.context = context;
        this.callback = callback;
    }

    public long getAddressId() {
        return requestId;
    }

    public AddressRepository getWeatherRepository() {
        return NorteRioManager.getInstance().getDao(context);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body;
        try {
            if (!response.isSuccessful() || response.body() == null) {
                fail(response.code() + " " + response.message());
                return;
            }
            body = response.body().string();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
            return;
        }
        deliver(body);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppLogger.warn("Request failed: " + t.getMessage());
        fail(String.valueOf(t.getMessage()));
    }

    private void deliver(String body) {
        Object listener = callback;
        if (listener instanceof ForecastListener) {
            try {
                saveWeather(new Gson().fromJson(body, WeatherEntity.class));
            } catch (Exception e) {
                AppLogger.error(e);
                fail("Parse error: " + e.getMessage());
                return;
            }
            ((ForecastListener) listener).onSuccess(requestId, body);
        } else if (listener instanceof WeatherApiClient) {
            ArrayList<AddressComponent> results = null;
            try {
                ResultSearch search = new Gson().fromJson(body, ResultSearch.class);
                if (search != null) results = search.results;
            } catch (Exception e) {
                AppLogger.error(e);
            }
            if (results == null || results.isEmpty()) {
                ((WeatherApiClient) listener).onNoResults(query, mode);
            } else {
                ((WeatherApiClient) listener).onResults(query, results, mode);
            }
        } else if (listener instanceof GeoPlaceCallback) {
            ((GeoPlaceCallback) listener).onResponse(body);
        } else if (listener instanceof IpCallback) {
            ((IpCallback) listener).onResponse(body);
        } else if (listener instanceof ApiKeyCallback) {
            ((ApiKeyCallback) listener).onSuccess(requestId, body);
        }
    }

    /** Stores the forecast as the address's weather; the coordinates of a current-location fetch are remembered. */
    private void saveWeather(WeatherEntity entity) {
        if (entity == null || entity.getCurrently() == null) throw new IllegalStateException("no forecast");
        entity.setLanguage(language);
        AddressRepository repository = getWeatherRepository();
        if (repository == null) throw new IllegalStateException("no database");
        if (fetch30Days) {
            repository.save30DaysData(entity, requestId);
        } else if (hourlyTime != 0L) {
            entity.setTimeHourlyByTime(hourlyTime);
            repository.saveHourlyByTime(entity, requestId);
        } else {
            Address address = repository.saveWeatherData(entity, requestId);
            if (address != null && address.isCurrentAddress()) {
                PreferenceReader.putString(context, "LAST_REQUEST_WEATHER_DATA_LOCATION",
                        address.getLatitude() + "_" + address.getLongitude());
            }
        }
    }

    private void fail(String message) {
        Object listener = callback;
        if (listener instanceof ForecastListener) {
            ((ForecastListener) listener).onFailure(requestId, message);
        } else if (listener instanceof WeatherApiClient) {
            ((WeatherApiClient) listener).onNoResults(query, mode);
        } else if (listener instanceof GeoPlaceCallback) {
            ((GeoPlaceCallback) listener).onFailure();
        } else if (listener instanceof IpCallback) {
            ((IpCallback) listener).onFailure(message);
        } else if (listener instanceof ApiKeyCallback) {
            ((ApiKeyCallback) listener).onFailure(message);
        }
    }
}
