/*
 * Converts lists of AqiModel historic pollutant series to and from JSON text. Writing uses Gson
 * directly, while reading walks the JSON array with org.json. Each element with a polID becomes an
 * AqiModel whose aqiUs, aqiCn and conC arrays getDataByType turns into time/value pairs. Parse
 * failures are logged and return an empty list instead of throwing.
 */
package com.weather.airquality.models.aqi;

import logging.AppLogger;

import com.google.gson.Gson;

import android.util.Log;

import androidx.core.util.Pair;

import com.weather.airquality.models.aqi.historic.AqiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AQIHistoricConverter {
    // Each item holds a time string and a numeric value under arbitrary keys
    private List<Pair<String, Double>> getDataByType(JSONObject jsonObject, String type) {
        // Returns an empty list when the key is absent or anything throws, so a broken array loses
        // its partial results and callers always get a non-null list.
        try {
            if (jsonObject.has(type)) {
                List<Pair<String, Double>> result = new ArrayList<>();
                JSONArray dataListJson = jsonObject.getJSONArray(type);

                for (int i = 0; i < dataListJson.length(); i++) {
                    JSONObject itemJson = dataListJson.getJSONObject(i);

                    String time = null;
                    Double aqi = null;

                    Iterator<String> iterator =  itemJson.keys();

                    // Keys are ignored: a String value becomes the time and a Double value the
                    // reading. If an item holds several of either, the last one visited wins.
                    while (iterator.hasNext()) {
                        Object keyObject =  itemJson.get(iterator.next());

                        if (keyObject instanceof String) {
                            time =(String) keyObject;
                        }

                        if (keyObject instanceof Double) {
                            aqi =(Double) keyObject;
                        }
                    }

                    // Items lacking either part are skipped, so the result can be shorter than the
                    // array.
                    if (time != null && aqi != null) {
                        result.add(new Pair<>(time, aqi));
                    }

                }

                return result;
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        return Collections.emptyList();
    }

    /**
     * True only for a non-empty list in which every model has a non-empty aqiUs series whose first
     * entry has a non-null time.
     */
    private boolean isGsonResultValid(List<AqiModel> mParseResultList) {
        if (mParseResultList == null || mParseResultList.isEmpty()) {
            return false;
        }

        for (AqiModel model : mParseResultList) {
            if (model == null) {
                return false;
            }
            List<Pair<String, Double>> aqiUs = model.getAqiUs();
            if (aqiUs == null || aqiUs.isEmpty() || aqiUs.get(0).first == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Gson writes each model by reflection, including each Pair as an object with its first and
     * second fields.
     */
    public String someObjectListToString(List<AqiModel> someObjects) {
      return new Gson().toJson(someObjects);
    }

    /**
     * Null input gives an empty list. Any parsing error, such as invalid JSON or a non-numeric
     * hoffset, is logged with the raw data and also gives an empty list, dropping items already
     * parsed.
     */
    public List<AqiModel> stringToSomeObjectList(String data) {
        try {
            if (data == null) {
                return Collections.emptyList();
            }

            List<AqiModel> mParseResultList = new ArrayList<>();

            // The list was just created empty, so this check is false and the array is always
            // parsed by hand.
            if (!isGsonResultValid(mParseResultList)) {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    if (itemObject.has("polID")) {
                        AqiModel item = new AqiModel();
                        String polID = itemObject.getString("polID");

                        // Optional fields default to 0 for the hour numbers and to null for the
                        // main pollutant names.
                        int hoffset = itemObject.has("hoffset") ? itemObject.getInt("hoffset") : 0;

                        int hstart = itemObject.has("hstart") ? itemObject.getInt("hstart") : 0;

                        String mainCn = itemObject.has("mainCn") ? itemObject.getString("mainCn") : null;

                        String mainUs = itemObject.has("mainUs") ? itemObject.getString("mainUs") : null;

                        item.setPolID(polID);
                        item.setHoffset(hoffset);
                        item.setHstart(hstart);
                        item.setMainCn(mainCn);
                        item.setMainUs(mainUs);

                        List<Pair<String, Double>> aqiUs = getDataByType(itemObject, "aqiUs");
                        item.setAqiUs(aqiUs);
                        aqiUs.size();


                        List<Pair<String, Double>> aqiCn = getDataByType(itemObject, "aqiCn");
                        item.setAqiCn(aqiCn);
                        aqiCn.size();

                        List<Pair<String, Double>> conCs = getDataByType(itemObject, "conC");
                        item.setConCs(conCs);
                        conCs.size();
                        mParseResultList.add(item);
                    }
                }
            }
            return mParseResultList;
        } catch (Exception e) {
            String errorMsg = "Parse JSON error, data:";
            errorMsg += "\n" + data;
            Log.e("AQIHelperDataV2", errorMsg, e);
        }
        return Collections.emptyList();
    }

}
