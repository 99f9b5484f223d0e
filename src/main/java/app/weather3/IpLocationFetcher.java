/*
 * Finds the device location with one of two requests: one carrying the stored API key as its auth
 * parameter, or an IP lookup wrapped in an encoded param field. fetch starts with checkApiKey;
 * when no key is stored, or the key request fails, it falls back to fetchIpLocation. fallbackUsed
 * is set as soon as the IP lookup starts, so a key failure after that is reported instead of
 * starting the IP lookup again. Results reach the IpLocationListener as a found response or a
 * failure message.
 */
package app.weather3;

import app.codec.EncodeHelper;
import app.location2.IpLocationListener;
import logging.AppLogger;
import app.request.RequestHelper;
import app.request.SearchCallback;
import app.utils.PreferenceReader;
import app.weatherapi.ApiKeyCallback;
import app.weatherapi.IpCallback;
import app.norterio.NorteRioManager;

import android.content.Context;

import java.util.HashMap;

public final class IpLocationFetcher {
      /**
       * Starts false and is set true by fetchIpLocation; this class never resets it, so each
       * fetcher falls back at most once.
       */
      public boolean fallbackUsed;
      public final IpLocationListener api;
      public final Context context;
      public final NorteRioManager dataManager;

      public IpLocationFetcher(Context context, IpLocationListener api) {
         super();
         this.fallbackUsed = false;
         this.context = context;
         this.api = api;
         NorteRioManager sdkManager = NorteRioManager.getInstance();
         sdkManager.init(context);
         this.dataManager = sdkManager;
      }

      /**
       * Marks the fallback as used before sending; the reply body is passed on unchanged with
       * request id 0.
       */
      public final void fetchIpLocation() {
         this.fallbackUsed = true;
         IpCallback ipCallback = new IpCallback() {
            @Override
            public final void onFailure(String errorMessage) {
               IpLocationFetcher.this.api.onLocationFailed(errorMessage);
            }

            @Override
            public final void onResponse(String response) {
               // The proxied IP lookup answers with the location itself.
               AppLogger.warn(response);
               IpLocationFetcher.this.api.onLocationFound(0L, response);
            }
         };
         Context context = this.context;
         SearchCallback request = new SearchCallback(context, ipCallback);
         RequestHelper requestHelper = this.dataManager.repository;
         StringBuilder builder = new StringBuilder();
         // Unlike the geocode and weather requests, this string carries no coordinates or
         // language; it is encoded and sent as the single param field.
         builder.append("version=1&type=1&app_id=");
         builder.append(requestHelper.appId);
         builder.append("&request=https://ipfind.co/me?auth=TOH_KEY");
         HashMap<String, String> params = new HashMap<>();
         params.put("param", EncodeHelper.encode(builder.toString()));
         requestHelper.client.request(params).enqueue(request);
      }

      /** The detector's name for this lookup (LocationDetector's GeoPlaceResolver). */
      public final void fetch() {
         checkApiKey();
      }

      public final void checkApiKey() {
         Context context = this.context;
         // A missing key reads as the empty default and skips straight to the IP lookup.
         String apiKey = PreferenceReader.getString(context, "API_KEY", "");
         if (!apiKey.isEmpty()) {
            SearchCallback request = new SearchCallback(context, new ApiKeyCallback() {
               @Override
               public final void onSuccess(long requestId, String response) {
                  api.onLocationFound(requestId, response);
               }

               @Override
               public final void onFailure(String errorMessage) {
                  // Falls back to the IP lookup only if it has not already run for this fetcher;
                  // otherwise the failure message goes to the listener.
                  if (!IpLocationFetcher.this.fallbackUsed) {
                     IpLocationFetcher.this.fetchIpLocation();
                  } else {
                     api.onLocationFailed(errorMessage);
                  }
               }
            });
            // This is the only request in this class sent with cacheEnabled set to false.
            request.cacheEnabled = false;
            RequestHelper requestHelper = this.dataManager.repository;
            HashMap<String, String> params = new HashMap<>();
            // The key is read from preferences again and sent as auth, not wrapped in an encoded
            // param field.
            params.put("auth", PreferenceReader.getString(context, "API_KEY", ""));
            requestHelper.client.request(params).enqueue(request);
         } else {
            this.fetchIpLocation();
         }

      }
   }
