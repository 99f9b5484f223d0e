package app.workdb

import androidx.work.Logger

/**
 * Log tag for `WrkDbPathHelper` and the SQLite sidecar file suffixes.
 */
object WorkDbPaths {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /**
     * Suffixes appended to a database file name to form its SQLite sidecar file names.
     */
    @JvmField
    val SUFFIXES: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
