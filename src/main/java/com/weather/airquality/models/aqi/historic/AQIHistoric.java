/*
 * Parses historical air-quality JSON into per-pollutant AqiModel series, accepting two response
 * shapes. createFromV2 walks a "pollution" array of hourly records. Each record's overall index
 * fields go into one shared "aqi" model, and each nested pollutant object goes into a model keyed
 * by its short key. All these models sit in a HashMap for one parse, and the map's values are then
 * appended to hitoric in no defined order. buildFromJson instead reads "time", "xtime" and a
 * "historic" array, and hands each element to AqiModel.buildFromJson with those two numbers.
 */
package com.weather.airquality.models.aqi.historic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class AQIHistoric {
    /**
     * Filled from "xtime" by buildFromJson, which defaults it to -1 when absent; createFromV2
     * leaves it at 0.
     */
    public long hourOffset;

    public List<AqiModel> hitoric = new ArrayList<>();

    /**
     * Filled from "time" by buildFromJson and passed on to AqiModel.buildFromJson, which reads it
     * as seconds.
     */
    public long uTime;

    @NonNull
    private String id = "";

    public List<AqiModel> getHitoric() {
        return hitoric;
    }

    public long getHourOffset() {
        return hourOffset;
    }

    public @NonNull
    String getId() {
        return id;
    }

    public long getuTime() {
        return uTime;
    }

    public void setHitoric(List<AqiModel> hitoric) {
        this.hitoric = hitoric;
    }

    public void setHourOffset(long hourOffset) {
        this.hourOffset = hourOffset;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setuTime(long uTime) {
        this.uTime = uTime;
    }

    /**
     * These keys hold the record's timestamp and overall index values, which createAqiMain
     * consumes; every other key is treated as a pollutant whose value must be a JSON object.
     */
    private static boolean ignoreKey(String key) {
        return TextUtils.equals(key, "ts")
                || TextUtils.equals(key, "aqius")
                || TextUtils.equals(key, "aqicn")
                || TextUtils.equals(key, "mainus")
                || TextUtils.equals(key, "maincn");
    }

    /**
     * Appends this record's US and CN overall index to the single "aqi" model, creating it on
     * first use, with missing values stored as 0. mainUs and mainCn are overwritten on each call,
     * so after a full parse they hold the last record's values.
     */
    private static void createAqiMain(JSONObject jsonObjectA, HashMap<String, AqiModel> hashMapAqiModel, String ts) {
        AqiModel aqiModel = hashMapAqiModel.get("aqi");
        if (aqiModel == null) {
            aqiModel = new AqiModel();
            hashMapAqiModel.put("aqi", aqiModel);
            aqiModel.setPolID("aqi");
        }
        aqiModel.getAqiCn().add(new Pair<>(ts, jsonObjectA.optDouble("aqicn", 0)));
        aqiModel.getAqiUs().add(new Pair<>(ts, jsonObjectA.optDouble("aqius", 0)));
        aqiModel.mainUs = jsonObjectA.optString("mainus", "");
        aqiModel.mainCn = jsonObjectA.optString("maincn", "");
    }

    private static void addToHashMap(HashMap<String, AqiModel> hashMapAqiModel, JSONObject jsonObjectA) {

        Iterator<String> iterator = jsonObjectA.keys();
        String ts = jsonObjectA.optString("ts");

        createAqiMain(jsonObjectA, hashMapAqiModel, ts);

        while (iterator.hasNext()) {
            String key = iterator.next();

            if (ignoreKey(key)) {
                continue;
            }

            AqiModel aqiModel = hashMapAqiModel.get(key);

            if (aqiModel == null) {
                aqiModel = new AqiModel();
                // The model's date comes from the first record that contains this key; later
                // records only append readings to it.
                aqiModel.createDate(ts);
                // Map the short pollutant keys of the response to pollutant ids
                String polID;
                switch (key) {
                    case "co":
                        polID = "co";
                        break;
                    case "n2":
                        polID = "no2";
                        break;
                    case "o3":
                        polID = "o3";
                        break;
                    case "p1":
                        polID = "pm10";
                        break;
                    case "p2":
                        polID = "pm25";
                        break;
                    case "s2":
                        polID = "so2";
                        break;
                    // Unrecognised keys still get a model, with an empty pollutant id.
                    default:
                        polID = "";
                        break;
                }
                aqiModel.setPolID(polID);
                hashMapAqiModel.put(key, aqiModel);
            }

            JSONObject jOb = jsonObjectA.optJSONObject(key);

            // A pollutant key whose value is not a JSON object throws NullPointerException here,
            // and createFromV2 does not catch it.
            Objects.requireNonNull(jOb);
            aqiModel.addPoll(ts, jOb);
        }

    }

    /**
     * Returns null only for a null input; a missing "pollution" array yields an empty history that
     * still carries holderId as its id.
     */
    @Nullable
    public static AQIHistoric createFromV2(JSONObject jsonObject, String holderId) {
        if (jsonObject == null) {
            return null;
        }

        JSONArray pollution = jsonObject.optJSONArray("pollution");
        AQIHistoric aqiHistoric = new AQIHistoric();
        aqiHistoric.setId(holderId);
        HashMap<String, AqiModel> hashMapAqiModel = new HashMap<>();

        if (pollution != null) {
            for (int i = 0; i < pollution.length(); i++) {
                JSONObject jsonObjectA = pollution.optJSONObject(i);
                addToHashMap(hashMapAqiModel, jsonObjectA);
            }
        }

        aqiHistoric.addHistoric(hashMapAqiModel.values());

        return aqiHistoric;
    }

    /**
     * Recreates the list if a setter left it null, then appends.
     */
    private void addHistoric(Collection<AqiModel> values) {
        if (hitoric == null) {
            hitoric = new ArrayList<>();
        }

        hitoric.addAll(values);
    }

    /**
     * Any exception, including one from a missing "historic" array, makes this return null rather
     * than a partly filled object.
     */
    public static AQIHistoric buildFromJson(JSONObject json) {
        try {
            AQIHistoric aqiHistoric = new AQIHistoric();
            aqiHistoric.uTime = json.optLong("time");
            aqiHistoric.hourOffset = json.optLong("xtime", -1);

            JSONArray jsonArray = json.optJSONArray("historic");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {

                    AqiModel aqiModel = AqiModel.buildFromJson(
                            aqiHistoric.uTime,
                            aqiHistoric.hourOffset,
                            jsonObject);

                    aqiHistoric.getHitoric().add(aqiModel);
                }
            }

            return aqiHistoric;
        } catch (Exception e) {
            return null;
        }
    }
}
