/*
 * Supplies weather data for a saved address, either by confirming that the stored forecast is
 * still usable or by sending a forecast request wrapped in one encoded parameter. fetchWeather
 * looks up the address by id and reuses its stored entity only when it has current conditions, no
 * refresh is forced, it is younger than cacheDurationMillis, its language matches where checked,
 * and it lies within 5 km of the address or the address was the last requested location. Otherwise
 * it calls onStart and enqueues a request whose replies reach the callback through
 * WeatherCallbackForwarder.
 */
package app.weather3;

import app.codec.EncodeHelper;
import app.famous.FamousCityLoader;
import logging.AppLogger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import app.request.AltApiClient;
import app.request.RequestHelper;
import app.request.SearchCallback;
import app.utils.PreferenceReader;
import app.weatherapi.ForecastListener;
import app.norterio.NorteRioManager;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;

import java.util.HashMap;

public final class WeatherDataHelper {
      /**
       * Null after removeCallback; every notification checks it first.
       */
      public ForecastListener callback;
      /**
       * The most recent network request; replaced on each fetch.
       */
      public SearchCallback<ForecastListener> currentRequest;
      /**
       * Thirty minutes: 1800000 ms = 30 × 60 × 1000; isDataFresh compares data age against this.
       */
      public long cacheDurationMillis;
      public Context context;
      public final NorteRioManager dataManager;
      /**
       * Read once from the manager; selects type 8 instead of 2, adds a language to the request
       * and enables the language check on stored data.
       */
      public final boolean languageAware;
      /**
       * Used only as a prefix in the freshness log line.
       */
      public String tag;

      public WeatherDataHelper(Context context, ForecastListener callback) {
         super();
         this.context = context;
         this.languageAware = NorteRioManager.getInstance().useLanguageInRequest;
         this.callback = callback;
         NorteRioManager sdkManager = NorteRioManager.getInstance();
         sdkManager.init(context);
         this.dataManager = sdkManager;
         this.tag = "GetWeatherDataHelper";
         this.cacheDurationMillis = 1800000L;
      }

      /**
       * Shorthand with fetchAirQuality false and no forced refresh.
       */
      public final void requestWeatherData(double latitude, double longitude, long id) {
         this.fetchWeather(latitude, longitude, id, false, false);
      }

