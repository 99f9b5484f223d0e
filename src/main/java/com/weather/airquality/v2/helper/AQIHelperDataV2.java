/*
 * Loads air-quality data for a saved location: fresh cached rows from the app database are
 * returned as they are, and otherwise the nearest monitor points are queried, the JSON is parsed,
 * and the detail, forecast and history are saved. getAQIDetailByLocationId starts each request,
 * and fetchAqiData either answers from cache or goes through fetchNearestAqi, saveGeoPlaceAndParse
 * and parseAqiResponse. Loaded data then passes to bzDetailHandler, which may attach a Bz detail
 * before deliverResult hands it to the listener. The fields locationId and rawOffset are
 * overwritten by each request and read later by errorHandler, deliverResult and getCacheData.
 * Failures fall back to valid cache before an error is reported.
 */
package com.weather.airquality.v2.helper;

import B6.a_2;

import J7.f_2;

import util.LogUtil;

import util.MessageHelper;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.obralix.weather.R;
import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.search.Location;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;
import com.weather.airquality.utils.TimeUtils;

import f6.g_2;
import f6.j_2;
import f6.k_2;
import f6.m_2;

import i6.b_2;

import i7.E_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import k6.d_2;

import l6.c_2;

import org.json.JSONObject;

public class AQIHelperDataV2 extends BaseHelperData<AqiAllData> {
    /**
     * Static, so it is shared by every instance; parseAqiResponse removes a key once its JSON has
     * been parsed, and clearGettingKey empties it.
     */
    private static final List<String> gettingKeys = new ArrayList<>();
    private final DecimalFormat decimalFormat;
    private final AQIBzHelperData bzHelper;
    private final GetAQIDataListener listener;
    /**
     * Age limit in milliseconds, measured from the detail's updatedTime, after which a cached
     * detail counts as expired.
     */
    private final long cacheDataTime;
    /**
     * Location of the latest request; errorHandler reads it to find fallback cache, so overlapping
     * requests see only the last one.
     */
    private long locationId;
    /**
     * Starts as the device's raw offset in milliseconds and is replaced by each request's
     * zoneOffset; used to filter forecasts for the listener and for cache.
     */
    private int rawOffset = TimeZone.getDefault().getRawOffset();

    public AQIHelperDataV2(Context context, i6.a_2 compositeDisposable, GetAQIDataListener listener, DataManager dataManager) {
        super(context, compositeDisposable, listener, dataManager);
        this.listener = listener;
        this.cacheDataTime = AirQualityModules.getInstance().getAqiCacheDataTime(context);
        LogUtil.log("AQI CacheDataTime = " + cacheDataTime);
        decimalFormat = new DecimalFormat("#.0000");
        // The Bz result is read from the stream that getAQIByLatLngBz returns in bzDetailHandler,
        // so these listener callbacks do nothing.
        bzHelper = new AQIBzHelperData(context, compositeDisposable, new GetDataListener<BzAQIDetail>() {
            @Override
            public void onGetLocationSuccess(BzAQIDetail data) {
            }

            @Override
            public void onGetLocationError(Throwable error) {
            }
        }, dataManager);
    }

    public static void clearGettingKey() {
        gettingKeys.clear();
    }

    /**
     * Formats the timestamp as wall-clock time in the zone built from zoneOffset; the pattern
     * always writes the milliseconds as a literal 000 and ends with a literal Z. parseAqiResponse
     * uses it to restamp test forecast records.
     */
    public static String getTimeInISOFormat(long timestamp, int zoneOffset) {
        String dateInISO = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'");
        TimeZone zoneId = f_2.g(zoneOffset).D();
        format.setTimeZone(zoneId);
        Calendar calendar = Calendar.getInstance(zoneId);
        calendar.setTimeInMillis(timestamp);
        dateInISO = format.format(calendar.getTime());
        return dateInISO;
    }

    /**
     * Cached data whose filtered hourly forecast is empty is reported as an error instead of being
     * shown; fresh data is always delivered. filterForecastFromNow changes the object in place, so
     * the delivered object is the filtered one.
     */
    private void deliverResult(AqiAllData allData) {
        if (listener != null) {
            AqiAllData aqiAllData = filterForecastFromNow(allData, rawOffset);
            if (allData.isFromCache()) {
                if (aqiAllData.getAqiForeCast().getForecastRecord().isEmpty()) {
                    notifyError(new Throwable("No forecast hourly in old cache data"));
                    return;
                }
            }

            listener.onGetLocationSuccess(filterForecastFromNow(allData, rawOffset));
        }
    }

