package app.pool

/**
 * Both pool operations run under one private lock, so concurrent acquire and release calls cannot
 * interleave.
 */
class SynchronizedObjectPool<T : Any>(maxSize: Int) : ObjectPool<T>(maxSize) {
    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T): Boolean =
        synchronized(lock) { super.release(instance) }
}
