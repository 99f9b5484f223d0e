/*
 * Loads air-quality data for one location and passes it to a registered AirQualityCallback.
 * request runs an AqiDataFetcher on the io scheduler and hands its result, on the main thread, to
 * AqiCacheCallback. Load errors go to onRequestError, which falls back to the database rows read
 * by loadCachedData. cacheCallback takes a Pair holding AqiAllData and may first ask the server
 * for missing pollutant readings through getMorePollutantsAqi and AqiDetailCallback2. Before each
 * onSuccess, deliverData trims the hourly forecast to the current hour at the location's UTC
 * offset. request sets locationId and timeZoneOffset, and later callbacks read them, so they hold
 * the values of the latest call.
 */
package app.aqi.data;

import logging.AppLogger;


import app.codec.EncodeHelper;

import app.airquality.AirQualityService;
import app.aqi.AqiRequest;
import app.prefs.SnapshotRecord;

import app.utils.CollectionUtils;
import app.utils.PreferenceReader;

import airquality.AirQualityCache;
import airquality.AirQualityCallback;

import base.BaseDataHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.search.Location;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class AqiDataHelper extends BaseDataHelper<AqiAllData> {

    private static final String TAG = "AQIHelperDataV2";

    public AirQualityCallback observer;
    /**
     * Errors from the chain built in request reach onRequestError through this method reference.
     */
    public final io.reactivex.functions.Consumer<Throwable> listener = this::onRequestError;
    /**
     * Set by request; onRequestError reads it to reload the cache for the same location.
     */
    public long locationId;
    /**
     * Milliseconds that stored data stays fresh. The preference default of 1800000 is 30 minutes.
     */
    public final long cacheTime;
    /**
     * Raw offset in milliseconds, starting from the device zone until request replaces it. The
     * forecast trimming in deliverData and loadCachedData uses it.
     */
    public int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    public long timestamp;
    public final androidx.core.util.Consumer cacheCallback = new androidx.core.util.Consumer() {
        @Override
        public final void accept(Object o) {
            Pair pair = (Pair) o;
            AQIDetail aqiDetail = ((AqiAllData) pair.first).getAqiDetail();
            boolean fromCache = ((AqiAllData) pair.first).isFromCache();
            AqiDataHelper helper = AqiDataHelper.this;
            if (fromCache) {
                // cached data is shown right away, missing pollutants are requested afterwards
                helper.deliverData((AqiAllData) pair.first);
                getMorePollutantsAqi(helper, pair, aqiDetail);
            } else if (!getMorePollutantsAqi(helper, pair, aqiDetail)) {
                helper.deliverData((AqiAllData) pair.first);
            }
        }
    };

    /**
     * Static, so every helper instance shares this one map.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public AqiDataHelper(Context context, AqiRequest disposables, AirQualityCallback observer, AirQualityService apiService) {
        super(context, disposables, observer, apiService);
        this.observer = observer;

        AirQualityCache.getInstance();
        this.cacheTime = PreferenceReader.getLong(context, "aqi_cache_data_time", 1800000L);

        Log.d(TAG, "AQI CacheDataTime = " + cacheTime);

        new DecimalFormat("#.0000");
    }

    /**
     * Requests the missing pollutant values for the station's location.
     * Returns true when a request was started.
     */
    public static boolean getMorePollutantsAqi(AqiDataHelper helper, Pair pair, AQIDetail detail) {
        boolean requested;
        // A request is made only when the detail exists, carries a station location, and has at
        // least one of the six pollutant fields empty. A detail with all six filled returns false,
        // and the caller delivers the data itself.
        if (detail != null && (TextUtils.isEmpty(detail.getReallyAqiCo()) || TextUtils.isEmpty(detail.getReallyAqiNo2())
                || TextUtils.isEmpty(detail.getReallyAqiO3()) || TextUtils.isEmpty(detail.getReallySo2())
                || TextUtils.isEmpty(detail.getReallyAqiPm25()) || TextUtils.isEmpty(detail.getReallyAqiPm10()))
                && detail.getLocation() != null) {
            Location location = detail.getLocation().getLocation();
            double lat = location.lat;
            double lng = location.lng;
            Log.i(TAG,
                    "getMorePollutantsAQI for location: " + lat + ", " + lng + "\nData from cache? -> "
                    + ((AqiAllData) pair.first).isFromCache());
            AirQualityService apiService = helper.apiService;
            HashMap<String, String> params = new HashMap<>();
            // For lat 21.03 and lng 105.85 the query is "type=1&lat=21.03&lon=105.85". It is sent
            // encoded as the single "param" value.
            StringBuilder query = new StringBuilder("type=1&lat=");
            query.append(lat);
            query.append("&lon=");
            query.append(lng);
            AppLogger.log("Request Params: " + query);
            params.put("param", EncodeHelper.encode(query.toString()));
            io.reactivex.Observable request = apiService.service.getAqiDetail(params);
            io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
            io.reactivex.Observable subscribed = request.subscribeOn(ioScheduler);
            io.reactivex.Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            // The callback keeps the pair so it can still deliver the original data if the request
            // fails.
            subscribed.observeOn(mainThread).subscribe(new AqiDetailCallback2(helper, pair));
            requested = true;
        } else {
            requested = false;
        }
        return requested;
    }

    /**
     * Loads the AQI data of a place: the cache alone while it is valid and no update is forced,
     * otherwise the server (delivering valid cached data first). The result reaches the observer
     * on the main thread.
     */
    public final void request(double latitude, double longitude, long locationId, int zoneOffset,
                              boolean forceUpdate, SnapshotRecord testModel) {
        // These are stored before the fetch starts so that error handling and delivery use this
        // call's location and offset.
        this.locationId = locationId;
        this.timeZoneOffset = zoneOffset;
        String locationKey = String.valueOf(locationId);
        AqiDataFetcher fetcher = new AqiDataFetcher(this, locationId, forceUpdate,
                new android.os.Handler(android.os.Looper.getMainLooper()), latitude, longitude, locationKey, testModel, zoneOffset);
        // The key is the only emission; the fetcher turns it into the observable that does the
        // work. Adding the subscription to disposables lets the owner cancel it.
        disposables.add(io.reactivex.Observable.just(locationKey)
                .flatMap(fetcher)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AqiCacheCallback(this, zoneOffset), listener));
    }

    /**
     * A failed load falls back to valid cached data; only without it is the error reported. The
     * cache is read off the main thread, the result is delivered on it.
     */
    private void onRequestError(Throwable throwable) {
        AppLogger.logError(throwable);
        disposables.add(io.reactivex.Single.fromCallable(() -> loadCachedData(locationId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(cached -> {
                    // Valid means data was found and loadCachedData did not mark it expired.
                    if (isValidCache(cached)) {
                        deliverData(cached.first);
                    } else {
                        notifyError(throwable);
                    }
                }));
    }

    public final void removeObserver(AirQualityCallback observer) {
        // The field is cleared only when the caller passes the current observer, so an old
        // callback cannot detach a newer one. Once it is null, deliverData and notifyError do
        // nothing.
        if (this.observer == observer) {
            this.observer = null;
        }
    }

    public final void deliverData(AqiAllData result) {
        if (this.observer != null) {
            updateForecastHourlyByTimeZone((AqiAllData) result, this.timeZoneOffset);
            // Only cached data is rejected when trimming leaves no forecast record, for example
            // when every record is before the current hour. Fresh data with an empty forecast is
            // still delivered.
            boolean emptyCache = result.isFromCache() && result.getAqiForeCast().getForecastRecord().isEmpty();

            if (emptyCache) {
                this.notifyError(new Throwable("No forecast hourly in old cache data"));
                return;
            }
           updateForecastHourlyByTimeZone((AqiAllData) result, this.timeZoneOffset);
            this.observer.onSuccess(result);

        }
    }

    public final void notifyError(Throwable throwable) {
        AirQualityCallback observer = this.observer;
        if (observer != null) {
            observer.onError(throwable);
        }
    }

    /**
     * Formats the wall-clock time at the given offset, ending with a literal ".000Z". For offset
     * 25200000 (UTC+7) and timestamp 0 the result is "1970-01-01T07:00:00.000Z". The quoted Z does
     * not mean the time is UTC.
     */
    public static String parseSimpleTime(int timezoneOffset, long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'");
        TimeZone timeZone = org.joda.time.DateTimeZone.forOffsetMillis(timezoneOffset).toTimeZone();
        df.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timestamp);
        return df.format(calendar.getTime());
    }

    public static boolean isValidCache(Pair<AqiAllData, Boolean> pair) {
        // second is the expired flag produced by loadCachedData.
        return pair.first != null && !pair.second.booleanValue();
    }

    /**
     * Returns the stored data and an expired flag. The result is (null, true) when there is no
     * context or no detail row for the location id. The forecast is trimmed before expiry is
     * judged, and this changes the returned object.
     */
    public final Pair<AqiAllData, Boolean> loadCachedData(long locId) {
        if (this.context == null) {
            return new Pair(null, true);
        } else {
            String rCode = String.valueOf(locId);
            AQIDetail mAqiDetail = AppDatabase.getInstance(this.context).aqiDetailDao()
                                            .findById(rCode);
            if (mAqiDetail == null)
                return new Pair<>(null, true);
            AqiAllData rv = new AqiAllData(rCode);
            AQIHistoric mAqiHistoric = AppDatabase.getInstance(this.context).aqiHistoricDao()
                    .findById(rCode);
            AQIForeCast mAqiForeCast = AppDatabase.getInstance(this.context).aqiForecastDao()
                    .findById(rCode);
            rv.setAqiDetail(mAqiDetail);
            rv.setAqiHistoric(mAqiHistoric);
            rv.setAqiForeCast(mAqiForeCast);
            updateForecastHourlyByTimeZone(rv, this.timeZoneOffset);
            AQIDetail aqiDetail = rv.getAqiDetail();
            long dataTimeMillis = aqiDetail != null ? aqiDetail.updatedTime : 0L;

            Log.d(
                    TAG,
                    "\nStation name: " + (aqiDetail != null ? aqiDetail.getName() : "aqiDetail == null") + "\n" + "AqiDetail Id: " + (aqiDetail != null ? aqiDetail.getId() : "aqiDetail == null") + "\n" + "Data Updated Time: " + CollectionUtils.formatDate(dataTimeMillis, "yyyy/MM/dd HH:mm:ss.SSS") + "\n" + "Expired: " + CollectionUtils.formatDate(dataTimeMillis + this.cacheTime, "yyyy/MM/dd HH:mm:ss.SSS")
            );

            // Example: updatedTime is 10:00:00, cacheTime is 30 minutes and the time is now 10:31.
            // The 31 minutes exceed 30, so the data counts as expired.
            boolean expired = System.currentTimeMillis() - dataTimeMillis > this.cacheTime;
            if (AirQualityCache.getInstance().enabled && expired) {
                // When AirQualityCache is enabled, expired data stays usable as long as its
                // trimmed forecast still has records. It counts as expired only when none are
                // left.
                expired = rv.getAqiForeCast().getForecastRecord().isEmpty();
            }

            return new Pair(rv, expired);
        }
    }

    /**
     * Fills only the pollutant fields that are empty, so existing values are kept. A key missing
     * from "components" yields "", which leaves that field empty. If there is no "components"
     * object, nothing changes.
     */
    public static void addDefaultValueForPollutant(
            AQIDetail mAqiDetail, JSONObject object) {
        JSONObject jsonObject = object.optJSONObject("components");
        if (jsonObject != null) {
            String co = jsonObject.optString("co", "");
            String no2 = jsonObject.optString("no2", "");
            String o3 = jsonObject.optString("o3", "");
            String so2 = jsonObject.optString("so2", "");
            String p25 = jsonObject.optString("pm2_5", "");
            String pm10 = jsonObject.optString("pm10", "");
            if (TextUtils.isEmpty(mAqiDetail.getReallyAqiCo())) {
                mAqiDetail.setReallyAqiCoCo(co);
            }

            if (TextUtils.isEmpty(mAqiDetail.getReallyAqiNo2())) {
                mAqiDetail.setReallyAqiNo2(no2);
            }

            if (TextUtils.isEmpty(mAqiDetail.getReallyAqiO3())) {
                mAqiDetail.setReallyAqiO3(o3);
            }

            if (TextUtils.isEmpty(mAqiDetail.getReallySo2())) {
                mAqiDetail.setReallyAqiSO2(so2);
            }

            if (TextUtils.isEmpty(mAqiDetail.getReallyAqiPm25())) {
                mAqiDetail.setReallyAqiP25(p25);
            }

            if (TextUtils.isEmpty(mAqiDetail.getReallyAqiPm10())) {
                mAqiDetail.setReallyAqiPm10(pm10);
            }

        }
    }

    public static void updateForecastHourlyByTimeZone(
            AqiAllData mAqiAllData, int timezone) {
        // Builds the threshold from the current time at the given offset, cut to the whole hour.
        // At UTC+7 and a local time of 10:45, it is 10:00 local.
        long now = System.currentTimeMillis();
        org.joda.time.DateTimeZone tzOffset = org.joda.time.DateTimeZone.forOffsetMillis(timezone);
        Calendar calendar = (new org.joda.time.DateTime(now, tzOffset)).toCalendar(Locale.US);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        List<ForecastRecord> mForecastRecordFilter = new ArrayList<>();
        List<ForecastRecord> mForecastRecordList = mAqiAllData
                .getAqiForeCast().getForecastRecord();

        ForecastRecord mForecastRecord = null;
        AQIDetail mAqiDetail = mAqiAllData.getAqiDetail();

        for (ForecastRecord record : mForecastRecordList) {
            if (!TextUtils.isEmpty(record.getTime())) {
                String dataString = record.getTime();
                org.joda.time.format.DateTimeFormatter df = org.joda.time.format.DateTimeFormat
                        .forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z");
                // Each record time is parsed and cut to the whole hour in the same way. Records
                // with an empty time are dropped.
                Calendar tmp = (new org.joda.time.DateTime(df.parseMillis(dataString))).toCalendar(Locale.US);
                tmp.set(Calendar.MINUTE, 0);
                tmp.set(Calendar.SECOND, 0);
                tmp.set(Calendar.MILLISECOND, 0);

                // Using the 10:00 threshold, records at 09:00, 10:00 and 11:00 keep the 10:00 and
                // 11:00 entries. The 10:00 entry, as the first kept one in list order, supplies
                // the detail's current AQI, weather and time.
                if (tmp.getTimeInMillis() >= calendar.getTimeInMillis()) {
                    if (mForecastRecord == null) {
                        Log.d(TAG, "Opt values from cache for AQI data ");
                        mForecastRecord = record;
                        mAqiDetail.setAqi(mForecastRecord.getAqius());
                        mAqiDetail.setAqiCN(mForecastRecord.getAqicn());
                        mAqiDetail.setTime(mForecastRecord.getTime());
                        mAqiDetail.setTemp(mForecastRecord.getTemp());
                        mAqiDetail.setHumidity(mForecastRecord.getHumidity());
                        mAqiDetail.setPressure(mForecastRecord.getPressure());
                        mAqiDetail.setmTempMin(mForecastRecord.getTempMin());
                        mAqiDetail.setWind(mForecastRecord.getWind());
                        mAqiDetail.setmWindDirection(mForecastRecord.getWindDirection());
                    }

                    if (record.isNotHaveAqiValue()) {
                        // A kept record without an AQI value takes the detail's real AQI, so every
                        // returned hour has one.
                        record.setAqius(mAqiDetail.getReallyAqi());
                    }

                    mForecastRecordFilter.add(record);
                }
            }
        }

        // The list is replaced in place, so dropped records are gone from this object. A later
        // call removes any further hours that have passed.
        mAqiAllData.getAqiForeCast().setForecastRecord(mForecastRecordFilter);
        if (mAqiDetail != null) {
            mAqiAllData.setAqiDetail(mAqiDetail);
        }

    }
}
