/*
 * A one-argument function switched by arity: 0 resolves an Int key through
 * RadarLayers.valueOrDefault on NightIconTable.iconMap, and any other arity maps a string list
 * with LayerListMapper.
 */
package app.iconmap

import mappers.LayerListMapper

class LayerLookupFunction(val arity: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any = when(arity) {
        0 -> {
            val key = p1 as Int
            RadarLayers.valueOrDefault(NightIconTable.iconMap as Map<Int, Int>, key)
        }
        else -> {
            val prefix = p1 as List<String>
            with(LayerListMapper) {
                prefix.map()
            }
        }
    }

}