      public final void fetchWeather(double latitude, double longitude, long id, boolean fetchAirQuality, boolean forceRefresh) {
         // Without the manager or its DAO session no request is sent; the only outcome is
         // onFailure with the text Error.
         if (this.dataManager != null && this.dataManager.daoSession != null) {
            Address address = this.dataManager.dao.getAddress(id);
            if (address != null) {
               WeatherEntity weatherEntity = address.getWeatherEntity();
               // Every condition here is needed for reuse; failing any of them, or a missing
               // address, falls through to a network fetch.
               if (weatherEntity != null && weatherEntity.getCurrently() != null && !forceRefresh && this.isDataFresh(weatherEntity.getUpdated())) {
                  Location addressLocation = new Location("");
                  addressLocation.setLatitude(address.getLatitude());
                  addressLocation.setLongitude(address.getLongitude());
                  Location weatherLocation = new Location("");
                  weatherLocation.setLatitude(weatherEntity.getLatitude());
                  weatherLocation.setLongitude(weatherEntity.getLongitude());
                  String currentLanguage;
                  // The language check applies when requests are language-aware or the stored
                  // entity records a language, and is skipped on watch devices; a mismatch forces
                  // a fetch. For example, data stored in one language on a device now set to
                  // another is refetched on a phone but reused on a watch.
                  if ((this.languageAware || !TextUtils.isEmpty(weatherEntity.getLanguage())) && !TextUtils.equals(currentLanguage = FamousCityLoader.getLanguage(this.context), weatherEntity.getLanguage()) && !this.context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                     StringBuilder message = new StringBuilder();
                     message.append("Get weather data - Different language:\ncurrentLanguage: ");
                     message.append(currentLanguage);
                     message.append(" - weatherEntity language: ");
                     message.append(weatherEntity.getLanguage());
                     AppLogger.warn(message.toString());
                  } else {
                     // Distance in metres between the saved address and the point the stored
                     // forecast was fetched for.
                     float distance = addressLocation.distanceTo(weatherLocation);
                     // Refetches when that distance is 5000 m or more, unless the preference holds
                     // this address's latitude and longitude joined by an underscore; for example
                     // a 6200 m gap refetches unless the preference equals exactly that string.
                     if (addressLocation.distanceTo(weatherLocation) >= 5000.0F && !TextUtils.equals(PreferenceReader.getString(this.context, "LAST_REQUEST_WEATHER_DATA_LOCATION", ""), addressLocation.getLatitude() + "_" + addressLocation.getLongitude())) {
                        StringBuilder message = new StringBuilder();
                        message.append("\n---\nMust refresh weather data when distanceTo > 5km : ");
                        message.append(distance);
                        message.append("\n---");
                        AppLogger.warn(message.toString());
                     } else {
                        AppLogger.info("Use data in DB");
                        if (this.callback != null) {
                           // Success with an empty response string marks reuse of the stored
                           // entity; no network call is made.
                           this.callback.onSuccess(id, "");
                        }

                        return;
                     }
                  }
               }
            }

            if (this.callback != null) {
               // onStart is sent only on the network path, before the request is built.
               this.callback.onStart(id);
            }

            AppLogger.info("getWeatherData -> fetch new data");
            // The forwarder reads this helper's callback field when replies arrive, not the
            // listener in place now.
            this.currentRequest = new SearchCallback<>(this.context, new WeatherCallbackForwarder(this));
            if (this.languageAware) {
               this.currentRequest.language = FamousCityLoader.getLanguage(this.context);
            }

            // The request carries the address id as its requestId.
            this.currentRequest.requestId = id;
            SearchCallback<ForecastListener> request = this.currentRequest;
            RequestHelper requestHelper = this.dataManager.repository;
            String language = FamousCityLoader.getLanguage(this.context);
            String requestLanguage = RequestHelper.toRequestLanguage(language);
            // For example, with languageAware false and the point 48.1, 11.5, the plain string
            // carries type=2 and the coordinates as 48.1,11.5 with no lang part; it is logged
            // unencoded and then encoded into the single param field.
            StringBuilder builder = new StringBuilder();
            builder.append("version=1&");
            if (this.languageAware) {
               builder.append("type=8");
            } else {
               builder.append("type=2");
            }

            builder.append("&app_id=");
            builder.append(requestHelper.appId);
            builder.append("&request=https://api.forecast.io/forecast/TOH_KEY/");
            builder.append(latitude);
            builder.append(",");
            builder.append(longitude);
            if (this.languageAware) {
               builder.append("?lang=");
               builder.append(requestLanguage);
            }

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("param\n");
            logBuilder.append(builder);
            AppLogger.info(logBuilder.toString());
            HashMap<String, String> params = new HashMap<>();
            params.put("param", EncodeHelper.encode(builder.toString()));
            AltApiClient altClient;
            Call<ResponseBody> call;
            // The alternate client is used only when fetchAirQuality is true and the helper has
            // one; otherwise the standard client sends the same params.
            if (fetchAirQuality && (altClient = requestHelper.altClient) != null) {
               call = altClient.create(params);
            } else {
               call = requestHelper.client.request(params);
            }

            call.enqueue(request);
         } else if (this.callback != null) {
            this.callback.onFailure(id, "Error");
         }

      }

      /**
       * Uses the absolute age, so a timestamp in the future also counts as fresh while within the
       * window. With the default 1800000 ms, data updated 29 minutes ago is fresh and data from 31
       * minutes ago is stale.
       */
      public final boolean isDataFresh(long lastUpdatedTime) {
         AppLogger.info("\n" + this.tag + " | isDataNotExpired - mCacheDataTime: " + this.cacheDurationMillis);
         return Math.abs(System.currentTimeMillis() - lastUpdatedTime) < this.cacheDurationMillis;
      }

      /**
       * Clears the callback only when the given listener is that same instance, so one owner
       * cannot remove another's listener; replies still pending afterwards are delivered to
       * nobody.
       */
      public final void removeCallback(@NonNull ForecastListener listener) {
         if (this.callback == listener) {
            this.callback = null;
         }

      }
   }
