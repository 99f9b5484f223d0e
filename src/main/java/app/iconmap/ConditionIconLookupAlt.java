/*
 * Follows the same steps as ConditionIconLookup: the first argument selects a map through
 * RadarLayers.getLayerMap, and the second is the key.
 */
package app.iconmap;

import kotlin.jvm.functions.Function2;

public final class ConditionIconLookupAlt implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        int layerType = (Integer) o;
        int code = (Integer) o1;
        return RadarLayers.valueOrDefault(RadarLayers.getLayerMap(layerType), code);
    }
}
