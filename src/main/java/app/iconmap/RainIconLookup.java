/*
 * Unboxes the argument as an int and returns RadarLayers.valueOrDefault applied to
 * IconResourceMap3.iconMap and that key.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class RainIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        int mode = (Integer) o;
        Map set = (Map) IconResourceMap3.iconMap;
        return RadarLayers.valueOrDefault(set, mode);
    }
}
