package com.weather.airquality.models.aqi.detail.bz;

/** Advice for an AQI level, for the general population and each sensitive group. */
public class HealthRecommendations {
    public String generalPopulation;
    public String children;
    public String elderly;
    public String pregnantWomen;
    public String lungDiseases;
    public String active;
    public String heartDiseases;
}
