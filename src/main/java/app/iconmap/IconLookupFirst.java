/*
 * Unboxes the key as an Integer and resolves it against IconResourceMap1.iconMap through
 * RadarLayers.valueOrDefault; a null or non-Integer key throws.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import app.model.IdentifiedItem;

public final class IconLookupFirst implements Function1 {
    @Override
    public final Object invoke(Object key) {
        int k = (Integer) key;
        IdentifiedItem layer = RadarLayers.windLayer;
        return RadarLayers.valueOrDefault((Map) IconResourceMap1.iconMap, k);
    }
}
