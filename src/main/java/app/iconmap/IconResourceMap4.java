/*
 * Provides a fourth constant table from the keys ±1..12 to integer resource ids, built once at
 * class initialization into a read-only Kotlin map held in an Object field.
 */
package app.iconmap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class IconResourceMap4 {
	// Keys 1..12 and -1..-12, each mapped to a resource id
	@NotNull
	public final static Object iconMap;

	static {
		// Each negative key gets its positive partner's id plus one, for example 4 gives
		// 2131231073 and -4 gives 2131231074; keys 7 and 11 collide on 2131231071.
		Pair[] pairs = new Pair[]{
				new Pair<>(1, 2131231065),
				new Pair<>(2, 2131231085),
				new Pair<>(3, 2131231067),
				new Pair<>(4, 2131231073),
				new Pair<>(5, 2131231075),
				new Pair<>(6, 2131231069),
				new Pair<>(7, 2131231071),
				new Pair<>(8, 2131231081),
				new Pair<>(9, 2131231079),
				new Pair<>(10, 2131231077),
				new Pair<>(11, 2131231071),
				new Pair<>(12, 2131231083),
				new Pair<>(-1, 2131231066),
				new Pair<>(-2, 2131231086),
				new Pair<>(-3, 2131231068),
				new Pair<>(-4, 2131231074),
				new Pair<>(-5, 2131231076),
				new Pair<>(-6, 2131231070),
				new Pair<>(-7, 2131231072),
				new Pair<>(-8, 2131231082),
				new Pair<>(-9, 2131231080),
				new Pair<>(-10, 2131231078),
				new Pair<>(-11, 2131231072),
				new Pair<>(-12, 2131231084)
		};

		// Because no key repeats, none of the 24 pairs is dropped when the map is built.
		iconMap = MapsKt.mapOf(pairs);
	}
}
