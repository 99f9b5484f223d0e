package keys

/** The key of one cache entry. */
interface CacheRequest
