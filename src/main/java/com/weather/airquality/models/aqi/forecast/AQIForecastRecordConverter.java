package com.weather.airquality.models.aqi.forecast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Stores a list of ForecastRecord as JSON text in its column and reads it back. */
public class AQIForecastRecordConverter {
    public List<ForecastRecord> stringToSomeObjectList(String data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data, new TypeToken<List<ForecastRecord>>() {
        }.getType());
    }

    public String someObjectListToString(List<ForecastRecord> records) {
        return new Gson().toJson(records);
    }
}
