package com.weather.airquality.models.aqi.detail;

/** The place a station reports for: city, state and country names. */
public class City {
    public String name;
    public String state;
    public String country;
}
