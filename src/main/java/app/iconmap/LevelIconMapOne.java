/*
 * Holds one static LinkedHashMap, built when the class loads, that iterates in the listed order of
 * 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. Keys 0 and 7 are absent, so lookups for them return
 * null.
 */
package app.iconmap;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Maps signed keys to drawable resource ids, keeping insertion order.
 */
public final class LevelIconMapOne {

    /**
     * The map is mutable and shared by every reader. The values for -1 and -4 are one above those
     * for 1 and 4, for example 2131231060 and 2131231061.
     */
    @NotNull
    public static final LinkedHashMap<Integer, Integer> levelIcons = MapsKt.linkedMapOf(
            new Pair<>(1, Integer.valueOf(2131231060)),
            new Pair<>(-1, Integer.valueOf(2131231061)),
            new Pair<>(4, Integer.valueOf(2131231633)),
            new Pair<>(-4, Integer.valueOf(2131231634)),
            new Pair<>(3, Integer.valueOf(2131231062)),
            new Pair<>(5, Integer.valueOf(2131231641)),
            new Pair<>(9, Integer.valueOf(2131231658)),
            new Pair<>(10, Integer.valueOf(2131231657)),
            new Pair<>(6, Integer.valueOf(2131231180)),
            new Pair<>(11, Integer.valueOf(2131231185)),
            new Pair<>(2, Integer.valueOf(2131231882)),
            new Pair<>(8, Integer.valueOf(2131231663)),
            new Pair<>(12, Integer.valueOf(2131231666))
    );
}
