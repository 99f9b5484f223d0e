/*
 * Air-quality callback for the weather warning flow: success and error both hand off to
 * WarningNotifier.fetchAndShow with the stored id, weather and result handler, passing the fetched
 * data or null. Both paths go ahead only while the id is still marked shown in WarningNotifier, so
 * an id unmarked in the meantime drops the result. Cached data is ignored.
 */
package app.weather.warning;

import android.util.Log;

import com.obralix.norterio.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;
import airquality.AirQualityCallback;

import java.util.Set;

public final class WarningAqiCallback implements AirQualityCallback {
    public final WarningResultHandler callback;
    public final String id;
    public final WeatherEntity weather;

    public WarningAqiCallback(String id, WeatherEntity weather, WarningResultHandler warningResultHandler) {
        this.id = id;
        this.weather = weather;
        this.callback = warningResultHandler;
    }

    @Override // app.airquality.AirQualityCallback
    public void onSuccess(AqiAllData data) {
        Set<String> shownIds = WarningNotifier.shownIds;
        if (WarningNotifier.isShown(this.id)) {
            WarningNotifier.fetchAndShow(this.id, data, this.weather, this.callback);
        }
    }

    @Override // app.airquality.AirQualityCallback
    public void onCachedData(AqiAllData data) {
    }

    @Override // app.airquality.AirQualityCallback
    public void onError(Throwable th) {
        Set<String> shownIds = WarningNotifier.shownIds;
        String message;
        // A null throwable or a null message logs an empty string instead.
        if (th == null || (message = th.getMessage()) == null) {
            message = "";
        }
        Log.e("WeatherWarningHelper", message);
        if (WarningNotifier.isShown(this.id)) {
            WarningNotifier.fetchAndShow(this.id, null, this.weather, this.callback);
        }
    }
}
