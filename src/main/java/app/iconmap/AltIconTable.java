/*
 * Builds a read-only map once, when the class initialises, and exposes it as iconMap. The map's
 * keys are 1 to 12 and -1 to -12, each tied to a fixed integer value, and there is no entry for 0.
 * Callers cast the field to Map before looking up a key.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AltIconTable {

    @NotNull
    public static final Object iconMap;

    static {
        // Each negative key maps to the value of its positive key plus one; for example, 1 gives
        // 2131231142 and -1 gives 2131231143.
        Pair entry1 = new Pair(1, 2131231142);
        Pair entry2 = new Pair(2, 2131231162);
        Pair entry3 = new Pair(3, 2131231144);
        Pair entry4 = new Pair(4, 2131231150);
        Pair entry5 = new Pair(5, 2131231152);
        Pair entry6 = new Pair(6, 2131231146);
        Pair entry7 = new Pair(7, 2131231148);
        Pair entry8 = new Pair(8, 2131231158);
        Pair entry9 = new Pair(9, 2131231156);
        Pair entry10 = new Pair(10, 2131231154);
        // Keys 7 and 11 share a value, as do -7 and -11, so two keys can give the same result.
        Pair entry11 = new Pair(11, 2131231148);
        Pair entry12 = new Pair(12, 2131231160);
        Pair entryNeg1 = new Pair(-1, 2131231143);
        Pair entryNeg2 = new Pair(-2, 2131231163);
        Pair entryNeg3 = new Pair(-3, 2131231145);
        Pair entryNeg4 = new Pair(-4, 2131231151);
        Pair entryNeg5 = new Pair(-5, 2131231153);
        Pair entryNeg6 = new Pair(-6, 2131231147);
        Pair entryNeg7 = new Pair(-7, 2131231149);
        Pair entryNeg8 = new Pair(-8, 2131231159);
        Pair entryNeg9 = new Pair(-9, 2131231157);
        Pair entryNeg10 = new Pair(-10, 2131231155);
        Pair entryNeg11 = new Pair(-11, 2131231149);
        Pair entryNeg12 = new Pair(-12, 2131231161);
        iconMap = MapsKt.mapOf(entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9, entry10, entry11, entry12, entryNeg1, entryNeg2, entryNeg3, entryNeg4, entryNeg5, entryNeg6, entryNeg7, entryNeg8, entryNeg9, entryNeg10, entryNeg11, entryNeg12);
    }
}
