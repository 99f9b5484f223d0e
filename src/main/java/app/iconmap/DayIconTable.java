/*
 * Builds a read-only map once, when the class initialises, and exposes it as iconMap. The map's
 * keys are 1 to 12 and -1 to -12, each tied to a fixed integer value, and there is no entry for 0.
 * Callers cast the field to Map before looking up a key.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class DayIconTable {

    @NotNull
    public static final Object iconMap;

    static {
        // Each negative key maps to the value of its positive key plus one; for example, 1 gives
        // 2131230898 and -1 gives 2131230899.
        Pair entry1 = new Pair(1, 2131230898);
        Pair entry2 = new Pair(2, 2131230918);
        Pair entry3 = new Pair(3, 2131230900);
        Pair entry4 = new Pair(4, 2131230906);
        Pair entry5 = new Pair(5, 2131230908);
        Pair entry6 = new Pair(6, 2131230902);
        Pair entry7 = new Pair(7, 2131230904);
        Pair entry8 = new Pair(8, 2131230914);
        Pair entry9 = new Pair(9, 2131230912);
        Pair entry10 = new Pair(10, 2131230910);
        // Keys 7 and 11 share a value, as do -7 and -11, so two keys can give the same result.
        Pair entry11 = new Pair(11, 2131230904);
        Pair entry12 = new Pair(12, 2131230916);
        Pair entryNeg1 = new Pair(-1, 2131230899);
        Pair entryNeg2 = new Pair(-2, 2131230919);
        Pair entryNeg3 = new Pair(-3, 2131230901);
        Pair entryNeg4 = new Pair(-4, 2131230907);
        Pair entryNeg5 = new Pair(-5, 2131230909);
        Pair entryNeg6 = new Pair(-6, 2131230903);
        Pair entryNeg7 = new Pair(-7, 2131230905);
        Pair entryNeg8 = new Pair(-8, 2131230915);
        Pair entryNeg9 = new Pair(-9, 2131230913);
        Pair entryNeg10 = new Pair(-10, 2131230911);
        Pair entryNeg11 = new Pair(-11, 2131230905);
        Pair entryNeg12 = new Pair(-12, 2131230917);
        iconMap = MapsKt.mapOf(entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9, entry10, entry11, entry12, entryNeg1, entryNeg2, entryNeg3, entryNeg4, entryNeg5, entryNeg6, entryNeg7, entryNeg8, entryNeg9, entryNeg10, entryNeg11, entryNeg12);
    }
}
