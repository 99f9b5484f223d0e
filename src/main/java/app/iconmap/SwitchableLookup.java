/*
 * Chooses its behaviour from the kind fixed at construction. Kind 0 unboxes the input as an
 * Integer and resolves it against ThemeIconTable.iconMap through RadarLayers.valueOrDefault.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import app.model.IdentifiedItem;

public final class SwitchableLookup implements Function1 {
    public final int kind;

    public SwitchableLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0: {
                int key = (Integer) input;
                IdentifiedItem item = RadarLayers.windLayer;
                return RadarLayers.valueOrDefault((Map) ThemeIconTable.iconMap, key);
            }
            // Any kind other than 0 returns null without reading the input.
            default:
                // (other kinds served a coroutines-library internal: a context-element cast)
                return null;
        }
    }
}
