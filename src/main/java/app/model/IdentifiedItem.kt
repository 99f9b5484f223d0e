package app.model

class IdentifiedItem(
    val itemId: Int,
    val order: Int,
    val sortKey: Int,
    val getter: (Int) -> Int
) : ThemeItem {
    /**
     * Identity comes from itemId only; order and sortKey do not affect it.
     */
    override fun getId() = itemId
}
