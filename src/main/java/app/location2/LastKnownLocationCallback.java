/*
 * Passes a last-known location to the provider under the request's UUID and records the elapsed
 * time as a success with code 3. There is no null check, so whatever location arrives is delivered
 * as it is.
 */
package app.location2;

import logging.AppLogger;

import android.location.Location;
import android.os.SystemClock;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LastKnownLocationCallback implements Function1 {
    public final LocationProvider owner;
    public final long startTime;
    public final UUID requestId;

    public LastKnownLocationCallback(long startTime, LocationProvider locationProvider, UUID uuid) {
        this.owner = locationProvider;
        this.startTime = startTime;
        this.requestId = uuid;
    }

    @Override
    public final Object invoke(Object p1) {
        Location location = (Location) p1;
        AppLogger.info(this.owner.logTag.concat(" \nGet last known location success!"));
        // The duration is taken after the log call, as the current elapsed-realtime reading minus
        // startTime.
        long currentTime = SystemClock.elapsedRealtime() - this.startTime;
        this.owner.deliverLocation(this.requestId, location, null);
        LocationProvider.logFetchResult(currentTime, 3, true);
        return Unit.INSTANCE;
    }
}
