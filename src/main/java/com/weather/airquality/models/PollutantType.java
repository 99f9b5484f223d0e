package com.weather.airquality.models;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The pollutant ids of a history series: the AQI itself or one pollutant ("" for an unknown key). */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"aqi", "pm25", "pm10", "o3", "no2", "so2", "co", ""})
public @interface PollutantType {
}
