/*
 * Holds one static, read-only table that is built once when the class loads. Its keys are the
 * integers 1 to 12 and -1 to -12, and 0 has no entry. The field is typed as Object, so callers
 * must cast it to Map before reading it, and Map.get returns null for a missing key such as 0 or
 * 13.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Maps signed keys to drawable resource ids.
 */
public final class IconSetTwo {

    /**
     * Each negative key maps to its positive key's value plus one; for example, 1 gives 2131231817
     * and -1 gives 2131231818. Keys 7 and 11 share one value, and so do -7 and -11, so changing
     * only one key in either pair breaks that sharing.
     */
    @NotNull
    public static final Object iconIds = MapsKt.mapOf(
            new Pair<>(1, Integer.valueOf(2131231817)),
            new Pair<>(2, Integer.valueOf(2131231837)),
            new Pair<>(3, Integer.valueOf(2131231819)),
            new Pair<>(4, Integer.valueOf(2131231825)),
            new Pair<>(5, Integer.valueOf(2131231827)),
            new Pair<>(6, Integer.valueOf(2131231821)),
            new Pair<>(7, Integer.valueOf(2131231823)),
            new Pair<>(8, Integer.valueOf(2131231833)),
            new Pair<>(9, Integer.valueOf(2131231831)),
            new Pair<>(10, Integer.valueOf(2131231829)),
            new Pair<>(11, Integer.valueOf(2131231823)),
            new Pair<>(12, Integer.valueOf(2131231835)),
            new Pair<>(-1, Integer.valueOf(2131231818)),
            new Pair<>(-2, Integer.valueOf(2131231838)),
            new Pair<>(-3, Integer.valueOf(2131231820)),
            new Pair<>(-4, Integer.valueOf(2131231826)),
            new Pair<>(-5, Integer.valueOf(2131231828)),
            new Pair<>(-6, Integer.valueOf(2131231822)),
            new Pair<>(-7, Integer.valueOf(2131231824)),
            new Pair<>(-8, Integer.valueOf(2131231834)),
            new Pair<>(-9, Integer.valueOf(2131231832)),
            new Pair<>(-10, Integer.valueOf(2131231830)),
            new Pair<>(-11, Integer.valueOf(2131231824)),
            new Pair<>(-12, Integer.valueOf(2131231836))
    );
}
