package providers

import java.io.File
import keys.CacheRequest

/** A file cache read by key; null when nothing is held for it. */
interface CacheProvider {
    fun get(request: CacheRequest): File?
}
