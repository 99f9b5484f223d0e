/*
 * Casts both arguments to Integer, fetches the map for group g from RadarLayers, then resolves
 * index i in it.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ComposedLookupA implements Function2 {
    @Override
    public final Object invoke(Object group, Object index) {
        int g = (Integer) group, i = (Integer) index;
        Map map = RadarLayers.getLayerMap(g);
        return RadarLayers.valueOrDefault(map, i);
    }
}