    /**
     * A null detail gives updatedTime 0, which is expired for any current clock.
     */
    private boolean isExpired(AQIDetail aqiDetail) {
        long updatedTime = aqiDetail != null ? aqiDetail.updatedTime : 0;
        LogUtil.log("\n"
                + "Station name: " + (aqiDetail != null ? aqiDetail.getName() : "aqiDetail == null") + "\n"
                + "AqiDetail Id: " + (aqiDetail != null ? aqiDetail.getId() : "aqiDetail == null") + "\n"

                + "Data Updated Time: " + MessageHelper.formatDate(updatedTime, "yyyy/MM/dd HH:mm:ss.SSS") + "\n"
                + "Expired: " + MessageHelper.formatDate(updatedTime + cacheDataTime, "yyyy/MM/dd HH:mm:ss.SSS")
        );

        // Example: cacheDataTime 3,600,000 with an update at 10:00 and now at 11:30 gives
        // 5,400,000 > 3,600,000, so the detail is expired.
        return System.currentTimeMillis() - updatedTime > cacheDataTime;
    }

    /**
     * Receives request failures: a valid cache for the last locationId is delivered as success;
     * otherwise the error message picks which Throwable the listener gets.
     */
    private final d_2<Throwable> errorHandler = new d_2<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            LogUtil.logError(throwable);

            if (listener == null) {
                return;
            }

