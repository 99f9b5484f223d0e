/*
 * Unboxes the argument as an int and resolves it against StormIconTable.iconMap through
 * RadarLayers.valueOrDefault.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class FogIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        // A null argument, or one that is not an Integer, fails here before the lookup.
        int styleId = (Integer) o;
        Map set = (Map) StormIconTable.iconMap;
        return RadarLayers.valueOrDefault(set, styleId);
    }
}
