/*
 * Completes an AQIDetail from a second source. For each of six pollutants (CO, NO2, O3, SO2,
 * PM2.5, PM10), the value in the response's first list entry is copied only where the detail's own
 * value is empty, and the detail is then saved through the air-quality service.
 */
package app.aqi.data;

import android.text.TextUtils;
import android.util.Pair;

import airquality.AirQualityCache;
import app.net.OwmAqiDetail;

import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.util.concurrent.Callable;

import logging.AppLogger;

/**
 * Fills the pollutant values the AQI detail still lacks from the first measurement of the answer
 * and stores the detail. Always returns TRUE; a failure is only logged.
 */
public final class PollutantsParser implements Callable<Boolean> {
    public final AqiDataHelper owner;
    public final OwmAqiDetail response;
    public final Pair pair;

    public PollutantsParser(AqiDataHelper owner, OwmAqiDetail response, Pair pair) {
        this.owner = owner;
        this.response = response;
        this.pair = pair;
    }

    @Override
    public Boolean call() {
        try {
            AQIDetail detail = ((AqiAllData) pair.first).getAqiDetail();
            // Nothing is filled or saved unless there is a detail, a non-empty list, and
            // components in its first entry. For example, an empty list skips straight to
            // returning TRUE.
            if (detail != null && response != null && response.list != null && !response.list.isEmpty()
                    && response.list.get(0).components != null) {
                OwmAqiDetail.Components c = response.list.get(0).components;
                // Values the detail already has are kept: a CO of "0.4" stays, while an empty or
                // null NO2 takes the response's no2.
                if (TextUtils.isEmpty(detail.getReallyAqiCo())) detail.setReallyAqiCoCo(c.co);
                if (TextUtils.isEmpty(detail.getReallyAqiNo2())) detail.setReallyAqiNo2(c.no2);
                if (TextUtils.isEmpty(detail.getReallyAqiO3())) detail.setReallyAqiO3(c.o3);
                if (TextUtils.isEmpty(detail.getReallySo2())) detail.setReallyAqiSO2(c.so2);
                if (TextUtils.isEmpty(detail.getReallyAqiPm25())) detail.setReallyAqiP25(c.pm25);
                if (TextUtils.isEmpty(detail.getReallyAqiPm10())) detail.setReallyAqiPm10(c.pm10);
                AirQualityCache.getInstance().service.save(detail);
            }
        } catch (Exception e) {
            // A failed save is caught here too, so the call still returns TRUE even though the
            // detail may not be stored.
            AppLogger.logError(e);
        }
        return Boolean.TRUE;
    }
}
