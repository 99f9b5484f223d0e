/*
 * Unboxes the argument as an int and returns RadarLayers.valueOrDefault applied to
 * IconSetThree.iconIds and that key.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class StormIconLookup implements Function1 {

    @Override
    public final Object invoke(Object o) {
        int mode = (Integer) o;
        Map set = (Map) IconSetThree.iconIds;
        return RadarLayers.valueOrDefault(set, mode);
    }
}
