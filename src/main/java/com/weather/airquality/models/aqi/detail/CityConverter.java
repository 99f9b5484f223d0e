package com.weather.airquality.models.aqi.detail;

import com.google.gson.Gson;

/** Stores a City as JSON text in its column and reads it back. */
public class CityConverter {
    public City stringToSomeObjectList(String data) {
        return data == null ? null : new Gson().fromJson(data, City.class);
    }

    public String someObjectListToString(City city) {
        return new Gson().toJson(city);
    }
}
