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
public final class IconSetThree {

    /**
     * Each negative key maps to its positive key's value plus one; for example, 1 gives 2131231839
     * and -1 gives 2131231840. Keys 7 and 11 share one value, and so do -7 and -11, so changing
     * only one key in either pair breaks that sharing.
     */
    @NotNull
    public static final Object iconIds = MapsKt.mapOf(
            new Pair<>(1, Integer.valueOf(2131231839)),
            new Pair<>(2, Integer.valueOf(2131231859)),
            new Pair<>(3, Integer.valueOf(2131231841)),
            new Pair<>(4, Integer.valueOf(2131231847)),
            new Pair<>(5, Integer.valueOf(2131231849)),
            new Pair<>(6, Integer.valueOf(2131231843)),
            new Pair<>(7, Integer.valueOf(2131231845)),
            new Pair<>(8, Integer.valueOf(2131231855)),
            new Pair<>(9, Integer.valueOf(2131231853)),
            new Pair<>(10, Integer.valueOf(2131231851)),
            new Pair<>(11, Integer.valueOf(2131231845)),
            new Pair<>(12, Integer.valueOf(2131231857)),
            new Pair<>(-1, Integer.valueOf(2131231840)),
            new Pair<>(-2, Integer.valueOf(2131231860)),
            new Pair<>(-3, Integer.valueOf(2131231842)),
            new Pair<>(-4, Integer.valueOf(2131231848)),
            new Pair<>(-5, Integer.valueOf(2131231850)),
            new Pair<>(-6, Integer.valueOf(2131231844)),
            new Pair<>(-7, Integer.valueOf(2131231846)),
            new Pair<>(-8, Integer.valueOf(2131231856)),
            new Pair<>(-9, Integer.valueOf(2131231854)),
            new Pair<>(-10, Integer.valueOf(2131231852)),
            new Pair<>(-11, Integer.valueOf(2131231846)),
            new Pair<>(-12, Integer.valueOf(2131231858))
    );
}
