/*
 * Runs one of two bodies depending on kind. When kind is 0, it resolves an integer key against
 * IconResourceMap4.iconMap through RadarLayers.valueOrDefault; for any other kind, it only unboxes
 * a Boolean and returns Unit.
 */
package app.iconmap;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagIconLookup implements Function1 {

    // Selects which of the two lambda bodies this instance runs
    public final int kind;

    public FlagIconLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    int styleId = (Integer) o;
                    Map set = (Map) IconResourceMap4.iconMap;
                    return RadarLayers.valueOrDefault(set, styleId);
                }
            default:
                {
                    ((Boolean) o).booleanValue();
                    return Unit.INSTANCE;
                }
        }
    }
}
