/*
 * Receives the result of a location fetch and measures its duration from startTime. It logs the
 * coordinates, then reports either the location or an error to the provider under the request's
 * UUID, and records the outcome with code 1.
 */
package app.location2;

import logging.AppLogger;

import android.location.Location;
import android.os.SystemClock;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchLocationCallback implements Function1 {
    public final LocationProvider locationProvider;
    public final long startTime;
    public final UUID requestId;

    public FetchLocationCallback(long startTime, LocationProvider locationProvider, UUID uuid) {
        this.startTime = startTime;
        this.locationProvider = locationProvider;
        this.requestId = uuid;
    }

    @Override
    public final Object invoke(Object p1) {
        Location location = (Location) p1;
        // startTime must come from SystemClock.elapsedRealtime() for this difference to be a
        // duration: a start of 10000 and a current reading of 10450 give 450 ms.
        long currentTime = SystemClock.elapsedRealtime() - this.startTime;
        String logTag = this.locationProvider.logTag;
        // The coordinates are boxed, so a null location logs as "[null;null]" instead of throwing.
        Double latitude = location == null ? null : Double.valueOf(location.getLatitude());
        Double longitude = location == null ? null : Double.valueOf(location.getLongitude());
        AppLogger.debug(logTag + " \nFetch location success! Take " + currentTime + " ms \nlocation [" + latitude + ";" + longitude + "]");
        if (location != null) {
            this.locationProvider.deliverLocation(this.requestId, location, null);
            LocationProvider.logFetchResult(currentTime, 1, true);
        } else {
            // A fetch that succeeded but returned no location is reported to the request as an
            // error and recorded as unsuccessful.
            this.locationProvider.deliverError(this.requestId, "[1] Success but location NULL! -");
            LocationProvider.logFetchResult(currentTime, 1, false);
        }
        return Unit.INSTANCE;
    }
}
