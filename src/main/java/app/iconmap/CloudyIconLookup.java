/*
 * Unboxes the argument as an int and returns RadarLayers.valueOrDefault applied to
 * IconSetOne.iconIds and that key.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CloudyIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        // A null argument, or one that is not an Integer, throws here before any lookup.
        int layerType = (Integer) o;
        Map set = (Map) IconSetOne.iconIds;
        return RadarLayers.valueOrDefault(set, layerType);
    }
}
