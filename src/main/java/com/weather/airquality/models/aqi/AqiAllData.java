/*
 * Bundles the current detail, forecast and history of air quality for one location id.
 * createFromV2 builds all three from one JSON response. getAqiHistoricChartPointByType turns the
 * stored history into at most 15 chart points spaced three hours apart, pads sparse data and
 * caches the result per pollutant id in mHistoryListMap. The chart method needs aqiHistoric to be
 * set first, and it sorts with ChartPointComparator, which calls back into compareByTime.
 */
package com.weather.airquality.models.aqi;

import app.aqi.AqiHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.aqi.historic.AqiModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import airquality.AirQualityCache;

import org.json.JSONObject;

public class AqiAllData {
    @NonNull
    private String id = "AqiAllData";
    private AQIDetail aqiDetail;
    private AQIForeCast aqiForeCast;
    private AQIHistoric aqiHistoric;
    boolean fromCache = false;
    /**
     * Three hours in milliseconds (10,800,000), the spacing between chart points.
     */
    private final int HOUR_DISTANCE = 3 * 3600 * 1000;
    /**
     * Chart lists keyed by pollutant id. Entries are only ever added, so later calls for the same
     * id return the stored list even if aqiHistoric is replaced.
     */
    private final HashMap<String, ArrayList<Pair<Long, Float>>> mHistoryListMap;


    public AqiAllData(@NonNull String id) {
        mHistoryListMap = new HashMap<>();
        this.id = id;
    }

    public static int compareByTime(Pair<Long, Float> o1, Pair<Long, Float> o2) {
        return compareTimes(o1, o2);
    }

    /**
     * The three parts are set only after all of them parse. Any exception, including a missing
     * "current" object that requireNonNull turns into a NullPointerException, leaves the result
     * with no detail, forecast or history rather than a partial mix.
     */
    public static AqiAllData createFromV2(JSONObject root, String idLocation) {
        AqiAllData result = new AqiAllData(idLocation);

        try {
            AQIDetail aqiDetail = AQIDetail.createFromV2(
                    Objects.requireNonNull(root.optJSONObject("current")),
                    idLocation);
            aqiDetail.createCity(root);
            aqiDetail.createLocation(root);
            aqiDetail.updatedTime = System.currentTimeMillis();

            AQIForeCast aqiForeCast = AQIForeCast.createFromV2(
                    root.optJSONArray("forecasts"),
                    root.optJSONArray("forecasts_daily"),
                    idLocation);

            AQIHistoric aqiHistoric = AQIHistoric.createFromV2(
                    root.optJSONObject("history"),
                    idLocation);

            result.setAqiDetail(aqiDetail);
            result.setAqiForeCast(aqiForeCast);
            result.setAqiHistoric(aqiHistoric);

        } catch (Exception e) {
            String errorMsg = "createFromV2 ERROR";
            Log.e("AQIHelperDataV2", errorMsg, e);
        }

        return result;
    }

    /**
     * Subtracts 2 and floors at zero; for example, 5 gives 3 and 1.5 gives 0.
     */
    private float getFakeValue(Float value) {
        float fake = value - 2;
        if (fake >= 0) {
            return fake;
        }
        return 0f;
    }

    /**
     * Returns -1 when o1 is earlier and 0 otherwise.
     */
    private static int compareTimes(Pair<Long, Float> o1, Pair<Long, Float> o2) {
        return o1.first < o2.first ? -1 : 0;
    }

    public AQIDetail getAqiDetail() {
        return aqiDetail;
    }

    public AQIForeCast getAqiForeCast() {
        return aqiForeCast;
    }

    public AQIHistoric getAqiHistoric() {
        return aqiHistoric;
    }

