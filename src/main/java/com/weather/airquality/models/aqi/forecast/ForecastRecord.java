/*
 * Holds one forecast entry as raw strings and derives its AQI number from them. createFromV2
 * copies each short JSON key into a field and uses an empty string when the key is absent, so no
 * field starts out null. getHighAqi parses the AQI of the scale chosen in the shared
 * AirQualityCache, and isNotHaveAqiValue reports whether the US value is empty.
 */
package com.weather.airquality.models.aqi.forecast;

import android.text.TextUtils;

import airquality.AirQualityCache;

import org.json.JSONObject;

/** One hour (or day) of the air-quality forecast: its AQI, pollutants and weather. */
public class ForecastRecord {
    /**
     * Every field starts empty rather than null, and createFromV2 keeps that rule; only the
     * setters can store null.
     */
    private String time = "";
    private String aqius = "";
    private String aqicn = "";
    private String temp = "";
    private String tempMin = "";
    private String humidity = "";
    private String pressure = "";
    private String wind = "";
    private String windDirection = "";
    private String icon = "";
    private String pop = "";
    private String pm25 = "";
    private String pm10 = "";
    private String conc = "";

    /** Reads one forecast entry (ts, aqius, aqicn, tp, tp_min, hu, pr, ws, wd, ic, pop, pm25, pm10, conc). */
    public static ForecastRecord createFromV2(JSONObject json) {
        ForecastRecord record = new ForecastRecord();
        // optString turns a JSON number into its text, so "aqius": 57 is stored as "57"; json
        // itself must not be null.
        record.time = json.optString("ts", "");
        record.aqius = json.optString("aqius", "");
        record.aqicn = json.optString("aqicn", "");
        record.temp = json.optString("tp", "");
        record.tempMin = json.optString("tp_min", "");
        record.humidity = json.optString("hu", "");
        record.pressure = json.optString("pr", "");
        record.wind = json.optString("ws", "");
        record.windDirection = json.optString("wd", "");
        record.icon = json.optString("ic", "");
        record.pop = json.optString("pop", "");
        record.pm25 = json.optString("pm25", "");
        record.pm10 = json.optString("pm10", "");
        record.conc = json.optString("conc", "");
        return record;
    }

    public boolean isNotHaveAqiValue() {
        // Checks aqius only, whatever scale getHighAqi reads, so a record that has only aqicn
        // still counts as having no value.
        return TextUtils.isEmpty(aqius);
    }

    /** The AQI of the chosen scale (0 US, otherwise China); 0 when missing. */
    public double getHighAqi() {
        // Example: aqiIndex 0 with aqius "57" gives 57.0, and aqiIndex 1 with aqicn "" fails to
        // parse and gives 0. The catch also takes a null stored through setAqius, so callers
        // cannot tell a missing value from a real 0.
        try {
            return Double.parseDouble(AirQualityCache.getInstance().aqiIndex == 0 ? aqius : aqicn);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAqius() {
        return aqius;
    }

    public void setAqius(String aqius) {
        this.aqius = aqius;
    }

    public String getAqicn() {
        return aqicn;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getWind() {
        return wind;
    }

    public String getWindDirection() {
        return windDirection;
    }
}
