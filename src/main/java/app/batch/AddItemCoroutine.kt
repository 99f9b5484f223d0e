/*
 * Appends an item while holding the debouncer's mutex, then flushes or reschedules before
 * unlocking.
 */
package app.batch

import kotlinx.coroutines.sync.withLock

internal suspend fun <T> addItem(debouncer: BatchDebouncer<T>, item: T): Unit = with(debouncer) {
    mutex.withLock {
        pending.add(item)
        scheduleOrFlushLocked()
    }
}
