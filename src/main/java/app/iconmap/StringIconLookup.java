package app.iconmap;

import com.appsflyer.internal.AFc1dSDK;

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
        // Only kind 0 expects an Integer; any other kind expects a String.
        switch (kind) {
            case 0:
                {
                    int resId = (Integer) o;
                    Map set = (Map) IconResourceMap6.iconMap;
                    return RadarLayers.valueOrDefault(set, resId);
                }
            default:
                // A null argument passes the String cast, but a non-String throws
                // ClassCastException.
                return AFc1dSDK.g((String) o);
        }
    }
}
