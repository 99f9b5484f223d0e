package com.weather.airquality.models.aqi.detail;

import com.google.gson.Gson;
import com.weather.airquality.models.search.Geometry;

/** Stores a station's Geometry as JSON text in its column and reads it back. */
public class LocationConverter {
    public Geometry stringToSomeObjectList(String data) {
        return data == null ? null : new Gson().fromJson(data, Geometry.class);
    }

    public String someObjectListToString(Geometry geometry) {
        return new Gson().toJson(geometry);
    }
}
