package app.aqi.data;

import android.util.Pair;

import airquality.AirQualityCallback;

import com.weather.airquality.models.aqi.AqiAllData;

import java.util.Objects;

/**
 * Delivers cached AQI data, flagged as coming from the cache, to the helper's observer.
 */
public final class CacheUpdateTask implements Runnable {

    /** The helper whose observer receives the data. */
    public final AqiDataHelper owner;

    /** The cached pair; its first element is the AQI data. */
    public final Pair cachedPair;

    public CacheUpdateTask(AqiDataHelper owner, Pair cachedPair) {
        this.owner = owner;
        this.cachedPair = cachedPair;
    }

    @Override
    public final void run() {
        AqiDataHelper helper = owner;
        AqiAllData aqi = (AqiAllData) cachedPair.first;
        // Throws NullPointerException if the cached pair holds no data.
        Objects.requireNonNull(aqi);
        AqiAllData updated = aqi.setIsFromCache(true);
        AirQualityCallback observer = helper.observer;
        // With no observer, the data is dropped and the forecast adjustment is skipped.
        if (observer != null) {
            // Uses the helper's time zone offset as of run time, not as of posting.
            AqiDataHelper.updateForecastHourlyByTimeZone(updated, helper.timeZoneOffset);
            AirQualityCallback o = observer;
            o.onCachedData(updated);
        }
    }
}
