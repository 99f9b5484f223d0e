/*
 * Uses the first argument to pick a map through RadarLayers.getLayerMap, then resolves the second
 * argument in it through RadarLayers.valueOrDefault.
 */
package app.iconmap;

import kotlin.jvm.functions.Function2;

public final class ConditionIconLookup implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        int layerType = (Integer) o;
        int condition = (Integer) o1;
        return RadarLayers.valueOrDefault(RadarLayers.getLayerMap(layerType), condition);
    }
}
