package app.model

class IdentifiedItem(
    val itemId: Int,
    val order: Int,
    val sortKey: Int,
    val getter: (Int) -> Int
) : ThemeItem {
    /** The preview drawable and the name text that the style gallery shows. */
    val name: Int get() = order
    /** The id the theme is matched by (the layers' second element). */
    val second: Int get() = itemId
    /** The string resource of the name. */
    val themeResId: Int get() = sortKey
    val description: CharSequence get() = com.obralix.weather.BaseApplication.instance?.getString(sortKey) ?: ""

    /**
     * Identity comes from itemId only; order and sortKey do not affect it.
     */
    override fun getId() = itemId
}