            Pair<AqiAllData, Boolean> pair = getCacheData(locationId);
            if (hasValidCache(pair)) {
                listener.onGetLocationSuccess(pair.first);
            } else {
                try {
                    String errorMessage = throwable.getMessage();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // Connection failures are replaced by the app's localized can-not-connect
                        // message.
                        if (errorMessage.contains("Failed to connect to")) {
                            notifyError(new Throwable(context.getString(R.string.error_can_not_connect)));
                        } else if (errorMessage.contains("empty_data")) {
                            // An "empty_data" message becomes a retrofit HttpException with status
                            // 400 and an empty body.
                            okhttp3.ResponseBody body = okhttp3.ResponseBody.create(null, "");
                            notifyError(new retrofit2.HttpException(retrofit2.Response.error(400, body)));
                        } else {
                            notifyError(throwable);
                        }
                    } else {
                        notifyError(throwable);
                    }
                } catch (Exception e) {
                    notifyError(e);
                }
            }
        }
    };

    /**
     * The nearest-monitor-points response body is handed to saveGeoPlaceAndParse together with the
     * request's key, test model and zone offset.
     */
    private j_2<AqiAllData> fetchNearestAqi(GeoPlace geoPlace,
                                            String locationKey,
                                            AirQualityTestData.Model testModel,
                                            int zoneOffset) {
        return dataManager.getNearestMonitorPointsV2(geoPlace)
                .s(body -> saveGeoPlaceAndParse(geoPlace, locationKey, testModel, zoneOffset, body));
    }

    /**
     * getCacheData returns (null, true) when no detail row exists, so the null check comes first;
     * the second value is true when the data is expired.
     */
    private static boolean hasValidCache(Pair<AqiAllData, Boolean> pair) {
        return pair.first != null && !pair.second;
    }

    /**
     * Three cases: valid cache without forceUpdate is returned marked as cached; valid cache with
     * forceUpdate is shown first and then refetched; no valid cache goes straight to the network.
     */
    private j_2<AqiAllData> fetchAqiData(long locationId, boolean forceUpdate, double latitude, double longitude,
                                         String locationKey,
                                         AirQualityTestData.Model testModel,
                                         int zoneOffset,
                                         String units) {

        final Pair<AqiAllData, Boolean> pair = getCacheData(locationId);
        boolean hasValidCache = hasValidCache(pair);
        if (hasValidCache && !forceUpdate) {
            return g_2.r(pair.first.setIsFromCache(true));
        }

        if (hasValidCache) {
            // Posted to the main looper, so onPreShowWithCacheData runs on the main thread while
            // the fetch continues.
            new Handler(Looper.getMainLooper()).post(() -> showCachedData(pair));
            //Cache data will be delivered in onPreShowWithCacheData of listener
        }

        // The coordinates go into the GeoPlace as strings, with the location key as its id;
        // saveGeoPlaceAndParse sets the id again before inserting.
        GeoPlace geoPlace = new GeoPlace();
        geoPlace.setLatitude(String.valueOf(latitude));
        geoPlace.setLongitude(String.valueOf(longitude));
        geoPlace.setLocationId(locationKey);
        return fetchNearestAqi(geoPlace, locationKey, testModel, zoneOffset);
    }

    /**
     * Cached data is delivered as is. Fresh data first requests a Bz detail for the station's
     * coordinates, and the main data is still delivered when that detail is null or the request
     * fails. The Integer in the pair is not read here.
     */
    private final d_2<Pair<AqiAllData, Integer>> bzDetailHandler = new d_2<Pair<AqiAllData, Integer>>() {
        @Override
        public void accept(Pair<AqiAllData, Integer> pair) {

            if (pair.first.isFromCache()) {
                deliverResult(pair.first);
                return;
            }

            // The Bz request uses the station location inside the detail, not the coordinates the
            // caller asked for.
            Location location = pair.first.getAqiDetail().getLocation().getLocation();
            bzHelper.getAQIByLatLngBz(location.lat, location.lng, "en")
                    .D(a_2.b())
                    .t(h6.a_2.a())
                    .c(new k_2<BzAQIDetail>() {
                        private b_2 disposable;

                        @Override
                        public void onSubscribe(b_2 d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(BzAQIDetail bzAQIDetail) {
                            if (c_2.d(disposable)) {
                                return;
                            }
                            Log.i("AQIHelperDataV2", "Bz AQI Detail get success ");
                            if (bzAQIDetail != null) {
                                // The station detail is written again through the module's data
                                // manager on a separate task, and its Boolean result is ignored.
                                m_2.e(() -> saveDetail(pair))
                                        .j(a_2.b())
                                        .g();
                                pair.first.setAqiBzDetail(bzAQIDetail);
                            }

                            deliverResult(pair.first);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!c_2.d(disposable)) {
                                deliverResult(pair.first);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }

        // Takes a raw Pair, so its first element is cast back to AqiAllData.
        private Boolean saveDetail(Pair pair) {
            AirQualityModules.getInstance().getDataManager().saveDetail(((AqiAllData) pair.first).getAqiDetail());
            return true;
        }
    };

    private void onAqiDataLoaded(int zoneOffset, AqiAllData aqiAllData) {
        bzDetailHandler.accept(new Pair<>(aqiAllData, zoneOffset));
    }

    /**
     * The GeoPlace row is stored under the location key before parsing. With a test model the body
     * is passed on as null, and parseAqiResponse reads the test template instead.
     */
    private AqiAllData saveGeoPlaceAndParse(GeoPlace geoPlace,
                                            String locationKey,
                                            AirQualityTestData.Model testModel,
                                            int zoneOffset,
                                            E_2 body) throws Exception {
        geoPlace.setLocationId(locationKey);
        AppDatabase.getInstance(context).geoPlaceDao().insert(geoPlace);
        return parseAqiResponse(testModel != null ? null : body, locationKey, testModel, zoneOffset);
    }

    /**
     * Truncates now (shifted by zoneOffset) to the hour and keeps records whose hour is at or
     * after it, skipping records with no time. Example: at 14:37, records at 13:00, 14:30 and
     * 15:00 give 14:00 as the cutoff and keep 14:30, which truncates to 14:00, and 15:00. The
     * first kept record's values are copied into the detail as current values. Changes aqiAllData
     * in place and returns the same object.
     */
    private AqiAllData filterForecastFromNow(AqiAllData aqiAllData, int zoneOffset) {
        Calendar eff = TimeUtils.getCurrentDateTimeByOffset(zoneOffset);
        eff.set(Calendar.MINUTE, 0);
        eff.set(Calendar.SECOND, 0);
        eff.set(Calendar.MILLISECOND, 0);

        List<ForecastRecord> forecastRecords = aqiAllData.getAqiForeCast().getForecastRecord();
        List<ForecastRecord> result = new ArrayList<>();

        ForecastRecord firstForecastRecord = null;
        AQIDetail aqiDetail = aqiAllData.getAqiDetail();
        for (ForecastRecord forecastRecord : forecastRecords) {
            //Incase: time string is ""
            if (TextUtils.isEmpty(forecastRecord.getTime())) {
               continue;
            }

            Calendar fc = TimeUtils.fromDateStringToCalendar(forecastRecord.getTime());
            fc.set(Calendar.MINUTE, 0);
            fc.set(Calendar.SECOND, 0);
            fc.set(Calendar.MILLISECOND, 0);

            if (fc.getTimeInMillis() >= eff.getTimeInMillis()) {
                if (firstForecastRecord == null) {
                    LogUtil.log("Opt values from cache for AQI data ");
                    firstForecastRecord = forecastRecord;
                    aqiDetail.setAqi(forecastRecord.getAqius());
                    aqiDetail.setAqiCN(forecastRecord.getAqicn());
                    aqiDetail.setTime(forecastRecord.getTime());
                    aqiDetail.setTemp(forecastRecord.getTemp());
                    aqiDetail.setHumidity(forecastRecord.getHumidity());
                    aqiDetail.setPressure(forecastRecord.getPressure());
                    aqiDetail.setmTempMin(forecastRecord.getTempMin());
                    aqiDetail.setWind(forecastRecord.getWind());
                    aqiDetail.setmWindDirection(forecastRecord.getWindDirection());
                }

                //A record without an AQI value takes the current AQI of the detail
                if (forecastRecord.isNotHaveAqiValue()) {
                    // Runs after the first kept record has been copied into the detail, so a
                    // missing AQI takes the current-hour value.
                    forecastRecord.setAqius(aqiDetail.getReallyAqi());
                }

                result.add(forecastRecord);
            }

        }

        // When no record is upcoming this stores an empty list, which deliverResult and
        // getCacheData both test for.
        aqiAllData.getAqiForeCast().setForecastRecord(result);
        if (aqiDetail != null) {
            aqiAllData.setAqiDetail(aqiDetail);
        }

        return aqiAllData;
    }

    /**
     * Replaces the #lat, #lon, #city, #country, #name and #state placeholders with the test
     * model's values.
     */
    private String fillTemplate(String template, AirQualityTestData.Model model) {
        return template.replaceAll("#lat", String.valueOf(model.lat()))
                .replaceAll("#lon", String.valueOf(model.lon()))
                .replaceAll("#city", model.city())
                .replaceAll("#country", model.country())
                .replaceAll("#name", model.addressName())
                .replaceAll("#state", model.state());
    }

    /**
     * Reads the test template or the response body. Empty JSON returns valid cache or throws
     * "Empty data". A response passes only with status "success" and a data object; then its
     * detail, forecast and history are each saved when present.
     */
    private AqiAllData parseAqiResponse(E_2 aqiBody, String locationKey, AirQualityTestData.Model testModel, int zoneOffset) throws Exception {
        final String json = testModel != null ? fillTemplate(AirQualityTestData.DATA, testModel) : aqiBody.A();
        if (TextUtils.isEmpty(json)) {
            Log.i("AQIHelperDataV2", "parseDataV2: Empty data");
            // locationKey is String.valueOf(locationId), so parsing it back gives the same id.
            Pair<AqiAllData, Boolean> pair = getCacheData(Long.parseLong(locationKey));
            if (hasValidCache(pair)) {
                Log.i("AQIHelperDataV2", "Return cache data for show");
                return pair.first;
            }

            throw new Exception("Empty data");
        }

        JSONObject jsonObject = new JSONObject(json);
        // Reached only after the JSON parses, so a malformed body leaves the key in gettingKeys.
        gettingKeys.remove(locationKey);
        if (jsonObject.has("data") && TextUtils.equals(jsonObject.optString("status", ""), "success")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // A "data" entry that is not a JSON object fails here with NullPointerException.
            Objects.requireNonNull(jsonData);
            AqiAllData data = AqiAllData.createFromV2(jsonData, locationKey);

            if (data.getAqiDetail() != null) {
                LogUtil.log("\nNew AQI data for key: " + locationKey + "\n"
                        + "AQI Index: " + data.getAqiDetail().getAqi());
                dataManager.saveDetail(data.getAqiDetail());
            }

            AQIForeCast aqiForeCast = data.getAqiForeCast();
            if (aqiForeCast != null) {
                Random random = new Random();
                if (testModel != null) {
                    // Test data only: hourly records are restamped two hours apart from now with
                    // random AQI 0 to 199, and daily records a day apart. Example: starting at
                    // 10:00 gives 10:00, 12:00, 14:00.
                    long timestamp = System.currentTimeMillis();
                    List<ForecastRecord> hourlyForecast = aqiForeCast.getForecastRecord();
                    for (ForecastRecord record : hourlyForecast) {
                        record.setTime(getTimeInISOFormat(timestamp, zoneOffset));
                        record.setAqius(String.valueOf(random.nextInt(200)));
                        timestamp += 2 * 3600 * 1000L;
                    }

                    timestamp = System.currentTimeMillis();
                    List<ForecastRecord> dailyForecast = aqiForeCast.getForecastDailyRecords();
                    for (ForecastRecord record : dailyForecast) {
                        record.setTime(getTimeInISOFormat(timestamp, zoneOffset));
                        timestamp += 24 * 3600 * 1000L;
                    }
                }

                dataManager.saveForeCast(aqiForeCast);
            }

            if (data.getAqiHistoric() != null) {
                dataManager.saveHistory(data.getAqiHistoric());
            }
            return data;
        } else {
            String message;
            try {
                // When "data" is not an object, error is null and the NullPointerException falls
                // back to the plain "Request fail" message.
                JSONObject error = jsonObject.optJSONObject("data");
                message = "Request fail! Reason: " + error.optString("message");
            } catch (Exception e) {
                message = "Request fail";
            }

            throw new Exception(message);
        }
    }

    /**
     * Marks the data as cached before pre-showing it.
     */
    private void showCachedData(Pair pair) {
        notifyPreShow(((AqiAllData) pair.first).setIsFromCache(true));
    }

    private void notifyPreShow(AqiAllData data) {
        if (listener != null) {
            listener.onPreShowWithCacheData(filterForecastFromNow(data, rawOffset));
        }
    }

    private void notifyError(Throwable throwable) {
        if (listener != null) {
            listener.onGetLocationError(throwable);
        }
    }

    /**
     * Public entry point. Stores locationId and rawOffset for the later callbacks, builds a chain
     * that calls fetchAqiData with the key, sends loaded data to onAqiDataLoaded and failures to
     * errorHandler, and adds the subscription to the shared disposables.
     */
    public void getAQIDetailByLocationId(double latitude,
                                         double longitude,
                                         long locationId,
                                         int zoneOffset,
                                         boolean forceUpdate,
                                         AirQualityTestData.Model testModel) {
        this.locationId = locationId;
        this.rawOffset = zoneOffset;
        final String locationKey = String.valueOf(locationId);
        b_2 disposable = g_2.r(locationKey)
                .l(key -> fetchAqiData(locationId, forceUpdate, latitude, longitude, locationKey, testModel, zoneOffset, key))
                .D(a_2.b())
                .A(aqiAllData -> onAqiDataLoaded(zoneOffset, aqiAllData), errorHandler);
        disposables.d(disposable);
    }

    /**
     * Returns (null, true) when no detail row exists. Otherwise it assembles detail, history and
     * forecast for the key, filters the forecast, and pairs the result with its expired flag.
     */
    public Pair<AqiAllData, Boolean> getCacheData(long locationId) {
        final String locationKey = String.valueOf(locationId);
        AQIDetail aqiDetail = AppDatabase.getInstance(context).aqiDetailDao().loadById(locationKey);

        if (aqiDetail == null) {
            return new Pair<>(null, true);
        }

        AqiAllData result = new AqiAllData(locationKey);
        AQIHistoric aqiHistoric = AppDatabase.getInstance(context).aqiHistoricDao().loadById(locationKey);
        AQIForeCast aqiForeCast = AppDatabase.getInstance(context).aqiForeCastDao().loadById(locationKey);
        result.setAqiDetail(aqiDetail);
        result.setAqiHistoric(aqiHistoric);
        result.setAqiForeCast(aqiForeCast);

        result = filterForecastFromNow(result, rawOffset);

        boolean expired = isExpired(result.getAqiDetail());
        // When the module always uses old data on load failure, expired data still counts as valid
        // while it has upcoming hourly records.
        if (AirQualityModules.getInstance().isAlwaysUseOldDataOnLoadFail() && expired) {
            expired = result.getAqiForeCast().getForecastRecord().isEmpty();
        }

        return new Pair<>(result, expired);
    }
}
