/*
 * Keeps up to maxSize reusable instances in a fixed array used as a stack: release stores at index
 * size, acquire takes the last one out, and slots at size or above stay null.
 */
package app.pool

open class ObjectPool<T : Any>(
    maxSize: Int,
) {
    private val pool: Array<Any?>

    var size = 0

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any>(maxSize)
    }

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T

            pool[lastPooledIndex] = null
            size--

            return instance
        }

        return null
    }

    open fun release(instance: T): Boolean {
        var alreadyInPool = false

        // An identity check over every slot rejects a second release of the same instance and
        // throws instead of storing it twice.
        for (i in pool.indices) {
            if (pool[i] === instance) {
                alreadyInPool = true
                break
            }
        }
        if (alreadyInPool) {
            throw IllegalStateException("Already in the pool!")
        }

        if (size < pool.size) {
            pool[size] = instance
            size++

            return true
        }

        return false
    }
}
