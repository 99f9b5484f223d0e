package com.weather.airquality.models.aqi.forecast;

/** A day summary of the forecast, stored with it (the current answer sends none). */
public class ForecastDay {
}
