/*
 * Supplies a fifth fixed lookup of the same form, turning keys ±1..12 into integer resource ids;
 * callers read the Object field and cast it to a Map, getting null for any other key.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap5 {
	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// Here 5 maps to 2131231761 and -5 to 2131231762, one apart as in every pair; 7 and 11
		// share 2131231757.
		Pair[] pairs = new Pair[]{
				new Pair<>(1, 2131231751),
				new Pair<>(2, 2131231771),
				new Pair<>(3, 2131231753),
				new Pair<>(4, 2131231759),
				new Pair<>(5, 2131231761),
				new Pair<>(6, 2131231755),
				new Pair<>(7, 2131231757),
				new Pair<>(8, 2131231767),
				new Pair<>(9, 2131231765),
				new Pair<>(10, 2131231763),
				new Pair<>(11, 2131231757),
				new Pair<>(12, 2131231769),
				new Pair<>(-1, 2131231752),
				new Pair<>(-2, 2131231772),
				new Pair<>(-3, 2131231754),
				new Pair<>(-4, 2131231760),
				new Pair<>(-5, 2131231762),
				new Pair<>(-6, 2131231756),
				new Pair<>(-7, 2131231758),
				new Pair<>(-8, 2131231768),
				new Pair<>(-9, 2131231766),
				new Pair<>(-10, 2131231764),
				new Pair<>(-11, 2131231758),
				new Pair<>(-12, 2131231770)
		};

		// The resulting read-only map cannot be changed afterwards, so the table stays fixed for
		// the process lifetime.
		iconMap = MapsKt.mapOf(pairs);
	}
}
