package app.location;

import keys.CacheRequest;

import listeners.CacheListener;

import android.os.SystemClock;

import java.io.File;

import providers.CacheProvider;

import app.net.CacheObserver;

/**
 * Time source that reads SystemClock instead of the wall clock; the cache side stores nothing and
 * never returns a file.
 */
public final class SystemTimeSource implements TimeSource, CacheProvider, CacheObserver {
    @Override
    public long elapsedRealtime() {
        // Counts milliseconds since boot, including deep sleep, so changes to the device clock
        // never move it.
        return SystemClock.elapsedRealtime();
    }

    // Nothing is stored.
    @Override
    public void put(CacheRequest request, CacheListener listener) {

    }

    // Nothing is ever cached, so there is no file to return.
    @Override
    public File get(CacheRequest request) {
        return null;
    }
}
