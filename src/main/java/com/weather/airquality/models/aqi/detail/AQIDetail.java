package com.weather.airquality.models.aqi.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import airquality.AirQualityCache;

import com.weather.airquality.models.search.Geometry;
import com.weather.airquality.models.search.Location;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current air quality of one location id: the AQI (US and China scales), the main pollutant,
 * each pollutant's AQI and concentration, the weather at the station and the station's place.
 * The "really" values are the ones shown: the AQI of the chosen scale and the concentrations.
 */
public class AQIDetail {
    @NonNull
    public String id = "";
    public String aqi;
    public String aqiCN;
    public City city;
    public String dominentpol;
    public String idx;
    public String mCo;
    public String mHumidity;
    public String mNo2;
    public String mO3;
    public String mPressure;
    public String mPm25;
    public String mSo2;
    public String mTemp;
    public String mWind;
    public String mainAqiUs;
    public String mainAQiCn;
    public Geometry location;
    public String mPm25Cn;
    public String concP25;
    public String mPm10;
    public String mPm10Cn;
    public String concPm10;
    public String mO32Cn;
    public String concO3;
    public String mNo2Cn;
    public String concNo2;
    public String mSo2Cn;
    public String concSo2;
    public String mCoCn;
    public String concCo;
    public String mTempMin;
    public String mWindDirection;
    public String timeString;
    public String name;
    public String rawCity;
    public String state;
    public String country;
    public long updatedTime;

    /** Reads the "current" object: "pollution" (AQI, main pollutant, per-pollutant values) and "weather". */
    public static AQIDetail createFromV2(JSONObject current, String id) {
        AQIDetail detail = new AQIDetail();
        detail.id = id;
        JSONObject pollution = current.optJSONObject("pollution");
        if (pollution != null) {
            detail.timeString = pollution.optString("ts", "");
            detail.aqi = pollution.optString("aqius", "");
            detail.aqiCN = pollution.optString("aqicn", "");
            detail.mainAqiUs = pollution.optString("mainus", "");
            detail.mainAQiCn = pollution.optString("maincn", "");
            detail.dominentpol = detail.mainAqiUs;
            String[] p2 = pollutant(pollution, "p2");
            detail.mPm25 = p2[0];
            detail.mPm25Cn = p2[1];
            detail.concP25 = p2[2];
            String[] p1 = pollutant(pollution, "p1");
            detail.mPm10 = p1[0];
            detail.mPm10Cn = p1[1];
            detail.concPm10 = p1[2];
            String[] o3 = pollutant(pollution, "o3");
            detail.mO3 = o3[0];
            detail.mO32Cn = o3[1];
            detail.concO3 = o3[2];
            String[] n2 = pollutant(pollution, "n2");
            detail.mNo2 = n2[0];
            detail.mNo2Cn = n2[1];
            detail.concNo2 = n2[2];
            String[] s2 = pollutant(pollution, "s2");
            detail.mSo2 = s2[0];
            detail.mSo2Cn = s2[1];
            detail.concSo2 = s2[2];
            String[] co = pollutant(pollution, "co");
            detail.mCo = co[0];
            detail.mCoCn = co[1];
            detail.concCo = co[2];
        }
        JSONObject weather = current.optJSONObject("weather");
        if (weather != null) {
            detail.mTemp = weather.optString("tp", "");
            detail.mTempMin = weather.optString("tp_min", "");
            detail.mHumidity = weather.optString("hu", "");
            detail.mPressure = weather.optString("pr", "");
            detail.mWind = weather.optString("ws", "");
            detail.mWindDirection = weather.optString("wd", "");
        }
        return detail;
    }

    /** US AQI, China AQI and concentration of one pollutant key; empty strings when absent. */
    private static String[] pollutant(JSONObject pollution, String key) {
        JSONObject item = pollution.optJSONObject(key);
        if (item == null) {
            return new String[]{"", "", ""};
        }
        return new String[]{item.optString("aqius", ""), item.optString("aqicn", ""), item.optString("conc", "")};
    }

    /** Reads the station's names from the "data" object. */
    public void createCity(JSONObject root) {
        name = root.optString("name", "");
        rawCity = root.optString("city", "");
        state = root.optString("state", "");
        country = root.optString("country", "");
        city = new City();
        city.name = rawCity;
        city.state = state;
        city.country = country;
    }

    /** Reads the station's coordinates (latitude first) from "location". */
    public void createLocation(JSONObject root) {
        JSONObject json = root.optJSONObject("location");
        JSONArray coordinates = json != null ? json.optJSONArray("coordinates") : null;
        if (coordinates != null && coordinates.length() >= 2) {
            location = new Geometry(new Location(coordinates.optDouble(0), coordinates.optDouble(1)));
        }
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Geometry getLocation() {
        return location;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setAqiCN(String aqiCN) {
        this.aqiCN = aqiCN;
    }

    public void setTime(String time) {
        this.timeString = time;
    }

    public void setTemp(String temp) {
        this.mTemp = temp;
    }

    public void setHumidity(String humidity) {
        this.mHumidity = humidity;
    }

    public void setPressure(String pressure) {
        this.mPressure = pressure;
    }

    public void setmTempMin(String tempMin) {
        this.mTempMin = tempMin;
    }

    public void setWind(String wind) {
        this.mWind = wind;
    }

    public void setmWindDirection(String windDirection) {
        this.mWindDirection = windDirection;
    }

    /** The AQI of the chosen scale (AirQualityCache.aqiIndex: 0 US, otherwise China). */
    public String getReallyAqi() {
        return AirQualityCache.getInstance().aqiIndex == 0 ? aqi : aqiCN;
    }

    /** The shown AQI as a number; -1 when there is none. */
    public double getReallyAqiDoubleValue() {
        try {
            return Double.parseDouble(getReallyAqi());
        } catch (Exception e) {
            return -1;
        }
    }

    public int getReallyAqiIntValue() {
        return (int) Math.round(getReallyAqiDoubleValue());
    }

    public String getReallyAqiPm25() {
        return concP25;
    }

    public String getReallyAqiPm10() {
        return concPm10;
    }

    public String getReallyAqiO3() {
        return concO3;
    }

    public String getReallyAqiNo2() {
        return concNo2;
    }

    public String getReallySo2() {
        return concSo2;
    }

    public String getReallyAqiCo() {
        return concCo;
    }

    public void setReallyAqiP25(String value) {
        concP25 = value;
    }

    public void setReallyAqiPm10(String value) {
        concPm10 = value;
    }

    public void setReallyAqiO3(String value) {
        concO3 = value;
    }

    public void setReallyAqiNo2(String value) {
        concNo2 = value;
    }

    public void setReallyAqiSO2(String value) {
        concSo2 = value;
    }

    public void setReallyAqiCoCo(String value) {
        concCo = value;
    }

    /** The ids of the pollutants with a value, in the tab order pm25, pm10, o3, no2, so2, co. */
    public List<String> getListPollutantHasValue() {
        List<String> result = new ArrayList<>();
        String[] ids = {"pm25", "pm10", "o3", "no2", "so2", "co"};
        String[] values = {concP25, concPm10, concO3, concNo2, concSo2, concCo};
        for (int i = 0; i < ids.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                result.add(ids[i]);
            }
        }
        return result;
    }
}
