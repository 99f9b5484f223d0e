package listeners

/** Writes an entry into the cache when it is put. */
interface CacheListener
