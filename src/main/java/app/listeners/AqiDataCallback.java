/*
 * Receives the result of an air-quality request for the full-screen notification and hands it to
 * NotificationFullScreenActivity.updateAqi on the UI thread, along with the weather captured at
 * construction. Success passes the fetched data. An error posts NotificationTaskRunnable type 0,
 * which calls updateAqi with null data. Cached data is ignored.
 */
package app.listeners;

import android.app.Activity;

import airquality.AirQualityCallback;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

public final class AqiDataCallback implements AirQualityCallback {
    public final NotificationFullScreenActivity activityArg;
    public final WeatherEntity weatherArg;

    public AqiDataCallback(NotificationFullScreenActivity activityArg, WeatherEntity weatherArg) {
        this.activityArg = activityArg;
        this.weatherArg = weatherArg;
    }

    @Override
    public final void onSuccess(AqiAllData aqiData) {
        NotificationFullScreenActivity activity = this.activityArg;
        WeatherEntity weatherEntity = this.weatherArg;
        // runOnUiThread lets updateAqi touch views whatever thread delivers the callback.
        activity.runOnUiThread(() -> NotificationFullScreenActivity.updateAqi(activity, weatherEntity, aqiData));
    }

    @Override
    public final void onCachedData(AqiAllData airQualityData) {
    }

    @Override
    public final void onError(Throwable th) {
        Activity activity = this.activityArg;
        WeatherEntity weatherArg = this.weatherArg;
        activity.runOnUiThread(new NotificationTaskRunnable(0, activity, weatherArg));
    }
}
