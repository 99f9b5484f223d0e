package keys

object PrefKeys {
    /** A per-item preference key: the prefix followed by the index ("PREF_DATA_NOTIFICATION3"). */
    @JvmStatic
    fun withIndex(index: Int, prefix: String): String = prefix + index
}
