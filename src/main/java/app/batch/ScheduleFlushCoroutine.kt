/*
 * Waits delayMillis, then flushes under the mutex; a cancel during the wait skips the flush.
 */
package app.batch

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun <T> scheduleFlush(debouncer: BatchDebouncer<T>): Unit = with(debouncer) {
    delay(delayMillis)
    mutex.withLock {
        flush()
    }
}
