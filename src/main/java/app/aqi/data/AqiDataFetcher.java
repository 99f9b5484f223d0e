/*
 * Resolves one location's AQI data into an Observable, either straight from the cache or from a
 * shared server request. apply first peeks the cache under cacheKey and emits that data, flagged
 * as cached, when it is valid and no refresh is forced. Otherwise it posts any stale cached data
 * to the handler and builds an encoded lat/lon request whose response AqiFetchTask maps. That
 * stream is replayed and reference-counted, then stored in AqiDataHelper's static map under
 * locationId, so calls for a location already in flight get the existing stream until it ends.
 */
package app.aqi.data;


import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import app.prefs.SnapshotRecord;

import app.codec.EncodeHelper;

import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import logging.AppLogger;

import app.airquality.AirQualityService;

/**
 * Loads the AQI detail of one location, either from the cache or from the server.
 *
 * <p>Server requests are shared per location id, so concurrent callers reuse the
 * same replayed stream.
 */
public final class AqiDataFetcher implements io.reactivex.functions.Function {

    public final AqiDataHelper repository;
    /**
     * Used only for the cache peek; the request and the pending-map entry are keyed by locationId
     * instead.
     */
    public final long cacheKey;
    public final boolean forceRefresh;
    public final Handler handler;

    public final double latitude;
    public final double longitude;
    public final String locationId;
    public final SnapshotRecord testModel;
    public final int sourceType;

    public AqiDataFetcher(
            AqiDataHelper repository,
            long cacheKey,
            boolean forceRefresh,
            Handler handler,
            double latitude, double longitude,
            String locationId,
            SnapshotRecord testModel,
            int sourceType
    ) {
        this.repository = repository;
        this.cacheKey = cacheKey;
        this.forceRefresh = forceRefresh;
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationId = locationId;
        this.testModel = testModel;
        this.sourceType = sourceType;
    }

    /**
     * @param locationIdArg the emitted location id; only its type is checked.
     */
    public final Object apply(Object locationIdArg) {
        String requestedId = (String) locationIdArg;
        AqiDataHelper helper = repository;

        // Cache peek.
        Pair cached =
                helper.loadCachedData(cacheKey);
        boolean hasCache = AqiDataHelper.isValidCache(cached);
        boolean forceRefresh = this.forceRefresh;
        Log.i("AQIHelperDataV2",
                "getAQIDetailByLocationId: hasCacheData = "
                        + hasCache + " - forceRefresh = " + forceRefresh);

        io.reactivex.Observable source;
        // The cache wins only when it is valid and no refresh is forced; with hasCache true and
        // forceRefresh true, the cached data is still posted and the server is queried as well.
        if (hasCache && !forceRefresh) {
            // Return cached AQI immediately (no network call).
            AqiAllData cachedData = (AqiAllData) cached.first;
            Objects.requireNonNull(cachedData);
            AqiAllData fromCache = cachedData.setIsFromCache(true);
            source = io.reactivex.Observable.just(fromCache);
        } else {
            // Deliver the stale cached data on the handler while the request runs.
            if (hasCache) {
                CacheUpdateTask task = new CacheUpdateTask(helper, cached);
                // Posting hands the stale data to the observer on the handler's thread without
                // waiting for the network request to finish.
                handler.post(task);
            }

            GeoPlace geoPlace = new GeoPlace();
            geoPlace.setLatitude(String.valueOf(latitude));
            geoPlace.setLongitude(String.valueOf(longitude));
            String locationId = this.locationId;
            geoPlace.setLocationId(locationId);

            Log.i("AQIHelperDataV2",
                    "fetch AQI From Server: locationId = " + locationId
                            + " - testModel = " + (testModel != null));

            AirQualityService apiService = helper.apiService;
            apiService.getClass();
            HashMap<String, String> params = new HashMap<>();
            StringBuilder query = new StringBuilder("type=9&lat=");
            // Any comma in the coordinate strings becomes a dot, so the query always uses dot
            // decimals, e.g. 48,85 becomes 48.85.
            query.append(geoPlace.getLatitude().replaceAll(",", "."));
            query.append("&lon=");
            query.append(geoPlace.getLongitude().replaceAll(",", "."));
            AppLogger.log("Raw param: " + query + ", Encode: " + EncodeHelper.encode(query.toString()));
            // The whole query string is sent encoded under the single key param.
            params.put("param", EncodeHelper.encode(query.toString()));
            io.reactivex.Single request = apiService.service.getAqiData(params);
            request.getClass();
            io.reactivex.Observable response = request.toObservable();

            AqiFetchTask fetchTask = new AqiFetchTask(helper, geoPlace, locationId,
                    testModel, sourceType);
            io.reactivex.Observable mapped = response.map(fetchTask);
            // doFinally runs after completion, error or disposal, so a later call for this
            // location starts a fresh request instead of reusing a finished one.
            io.reactivex.functions.Action listener = () -> AqiDataHelper.cache.remove(locationId);
            io.reactivex.Observable withListener = mapped.doFinally(listener);

            // Replay the result to every subscriber of the shared request.
            source = withListener.replay(1).refCount();

            // Reuse a request already running for this location.
            int sdk = Build.VERSION.SDK_INT;
            ConcurrentHashMap pending = AqiDataHelper.cache;
            io.reactivex.Observable existing;
            if (sdk >= 24) {
                // putIfAbsent returns the stream already stored, or null when this one was
                // inserted; the older-SDK branch reproduces that result with get and put.
                existing = (io.reactivex.Observable) pending.putIfAbsent(locationId, source);
            } else {
                existing = (io.reactivex.Observable) pending.get(locationId);
                if (existing == null) {
                    pending.put(locationId, source);
                    existing = null;
                }
            }
            if (existing != null) {
                // When another stream exists, the newly built chain is dropped without being
                // subscribed, and the caller shares the existing one.
                source = existing;
            }
        }

        return source;
    }
}
