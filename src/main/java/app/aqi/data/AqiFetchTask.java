/*
 * Maps the raw body of an air-quality response to AqiAllData inside an Rx chain, storing what it
 * parses along the way. It first stores the place under the location id. An empty answer then
 * falls back to cached data for that id if AqiDataHelper accepts the cache. An answer without
 * "data", or whose status is not "success", fails with the server's message. Otherwise the detail,
 * forecast and history are each saved when present, and the parsed data is returned.
 */
package app.aqi.data;

import android.text.TextUtils;
import android.util.Pair;

import airquality.AirQualityCache;
import app.airquality.AirQualityService;
import app.prefs.SnapshotRecord;

import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;

import java.util.Random;

import logging.AppLogger;

import org.json.JSONObject;

/**
 * Turns the server's answer into AQI data: stores the place, parses the "data" object of a
 * "success" answer and stores its detail, forecast and history. In test mode the answer is
 * replaced by the sample data filled with the test address, with forecast times from now.
 */
public final class AqiFetchTask implements io.reactivex.functions.Function<okhttp3.ResponseBody, AqiAllData> {
    public final AqiDataHelper helper;
    public final GeoPlace geoPlace;
    public final String locationId;
    /**
     * When non-null, turns on test mode: the body is never read, and this record's fields fill the
     * sample template instead.
     */
    public final SnapshotRecord testModel;
    /**
     * Passed to parseSimpleTime when the test forecast times are written.
     */
    public final int zoneOffset;

    public AqiFetchTask(AqiDataHelper helper, GeoPlace geoPlace, String locationId, SnapshotRecord testModel, int zoneOffset) {
        this.helper = helper;
        this.geoPlace = geoPlace;
        this.locationId = locationId;
        this.testModel = testModel;
        this.zoneOffset = zoneOffset;
    }

    @Override
    public AqiAllData apply(okhttp3.ResponseBody body) throws Exception {
        AirQualityService store = AirQualityCache.getInstance().service;
        // The place is saved with its location id before the answer is read, so it stays stored
        // even if the request then fails.
        geoPlace.setLocationId(locationId);
        store.save(geoPlace);
        String json = testModel != null ? fillTemplate(AirQualityTestData.DATA, testModel) : body.string();
        if (TextUtils.isEmpty(json)) {
            // Long.parseLong throws NumberFormatException for a non-numeric id, which fails the
            // call instead of reading the cache.
            Pair<AqiAllData, Boolean> cached = helper.loadCachedData(Long.parseLong(locationId));
            if (AqiDataHelper.isValidCache(cached)) {
                return cached.first;
            }
            throw new Exception("Empty data");
        }
        JSONObject root = new JSONObject(json);
        // Both checks must pass. For example, {"status":"error","data":{"message":"x"}} fails with
        // "Request fail! Reason: x", and {"status":"error"} without data fails with "Request
        // fail".
        if (!root.has("data") || !TextUtils.equals(root.optString("status", ""), "success")) {
            JSONObject error = root.optJSONObject("data");
            throw new Exception(error != null ? "Request fail! Reason: " + error.optString("message") : "Request fail");
        }
        AqiAllData data = AqiAllData.createFromV2(root.optJSONObject("data"), locationId);
        if (data.getAqiDetail() != null) {
            AppLogger.log("New AQI data for key: " + locationId + ", AQI Index: " + data.getAqiDetail().getAqi());
            store.save(data.getAqiDetail());
        }
        AQIForeCast forecast = data.getAqiForeCast();
        if (forecast != null) {
            if (testModel != null) {
                // Test data: hourly records every 2 hours from now with a random AQI, daily ones every day.
                Random random = new Random();
                long time = System.currentTimeMillis();
                for (ForecastRecord record : forecast.getForecastRecord()) {
                    record.setTime(AqiDataHelper.parseSimpleTime(zoneOffset, time));
                    // nextInt(200) yields a value from 0 to 199.
                    record.setAqius(String.valueOf(random.nextInt(200)));
                    time += 2 * 3600 * 1000L;
                }
                // The daily records restart from now, one day apart, and keep the AQI values from
                // the sample.
                time = System.currentTimeMillis();
                for (ForecastRecord record : forecast.getForecastDailyRecords()) {
                    record.setTime(AqiDataHelper.parseSimpleTime(zoneOffset, time));
                    time += 24 * 3600 * 1000L;
                }
            }
            // Saved after the test times are written, so the stored forecast holds the rewritten
            // times.
            store.save(forecast);
        }
        if (data.getAqiHistoric() != null) {
            store.save(data.getAqiHistoric());
        }
        return data;
    }

    /**
     * Replaces each template placeholder with a field of the model: name becomes the city, detail
     * the country, id the name, and label the state. String.valueOf writes a null field as the
     * text "null".
     */
    private static String fillTemplate(String template, SnapshotRecord model) {
        return template.replace(AirQualityTestData.Params.LAT, String.valueOf(model.latitude))
                .replace(AirQualityTestData.Params.LON, String.valueOf(model.longitude))
                .replace(AirQualityTestData.Params.CITY, String.valueOf(model.name))
                .replace(AirQualityTestData.Params.COUNTRY, String.valueOf(model.detail))
                .replace(AirQualityTestData.Params.NAME, String.valueOf(model.id))
                .replace(AirQualityTestData.Params.STATE, String.valueOf(model.label));
    }
}