    public ArrayList<Pair<Long, Float>> getAqiHistoricChartPointByType(String polId) {
        final ArrayList<Pair<Long, Float>> hashMapData = mHistoryListMap.get(polId);

        if (hashMapData != null) {
            return hashMapData;
        }

        ArrayList<Pair<Long, Float>> Pair2List = new ArrayList<>();

        AqiModel targetModel = null;

        // Uses the first model whose polID matches; no match returns an empty list that is not
        // cached.
        for (AqiModel aqiModel : aqiHistoric.getHitoric()) {
            if (aqiModel.getPolID().equals(polId)) {
                targetModel = aqiModel;
                break;
            }
        }

        if (targetModel == null) {
            return Pair2List;
        }

        List<Pair<String, Double>> dataList = new ArrayList<>();

        if (TextUtils.equals(targetModel.getPolID(), "aqi")) {
            if(AirQualityCache.getInstance().aqiIndex == 0) {
                dataList.addAll(targetModel.getAqiUs());
            } else {
                dataList.addAll(targetModel.getAqiCn());
            }
        } else {
            dataList.addAll(targetModel.getConCs());
        }

        ArrayList<Pair<Long, Float>> listUnexx = new ArrayList<>();

        long lastTime = 0;

        final int size = dataList.size();

        // Walk from the newest entry; points not on the 3-hour step go to listUnexx
        for (int i = size - 1; i >= 0; i--) {
            if (Pair2List.size() >= 15) {
                break;
            }

            Pair<String, Double> info = dataList.get(i);
            String timeStamp = info.first;
            if(timeStamp == null) {
                continue;
            }
            Double aqi = info.second;

            if (aqi == null) {
                continue;
            }

            // The 'Z' is matched as literal text and the device time zone is applied; an
            // unparsable time leaves the point at 0 ms.
            String format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            DateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());
            Date d = null;
            try {
                d = sdf.parse(timeStamp);
            } catch (Exception ignored) {

            }

            long timeMilSecond = 0;
            if (d != null) {
                timeMilSecond = d.getTime();
            }

            // Negative readings become 0, readings of 1 or more are rounded (42.6 becomes 43), and
            // values between 0 and 1 stay as they are.
            Float valueAqi = Float.parseFloat(aqi.toString());
            if (valueAqi < 0) {
                valueAqi = 0f;
            }else if (valueAqi >= 1) {
                valueAqi = (float)Math.round(valueAqi);
            }


            Pair<Long, Float> record = new Pair<>(timeMilSecond, valueAqi);

            // A point is kept only if it is the first, or exactly HOUR_DISTANCE later than the
            // last kept point, for example 09:00 then 12:00.
            if (lastTime == 0 || (timeMilSecond - lastTime == HOUR_DISTANCE)) {
                lastTime = timeMilSecond;
                Pair2List.add(record);
            } else {
                listUnexx.add(record);
            }
        }

        int sizePair2List = Pair2List.size();
        int sizeRemoveData = listUnexx.size();

        // With one kept point and at most one skipped point, all padding derives from that single
        // kept value.
        boolean is_same = sizePair2List == 1 && sizeRemoveData <= 1;

        if (Pair2List.isEmpty()) {
            return new ArrayList<>();
        }

        // Padding steps back in time from the first kept point.
        Pair<Long, Float> lastData = Pair2List.get(0);
        Long lastTimeStamp = lastData.first;

        // Too few points: pad backwards in 3-hour steps with skipped or derived values
        if (sizePair2List < 10) {
            int totalTimes;

            // The target is 15 points when the source had more than 10 entries, otherwise 10; for
            // example, 1 kept point out of 20 entries needs 14 more.
            if (size > 10) {
                totalTimes = 15;
            } else {
                totalTimes = 10;
            }

            totalTimes = totalTimes - sizePair2List;
            float lastAqiData = lastData.second;

            for (int i = 0; i < totalTimes; i++) {
                // Every padded point gets the kept value minus 2; for example, one reading of 50
                // out of 1 entry gives 9 points of 48, at 3 to 27 hours earlier.
                if (is_same) {
                    lastTimeStamp += -HOUR_DISTANCE;
                    Float value = getFakeValue(lastData.second);

                    Pair<Long, Float> pair = new Pair<>(lastTimeStamp, value);
                    Pair2List.add(pair);
                } else {
                    if (Pair2List.size() >= 15) {
                        break;
                    }

                    // Skipped readings fill the first slots in order. Once they run out, every
                    // further slot repeats getFakeValue of the last skipped reading (or of the
                    // first kept point if none were skipped); for example, a skipped 40 is
                    // followed by slots of 38.
                    if (i < sizeRemoveData) {
                        lastAqiData = listUnexx.get(i).second;
                    }

                    lastTimeStamp += -HOUR_DISTANCE;

                    float x = i < sizeRemoveData ? lastAqiData : getFakeValue(lastAqiData);

                    Pair<Long, Float> pair = new Pair<>(lastTimeStamp, x);
                    Pair2List.add(pair);
                }
            }
        }
        // The list is never empty here, so it is always cached.
        Collections.sort(Pair2List, new ChartPointComparator());

        if (!Pair2List.isEmpty()) {
            mHistoryListMap.put(polId, Pair2List);
        }

        return Pair2List;
    }

    /**
     * Needs aqiDetail to be set; a failed createFromV2 leaves it null.
     */
    public HealthRecommendations getHealthRecommendations(Context context) {
        return AqiHelper.getAqiInfo(
                context,
                aqiDetail.getReallyAqiIntValue());
    }

    public HashMap<String, ArrayList<Pair<Long, Float>>> getHistoryListMap() {
        return mHistoryListMap;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setAqiDetail(AQIDetail aqiDetail) {
        this.aqiDetail = aqiDetail;
    }

    public void setAqiForeCast(AQIForeCast aqiForeCast) {
        this.aqiForeCast = aqiForeCast;
    }

    public void setAqiHistoric(AQIHistoric aqiHistoric) {
        this.aqiHistoric = aqiHistoric;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * Returns this so the flag can be set while chaining calls.
     */
    public AqiAllData setIsFromCache(boolean isFromCache) {
        this.fromCache = isFromCache;
        return this;
    }
}
