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
public final class IconSetOne {

    /**
     * Each negative key maps to its positive key's value plus one; for example, 1 gives 2131231795
     * and -1 gives 2131231796. Keys 7 and 11 share one value, and so do -7 and -11, so changing
     * only one key in either pair breaks that sharing.
     */
    @NotNull
    public static final Object iconIds = MapsKt.mapOf(
            new Pair<>(1, Integer.valueOf(2131231795)),
            new Pair<>(2, Integer.valueOf(2131231815)),
            new Pair<>(3, Integer.valueOf(2131231797)),
            new Pair<>(4, Integer.valueOf(2131231803)),
            new Pair<>(5, Integer.valueOf(2131231805)),
            new Pair<>(6, Integer.valueOf(2131231799)),
            new Pair<>(7, Integer.valueOf(2131231801)),
            new Pair<>(8, Integer.valueOf(2131231811)),
            new Pair<>(9, Integer.valueOf(2131231809)),
            new Pair<>(10, Integer.valueOf(2131231807)),
            new Pair<>(11, Integer.valueOf(2131231801)),
            new Pair<>(12, Integer.valueOf(2131231813)),
            new Pair<>(-1, Integer.valueOf(2131231796)),
            new Pair<>(-2, Integer.valueOf(2131231816)),
            new Pair<>(-3, Integer.valueOf(2131231798)),
            new Pair<>(-4, Integer.valueOf(2131231804)),
            new Pair<>(-5, Integer.valueOf(2131231806)),
            new Pair<>(-6, Integer.valueOf(2131231800)),
            new Pair<>(-7, Integer.valueOf(2131231802)),
            new Pair<>(-8, Integer.valueOf(2131231812)),
            new Pair<>(-9, Integer.valueOf(2131231810)),
            new Pair<>(-10, Integer.valueOf(2131231808)),
            new Pair<>(-11, Integer.valueOf(2131231802)),
            new Pair<>(-12, Integer.valueOf(2131231814))
    );
}
