/*
 * Turns a latitude and longitude into a saved GeoPlace by wrapping a reverse-geocoding query in
 * one encoded parameter, sending it through the shared request client, and parsing the JSON reply.
 * requestGeocode records the coordinates in fields and enqueues the request with this object as
 * callback; onResponse later formats those fields rather than coordinates from the reply. A parsed
 * place is saved through the DAO, its country code is written to preferences, and the listener
 * receives it. An empty, unparseable or resultless reply goes to onFailure, which reports an
 * error.
 */
package app.weather3;

import app.codec.EncodeHelper;
import app.famous.FamousCityLoader;
import app.location.LocationHelper;
import logging.AppLogger;
import app.repository.AddressRepository;
import app.request.RequestHelper;
import app.request.SearchCallback;
import com.google.gson.Gson;
import app.utils.PreferenceReader;
import app.weatherapi.GeoPlaceCallback;
import app.norterio.NorteRioManager;

import android.content.Context;

import com.obralix.norterio.models.AddressLocation;
import com.obralix.norterio.models.CurrentLocation;
import com.obralix.norterio.models.DaoSession;
import com.obralix.norterio.models.GeoPlace;
import com.weather.airquality.models.search.Components;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class GeoPlaceResolver implements GeoPlaceCallback {
      public final GeoPlaceCallback.Listener callback;
      public final Context context;
      public final AddressRepository addressRepository;
      public final NorteRioManager sdkManager;
      /**
       * Set by requestGeocode and read by onResponse, which stores these values in the place.
       */
      public double currentLatitude;
      public double currentLongitude;
      /**
       * Read once from the manager at construction; selects type 6 instead of 4 and adds a
       * language parameter.
       */
      public final boolean languageAware;

      /**
       * Initialises the shared manager with the context before taking its DAO; its request helper
       * is read later, on each request.
       */
      public GeoPlaceResolver(Context context, GeoPlaceCallback.Listener callback) {
         super();
         this.context = context;
         this.languageAware = NorteRioManager.getInstance().useLanguageInRequest;
         this.callback = callback;
         this.sdkManager = NorteRioManager.getInstance();
         this.sdkManager.init(context);
         this.addressRepository = this.sdkManager.dao;
      }

      /** The detector's name for this lookup (LocationDetector's AddressResolver). */
      public final void fetch(double latitude, double longitude) {
         requestGeocode(latitude, longitude);
      }

      /**
       * Builds a plain-text query string, logs it unencoded, encodes it with EncodeHelper and
       * sends it as the single param field. For example, with languageAware false and the point
       * 10.5, 20.25, the string carries type=4 and the coordinates joined as 10.5,20.25 with no
       * language part.
       */
      public final void requestGeocode(double latitude, double longitude) {
         this.currentLatitude = latitude;
         this.currentLongitude = longitude;
         Context context = this.context;
         SearchCallback request = new SearchCallback(context, this);
         RequestHelper requestHelper = this.sdkManager.repository;
         String language = FamousCityLoader.getLanguage(context);
         String requestLanguage = RequestHelper.toRequestLanguage(language);
         StringBuilder builder = new StringBuilder();
         builder.append("version=1&");
         if (this.languageAware) {
            builder.append("type=6");
         } else {
            builder.append("type=4");
         }

         builder.append("&app_id=");
         builder.append(requestHelper.appId);
         builder.append("&request=https://maps.googleapis.com/maps/api/geocode/json?latlng=");
         builder.append(latitude);
         builder.append(",");
         builder.append(longitude);
         builder.append("&key=TOH_KEY");
         if (this.languageAware) {
            builder.append("&language=");
            builder.append(requestLanguage);
         }

         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("param\n");
         logBuilder.append(builder);
         AppLogger.info(logBuilder.toString());
         HashMap<String, String> params = new HashMap<>();
         params.put("param", EncodeHelper.encode(builder.toString()));
         requestHelper.client.request(params).enqueue(request);
      }

      @Override
      public final void onResponse(String response) {
         Context context = this.context;
         double currentLatitude = this.currentLatitude;
         double currentLongitude = this.currentLongitude;
         GeoPlace place = null;
         try {
            // An empty reply skips parsing and leaves place null, which ends in onFailure.
            if (!response.isEmpty()) {
               CurrentLocation location = new Gson().fromJson(response, CurrentLocation.class);
               if (location != null && location.results != null && !location.results.isEmpty()) {
                  place = new GeoPlace();
                  // Only the first result is used; both address forms come from it.
                  String fullAddress = LocationHelper.formatFullAddress(location.results.get(0));
                  String shortAddress = LocationHelper.formatAdminAndCountry(location.results.get(0));
                  AddressLocation firstResult = location.results.get(0);
                  // Stays empty when no component has the country type or reading the components
                  // throws; an empty code is still saved.
                  String countryCode = "";
                  if (firstResult != null) {
                     try {
                        ArrayList<Components> components = firstResult.address_components;

                        // Takes the short name of the first component whose types include country,
                        // then stops.
                        for (int index = 0; index < components.size(); ++index) {
                           if (components.get(index).types.contains("country")) {
                              countryCode = components.get(index).short_name;
                              break;
                           }
                        }
                     } catch (Exception exception) {
                        // A failure here is only logged; the place is still built and delivered.
                        AppLogger.error(exception);
                     }
                  }

                  // A preference chooses which form becomes the full address name; the short form
                  // is always kept as the short name.
                  String addressName = FamousCityLoader.useFullAddress(context) ? fullAddress : shortAddress;
                  // Four fixed decimals with the default locale's separator: 12.345678 becomes
                  // 12.3457, and 0.5 becomes .5000 because the pattern has no required digit
                  // before the point.
                  NumberFormat format = new DecimalFormat("#.0000");
                  place.setLatitude(format.format(currentLatitude));
                  place.setLongitude(format.format(currentLongitude));
                  place.setFull_address_name(addressName);
                  place.setShort_address_name(shortAddress);
                  place.setCountry_code(countryCode);
                  place.setCity(FamousCityLoader.findCity(location.results.get(0).address_components));
               }
            }
         } catch (Exception exception) {
            // Any exception while parsing or filling discards the partly built place, so it is
            // neither saved nor delivered.
            AppLogger.error(exception);
            place = null;
         }

         if (place != null) {
            AddressRepository addressRepository = this.addressRepository;
            // Without the repository nothing is saved and no country code is stored, but the
            // listener still receives the place.
            if (addressRepository != null) {
               DaoSession daoSession = addressRepository.daoSession;
               if (daoSession != null) {
                  // Saving is skipped when no DAO session exists, yet the country code below is
                  // still written.
                  daoSession.getGeoPlaceDao().save(place);
               }

               PreferenceReader.saveString(context, "KEY_USER_COUNTRY", place.getCountry_code());
            }

            GeoPlaceCallback.Listener callback = this.callback;
            if (callback != null) {
               callback.onGeoPlace(place);
            }
         } else {
            this.onFailure();
         }
      }

      @Override
      public final void onFailure() {
         GeoPlaceCallback.Listener callback = this.callback;
         if (callback != null) {
            callback.onError();
         }

      }
   }
