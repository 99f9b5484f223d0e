/*
 * Keeps a third constant key-to-resource-id table with the same 24 keys as its sibling tables; the
 * static initializer fills it once and the Object-typed field must be cast to a Map to query it.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap3 {
	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// Pairing rule holds here too: 3 maps to 2131231731 and -3 to 2131231732, while 7 and 11
		// repeat 2131231735.
		Pair[] pairs = new Pair[]{
				new Pair<>(1, 2131231729),
				new Pair<>(2, 2131231749),
				new Pair<>(3, 2131231731),
				new Pair<>(4, 2131231737),
				new Pair<>(5, 2131231739),
				new Pair<>(6, 2131231733),
				new Pair<>(7, 2131231735),
				new Pair<>(8, 2131231745),
				new Pair<>(9, 2131231743),
				new Pair<>(10, 2131231741),
				new Pair<>(11, 2131231735),
				new Pair<>(12, 2131231747),
				new Pair<>(-1, 2131231730),
				new Pair<>(-2, 2131231750),
				new Pair<>(-3, 2131231732),
				new Pair<>(-4, 2131231738),
				new Pair<>(-5, 2131231740),
				new Pair<>(-6, 2131231734),
				new Pair<>(-7, 2131231736),
				new Pair<>(-8, 2131231746),
				new Pair<>(-9, 2131231744),
				new Pair<>(-10, 2131231742),
				new Pair<>(-11, 2131231736),
				new Pair<>(-12, 2131231748)
		};

		// Lookup needs boxed Integer keys; a Long or other numeric type finds nothing in this map.
		iconMap = MapsKt.mapOf(pairs);
	}
}
