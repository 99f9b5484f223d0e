package app.themes

import app.model.ThemeItem

/** An icon theme that keeps its icons in memory: loaded when it becomes current, dropped when another one does. */
interface CachedThemeItem : ThemeItem {
    var cache: Any?

    fun preload()
}
