/*
 * Builds, once when the class is initialized, a fixed read-only lookup from 24 signed integer keys
 * to integer resource ids and publishes it through a field typed as Object, so callers must cast
 * it to a Map before looking anything up. Keys 0 and anything outside ±1..12 get null from
 * Map.get.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap1 {

	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// For each k, the id for -k is the id for k plus one, e.g. 1 maps to 2131230981 and -1 to
		// 2131230982; keys 7 and 11 share 2131230996, and -7 and -11 share 2131230997.
		Pair[] pairs = new Pair[] {
				new Pair<>(1, 2131230981),
				new Pair<>(2, 2131231048),
				new Pair<>(3, 2131230983),
				new Pair<>(4, 2131231008),
				new Pair<>(5, 2131231016),
				new Pair<>(6, 2131230993),
				new Pair<>(7, 2131230996),
				new Pair<>(8, 2131231034),
				new Pair<>(9, 2131231022),
				new Pair<>(10, 2131231020),
				new Pair<>(11, 2131230996),
				new Pair<>(12, 2131231037),
				new Pair<>(-1, 2131230982),
				new Pair<>(-2, 2131231049),
				new Pair<>(-3, 2131230984),
				new Pair<>(-4, 2131231009),
				new Pair<>(-5, 2131231017),
				new Pair<>(-6, 2131230994),
				new Pair<>(-7, 2131230997),
				new Pair<>(-8, 2131231035),
				new Pair<>(-9, 2131231023),
				new Pair<>(-10, 2131231021),
				new Pair<>(-11, 2131230997),
				new Pair<>(-12, 2131231038)
		};

		// The array goes in as Kotlin varargs; with no repeated keys, the map holds all 24 entries
		// and iterates in array order.
		iconMap = MapsKt.mapOf(pairs);
	}
}
