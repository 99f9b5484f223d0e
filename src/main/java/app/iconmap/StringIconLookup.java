/*
 * Unboxes the argument as an int and resolves it against IconResourceMap6.iconMap through
 * RadarLayers.valueOrDefault.
 */
package app.iconmap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class StringIconLookup implements Function1 {

    // Selects which of the two lambda bodies this instance runs
    public final int kind;

    public StringIconLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // The switch has only a default branch, so every value of kind runs this same lookup.
        switch (kind) {
            default:
                {
                    int resId = (Integer) o;
                    Map set = (Map) IconResourceMap6.iconMap;
                    return RadarLayers.valueOrDefault(set, resId);
                }
        }
    }
}
