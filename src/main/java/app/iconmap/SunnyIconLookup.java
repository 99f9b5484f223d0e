/*
 * Unboxes the argument as an int and returns RadarLayers.valueOrDefault applied to
 * IconSetTwo.iconIds and that key.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SunnyIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        int layerType = (Integer) o;
        Map set = (Map) IconSetTwo.iconIds;
        return RadarLayers.valueOrDefault(set, layerType);
    }
}
