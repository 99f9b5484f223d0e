/*
 * Passes a batch that was already taken out to onBatch and prints any error it throws.
 */
package app.batch

internal suspend fun <T> flushBatch(debouncer: BatchDebouncer<T>, batch: List<T>): Unit = with(debouncer) {
    try {
        onBatch(batch)
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}
