/*
 * Unboxes the argument as an int and returns RadarLayers.valueOrDefault applied to
 * IconResourceMap5.iconMap and that key.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SnowIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        int flagStyleId = (Integer) o;
        Map set = (Map) IconResourceMap5.iconMap;
        return RadarLayers.valueOrDefault(set, flagStyleId);
    }
}
