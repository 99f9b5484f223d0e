/*
 * Defines a sixth constant table that maps keys ±1..12 to integer resource ids, filled once by the
 * static initializer and exposed as an Object to be cast to a Map.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap6 {
	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// For 6 the id is 2131231777 and for -6 it is 2131231778, following the plus-one rule; 7
		// and 11 both point to 2131231779.
		Pair[] pairs = new Pair[]{
				new Pair<>(1, 2131231773),
				new Pair<>(2, 2131231793),
				new Pair<>(3, 2131231775),
				new Pair<>(4, 2131231781),
				new Pair<>(5, 2131231783),
				new Pair<>(6, 2131231777),
				new Pair<>(7, 2131231779),
				new Pair<>(8, 2131231789),
				new Pair<>(9, 2131231787),
				new Pair<>(10, 2131231785),
				new Pair<>(11, 2131231779),
				new Pair<>(12, 2131231791),
				new Pair<>(-1, 2131231774),
				new Pair<>(-2, 2131231794),
				new Pair<>(-3, 2131231776),
				new Pair<>(-4, 2131231782),
				new Pair<>(-5, 2131231784),
				new Pair<>(-6, 2131231778),
				new Pair<>(-7, 2131231780),
				new Pair<>(-8, 2131231790),
				new Pair<>(-9, 2131231788),
				new Pair<>(-10, 2131231786),
				new Pair<>(-11, 2131231780),
				new Pair<>(-12, 2131231792)
		};

		// Publishing via the final static field keeps the assignment single and visible once class
		// initialization completes.
		iconMap = MapsKt.mapOf(pairs);
	}

}
