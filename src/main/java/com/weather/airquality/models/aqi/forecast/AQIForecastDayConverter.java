package com.weather.airquality.models.aqi.forecast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Stores a list of ForecastDay as JSON text in its column and reads it back. */
public class AQIForecastDayConverter {
    public List<ForecastDay> stringToSomeObjectList(String data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data, new TypeToken<List<ForecastDay>>() {
        }.getType());
    }

    public String someObjectListToString(List<ForecastDay> days) {
        return new Gson().toJson(days);
    }
}
