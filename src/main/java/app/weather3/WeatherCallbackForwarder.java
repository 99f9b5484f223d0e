/*
 * Relays success and failure from a weather request to whichever listener WeatherDataHelper holds
 * when the reply arrives, so a listener cleared by removeCallback receives nothing. onStart is
 * ignored; the helper calls its listener's onStart itself before sending the request.
 */
package app.weather3;

import app.weatherapi.ForecastListener;

public final class WeatherCallbackForwarder implements ForecastListener {
     public final WeatherDataHelper helper;

     public WeatherCallbackForwarder(WeatherDataHelper helper) {
         this.helper = helper;
     }

     @Override
     public final void onSuccess(long requestId, String response) {
         ForecastListener callback = this.helper.callback;
         if (callback != null) {
            callback.onSuccess(requestId, response);
         }

      }

      @Override
      public final void onFailure(long responseCode, String message) {
         ForecastListener callback = this.helper.callback;
         if (callback != null) {
            callback.onFailure(responseCode, message);
         }

      }

      @Override
      public final void onStart(long code) {
      }
   }
