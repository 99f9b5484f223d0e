package app.viewmodel

/**
 * Extras that allow adding or updating elements; starts with a copy of the elements of
 * [initialExtras].
 */

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    /**
     * Copies the entries into this map, so later set calls never change initialExtras.
     */
    init { extras += initialExtras.extras }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * Sets the value for a key that should be used for a ViewModel instantiation.
     * @param key a key associated with a value.
     * @param t value associated with the key.
     * @param T type of a value.
     */
    operator fun <T> set(key: Key<T>, t: T?) {
        // A null value is still stored as an entry and counts in equals.
        extras[key] = t
    }
}
