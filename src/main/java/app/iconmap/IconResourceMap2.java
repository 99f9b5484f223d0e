/*
 * Holds a second fixed table of the same shape: 24 signed keys, each mapped to an integer resource
 * id, built once in the static initializer and exposed as an untyped Object that callers cast to a
 * Map.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap2 {
	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// Negative keys map one above their positive partner (2 gives 2131231688, -2 gives
		// 2131231689); 7 and 11 both give 2131231674.
		Pair[] pairs = new Pair[]{
				new Pair<>(1, 2131231668),
				new Pair<>(2, 2131231688),
				new Pair<>(3, 2131231670),
				new Pair<>(4, 2131231676),
				new Pair<>(5, 2131231678),
				new Pair<>(6, 2131231672),
				new Pair<>(7, 2131231674),
				new Pair<>(8, 2131231684),
				new Pair<>(9, 2131231682),
				new Pair<>(10, 2131231680),
				new Pair<>(11, 2131231674),
				new Pair<>(12, 2131231686),
				new Pair<>(-1, 2131231669),
				new Pair<>(-2, 2131231689),
				new Pair<>(-3, 2131231671),
				new Pair<>(-4, 2131231677),
				new Pair<>(-5, 2131231679),
				new Pair<>(-6, 2131231673),
				new Pair<>(-7, 2131231675),
				new Pair<>(-8, 2131231685),
				new Pair<>(-9, 2131231683),
				new Pair<>(-10, 2131231681),
				new Pair<>(-11, 2131231675),
				new Pair<>(-12, 2131231687)
		};

		// The JVM runs this assignment once under class-initialization locking, so every reader
		// sees the finished map.
		iconMap = MapsKt.mapOf(pairs);
	}
}
