package app.aqi.data;

import okhttp3.ResponseBody;

import android.text.TextUtils;
import android.util.Pair;

import airquality.AirQualityCache;

import base.BaseDataHelper;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.util.concurrent.Callable;

import logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the AQI detail from a response body, stores it and attaches it to the
 * AQI data. Always returns {@code Boolean.TRUE}; parse errors are only logged.
 */
public final class AqiDetailParseTask implements Callable {

    /** The helper that owns this task. */
    public final AqiDataHelper owner;

    /** The response whose body holds the AQI detail JSON. */
    public final ResponseBody response;

    /** Pair whose first element is the AQI data to update. */
    public final Pair aqiPair;

    public AqiDetailParseTask(AqiDataHelper owner, ResponseBody response, Pair aqiPair) {
        this.owner = owner;
        this.response = response;
        this.aqiPair = aqiPair;
    }

    @Override
    public final Object call() {
        ResponseBody response = this.response;
        Pair aqiPair = this.aqiPair;
        BaseDataHelper owner = this.owner;
        // getClass() throws NullPointerException on a null owner, outside the try block.
        owner.getClass();
        try {
            String body = response.string();
            if (!TextUtils.isEmpty(body)) {
                JSONObject root = new JSONObject(body);
                // Takes "list" from the top level, or else from the nested "data" object; the top
                // level wins when both exist.
                JSONArray array = root.optJSONArray("list");
                if (array == null && root.has("data")) {
                    JSONObject data =
                            root.optJSONObject("data");
                    array = data != null ? data.optJSONArray("list") : null;
                }
                // Only the first item is used; an empty or missing list leaves the AQI data
                // unchanged.
                if (array != null && array.length() > 0) {
                    JSONObject item = array.optJSONObject(0);
                    if (item != null) {
                        // Loads the stored detail by the AQI data's id, then fills its pollutants
                        // from the item.
                        AQIDetail detail = AppDatabase.getInstance(owner.context).aqiDetailDao().findById(((AqiAllData) aqiPair.first).getId());
                        AqiDataHelper.addDefaultValueForPollutant(detail, item);
                        AirQualityCache.getInstance().service.save(detail);
                        ((AqiAllData) aqiPair.first).setAqiDetail(detail);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // TRUE is returned even after a failure, so the downstream delivery always runs.
        return Boolean.TRUE;
    }
}
