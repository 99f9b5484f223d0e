package util.enums

import java.io.Serializable

/**
 * Implementation class for [EnumEntries] list.
 */
@PublishedApi
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Check by ordinal that this enum entry is indeed declared in this enum class
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * An entry sits at its own ordinal, so one lookup gives the index. An entry of another enum
     * with an in-range ordinal fails the identity check and gives -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Entries never repeat, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
}
