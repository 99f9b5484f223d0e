/*
 * Maps int keys to values using two parallel arrays kept sorted by key and searched by binary
 * search over the first size entries. Slots holding AppOpenAdWrapper.DELETED count as empty: get
 * returns null for them, and set reuses one when its key lands there. Capacity follows the (2^n -
 * 12) / 4 sequence.
 */
package sparse

import containers.ContainerHelpers

class IntSparseArray<E> : Cloneable {
    @JvmField
    var keys: IntArray
    @JvmField
    var values: Array<Any?>

    @JvmField
    var size = 0

    init {
        // Ideal initial capacity for at least 10 entries
        val idealSize = (4..31).map { (1 shl it) - 12 }.first { it >= 10 * 4 }
        keys = IntArray(idealSize / 4)
        values = arrayOfNulls(idealSize / 4)
    }

    public override fun clone(): IntSparseArray<E> {
        val clone = super.clone() as IntSparseArray<E>
        // super.clone shares the array references, so the arrays are cloned to keep the copy's
        // writes out of this instance.
        clone.keys = keys.clone()
        clone.values = values.clone()
        return clone
    }

    operator fun get(key: Int): E? {
        return when (val i = ContainerHelpers.binarySearch(keys, size, key)) {
            in 0..size -> values[i].let {
                when {
                    it === AppOpenAdWrapper.DELETED -> null
                    else -> {
                        @Suppress("UNCHECKED_CAST") // cast is safe, values only contains Es
                        return it as E?
                    }
                }
            }
            else -> null
        }
    }

    operator fun set(key: Int, value: E) {
        when (val i = ContainerHelpers.binarySearch(keys, size, key)) {
            in 0..size -> values[i] = value
            else -> {
                // A negative search result is the inverted insertion point
                val index = i.inv()
                when {
                    // A DELETED slot at the insertion point is overwritten in place, with no shift
                    // and no change to size.
                    index < size && values[index] === AppOpenAdWrapper.DELETED -> {
                        keys[index] = key
                        values[index] = value
                        return
                    }
                    size >= keys.size -> {
                        // Grow to the next ideal capacity
                        val idealSize = (4..31).map { (1 shl it) - 12 }.firstOrNull { it >= (size + 1) * 4 } ?: ((size + 1) * 4)
                        keys = keys.copyOf(idealSize / 4)
                        values = values.copyOf(idealSize / 4)
                    }
                }
                // Example: for keys 2, 5, 9 and new key 7, index is 2; 9 moves to slot 3 and 7
                // takes slot 2.
                val tail = size - index
                if (tail != 0) {
                    keys.copyInto(destination = keys, destinationOffset = index + 1, startIndex = index, endIndex = size)
                    values.copyInto(destination = values, destinationOffset = index + 1, startIndex = index, endIndex = size)
                }
                keys[index] = key
                values[index] = value
                size++
            }
        }
    }

    fun append(key: Int, value: E) {
        when {
            // A key above the last one is appended without a search; any other key goes through
            // set to keep the order.
            size == 0 || key > keys[size - 1] -> {
                if (size >= keys.size) {
                    // Grow to the next ideal capacity
                    val idealSize = (4..31).map { (1 shl it) - 12 }.firstOrNull { it >= (size + 1) * 4 } ?: ((size + 1) * 4)
                    keys = keys.copyOf(idealSize / 4)
                    values = values.copyOf(idealSize / 4)
                }
                keys[size] = key
                values[size] = value
                size++
            }
            else -> set(key, value)
        }
    }

    fun valueAt(index: Int): E {
        // Reads the raw slot, so a DELETED marker comes back unchanged instead of as null.
        return if (index < values.size) {
            @Suppress("UNCHECKED_CAST") // cast is safe, values only contains Es
            values[index] as E
        } else {
            throw ArrayIndexOutOfBoundsException()
        }
    }

    override fun toString(): String {
        return when {
            size <= 0 -> "{}"
            else -> StringBuilder(size * 28).apply {
                append('{')
                repeat((0 until size).count()) { i ->
                    if (i > 0) {
                        append(", ")
                    }

                    append(keys[i])
                    append('=')
                    valueAt(i).let { value ->
                        when {
                            // A value that is this array prints as a placeholder, so toString does
                            // not recurse into itself.
                            value === this@IntSparseArray -> append("(this Map)")
                            else -> append(value)
                        }
                    }
                }
                append('}')
            }.toString()
        }
    }
}
