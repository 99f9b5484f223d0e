/*
 * Gathers items and passes them to onBatch in batches. Each add launches a coroutine that appends
 * under the mutex and then checks the serialized size. At maxBytes or more the whole list is
 * handed off at once; below that, a timed flush is started again. pending and flushJob are shared
 * state that is changed only while the mutex is held.
 */
package app.batch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class BatchDebouncer<T>(
    private val serializer: (List<T>) -> String,
    internal val onBatch: suspend (List<T>) -> Unit,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    internal val delayMillis: Long = 200L,
    private val maxBytes: Int = 100 * 1024
) {
    constructor(serializer: (List<T>) -> String, onBatch: suspend (List<T>) -> Unit) : this(serializer, onBatch, CoroutineScope(Dispatchers.IO + SupervisorJob()))
    internal val pending = mutableListOf<T>()
    internal val mutex = Mutex()
    private var flushJob: Job? = null

    fun addItem(item: T) {
        scope.launch { addItem(this@BatchDebouncer, item) }
    }

    fun add(item: T) = addItem(item)

    // Flushes at once when the serialized batch reaches maxBytes, else restarts the delayed flush.
    internal fun scheduleOrFlushLocked() {
        val size = try {
            serializer(pending).toByteArray(Charsets.UTF_8).size
        } catch (ex: Exception) {
            // If the serializer throws, the list counts as oversized, so it is flushed rather than
            // kept.
            Int.MAX_VALUE
        }
        if (size >= maxBytes) {
            flushJob?.cancel()
            flushJob = null
            // The launched flush gets a copy, so items added after the clear do not reach this
            // batch.
            val batch = pending.toList()
            pending.clear()
            scope.launch { flushBatch(this@BatchDebouncer, batch) }
        } else {
            // Cancelling the old timer makes the delay count again from the latest add.
            flushJob?.cancel()
            flushJob = scope.launch { scheduleFlush(this@BatchDebouncer) }
        }
    }

    /**
     * The caller must hold the mutex; an empty list does nothing.
     */
    internal suspend fun flush() {
        if (pending.isEmpty()) {
            return
        }
        val batch = pending.toList()
        pending.clear()
        try {
            onBatch(batch)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
