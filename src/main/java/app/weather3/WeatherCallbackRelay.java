/*
 * Passes success and failure on to the ForecastListener that WeatherDataHelper holds at call time,
 * with both arguments unchanged. A null callback, as after removeCallback, turns both calls into
 * no-ops, and onStart does nothing at all.
 */
package app.weather3;

import app.weatherapi.ForecastListener;

public final class WeatherCallbackRelay implements ForecastListener {
     public final WeatherDataHelper helper;

     public WeatherCallbackRelay(WeatherDataHelper helper) {
         this.helper = helper;
     }

     @Override
     public final void onSuccess(long response, String callback) {
         ForecastListener listener = this.helper.callback;
         if (listener != null) {
            listener.onSuccess(response, callback);
         }

      }

      @Override
      public final void onFailure(long responseCode, String message) {
         ForecastListener listener = this.helper.callback;
         if (listener != null) {
            listener.onFailure(responseCode, message);
         }

      }

      @Override
      public final void onStart(long responseCode) {
      }
   }
