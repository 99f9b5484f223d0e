package app.util

import app.iconmap.RadarLayers

/** An icon set: resolveIndex gives its drawable for a weather state code. */
typealias IconTheme = IdentifiedItem

/** An icon set whose name is shown under its preview. */
interface NamedIconItem : IdentifiedItem {
    val name: CharSequence
}

/** An icon set named by a string resource. */
interface ThemeIconItem : IdentifiedItem {
    val themeName: Int
}

/** A built-in icon set: [radarLayer] gives the icons (state code to drawable) of the set with this id. */
class LayerOption(
    private val optionId: Int,
    override val themeName: Int,
    val radarLayer: (Int) -> Map<Int, Int>,
) : ThemeIconItem {
    override fun getId(): Int = optionId

    override fun resolveIndex(total: Int): Int = RadarLayers.valueOrDefault(radarLayer(optionId), total)
}
