/*
 * Holds one location's air-quality forecast and builds it from two JSON arrays. createFromV2
 * passes the hourly and daily arrays through records, which calls ForecastRecord.createFromV2 on
 * each object entry, and then stamps the build time. That path leaves forecastDays and pday at
 * their defaults.
 */
package com.weather.airquality.models.aqi.forecast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** The hourly and daily air-quality forecast of one location id. */
public class AQIForeCast {
    @NonNull
    public String id = "";
    public List<ForecastRecord> forecastRecord = new ArrayList<>();
    public List<ForecastDay> forecastDays = new ArrayList<>();
    public List<ForecastRecord> forecastDailyRecords = new ArrayList<>();
    public int uTime;
    public int pday;

    /** Reads the "forecasts" (hourly) and "forecasts_daily" arrays; a missing array gives an empty list. */
    public static AQIForeCast createFromV2(JSONArray hourly, JSONArray daily, String id) {
        AQIForeCast forecast = new AQIForeCast();
        forecast.id = id;
        forecast.forecastRecord = records(hourly);
        forecast.forecastDailyRecords = records(daily);
        // Build time in whole seconds since the Unix epoch; the division drops the milliseconds.
        forecast.uTime = (int) (System.currentTimeMillis() / 1000L);
        return forecast;
    }

    private static List<ForecastRecord> records(JSONArray array) {
        List<ForecastRecord> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects, such as numbers, strings or JSON null, are
                // skipped, so an array [{...}, 5, {...}] gives two records; the check also keeps
                // ForecastRecord.createFromV2 from ever getting null.
                if (array.optJSONObject(i) != null) {
                    list.add(ForecastRecord.createFromV2(array.optJSONObject(i)));
                }
            }
        }
        return list;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in this forecast.
     */
    public List<ForecastRecord> getForecastRecord() {
        return forecastRecord;
    }

    public void setForecastRecord(List<ForecastRecord> forecastRecord) {
        this.forecastRecord = forecastRecord;
    }

    public List<ForecastRecord> getForecastDailyRecords() {
        return forecastDailyRecords;
    }
}
