package app.viewmodel

import java.util.LinkedHashMap

/**
 * A holder for the key-value data passed to a view model factory when it creates a view model.
 *
 * Elements are read with [get].
 */
abstract class CreationExtras {

    /**
     * Key of an element in [CreationExtras].
     *
     * @param T type of a value associated with the key.
     */
    interface Key<T>

    /**
     * Subclasses store their elements here. Insertion order is kept for toString, but map equality
     * ignores order.
     */
    @JvmField
    val extras: LinkedHashMap<Key<*>, Any?> = LinkedHashMap()

    /**
     * Create an empty extras object.
     */
    constructor()
    /**
     * Returns an element associated with the given key. Elements are added to [CreationExtras] by
     * creating [MutableCreationExtras] and setting elements.
     *
     * @param [key] key of element
     *
     * @return null if there is no element associated with the given [key] or
     * stored element is null. Otherwise returns an element associated with the given [key].
     */
    abstract operator fun <T> get(key: Key<T>): T?

    final override fun equals(other: Any?): Boolean {
        /**
         * Equality depends only on the stored entries, so different subclasses holding the same
         * entries are equal.
         */
        if (other !is CreationExtras) return false
        return extras == other.extras
    }

    /**
     * Derived from the same map as equals, so equal extras always hash alike.
     */
    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Stores nothing; get always returns null for every key.
     */
    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
