package util.enums

/**
 * A [List]-like read-only collection over enum entries with index access by ordinal.
 */
sealed interface EnumEntries<E : Enum<E>> : List<E>
