package app.net;

import keys.CacheRequest;
import listeners.CacheListener;

/** Takes the entries to store in a cache. */
public interface CacheObserver {
    void put(CacheRequest request, CacheListener listener);
}
