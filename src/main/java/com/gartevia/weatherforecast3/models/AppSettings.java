/*
 * Plain holder for the chosen temperature and wind-speed unit strings; the no-argument constructor
 * defaults them to "C" and the name of the Kmh constant.
 */
package com.gartevia.weatherforecast3.models;

public class AppSettings {
    public String temperature;
    public String windSpeed;

    public AppSettings() {
        windSpeed = WindSpeed.Kmh.toString();
        temperature = "C";
    }

    public AppSettings(String temperature, String windSpeed) {
        this.temperature = temperature;
        this.windSpeed = windSpeed;
    }
}
