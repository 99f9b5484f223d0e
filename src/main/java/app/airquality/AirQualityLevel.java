/*
 * Maps a pollution index value onto six ordered bands, each carrying Android resource ids for its
 * icon, two colors and title. fromPm25 picks a band from inclusive upper bounds, while getRange
 * and getDescriptionRes choose by ordinal, so the declaration order of the constants is what links
 * a band to its range and description.
 */
package app.airquality;

import android.util.Pair;

public enum AirQualityLevel {
    GOOD(2131231706, 2131099813, 2131099814, 2131820842),
    MODERATE(2131231708, 2131100442, 2131100443, 2131820877),
    UNHEALTHY_FOR_SENSITIVE_GROUPS(2131231710, 2131100543, 2131100544, 2131820937),
    UNHEALTHY(2131231709, 2131100541, 2131100542, 2131820936),
    VERY_UNHEALTHY(2131231711, 2131100557, 2131100558, 2131820952),
    HAZARDOUS(2131231707, 2131099818, 2131099819, 2131820844);

    public final int iconRes;
    public final int colorRes;
    public final int secondaryColorRes;
    public final int titleRes;

    private AirQualityLevel(int iconRes, int colorRes, int secondaryColorRes, int titleRes) {
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.secondaryColorRes = secondaryColorRes;
        this.titleRes = titleRes;
    }

    public static AirQualityLevel fromPm25(int pm25) {
        // The int is widened to double, so both overloads share one set of cut points.
        return fromPm25((double) pm25);
    }

    public static AirQualityLevel fromPm25(double pm25) {
        // Each bound is inclusive: 100 gives MODERATE, 100.5 gives UNHEALTHY_FOR_SENSITIVE_GROUPS.
        // Negative values give GOOD. Anything above 300, and NaN (every comparison with NaN is
        // false), falls through to HAZARDOUS.
        if (pm25 <= 50) return GOOD;
        if (pm25 <= 100) return MODERATE;
        if (pm25 <= 150) return UNHEALTHY_FOR_SENSITIVE_GROUPS;
        if (pm25 <= 200) return UNHEALTHY;
        if (pm25 <= 300) return VERY_UNHEALTHY;
        return HAZARDOUS;
    }

    public final int getDescriptionRes() {
        int ordinal = ordinal();
        // Selection is by ordinal, so reordering the constants changes the description each level
        // gets; ordinal 0 reaches the innermost value.
        return ordinal != 1
                ? ordinal != 2
                ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? 2131820629 : 2131820631 : 2131820639 : 2131820637
                : 2131820635 : 2131820633;
    }

    public final int getColor() {
        return colorRes;
    }

    /** The range as the explain list shows it, e.g. "51 - 100". */
    public final String getRangeString() {
        Pair<Integer, Integer> range = getRange();
        return range.first + " - " + range.second;
    }

    public final Pair<Integer, Integer> getRange() {
        int ordinal = ordinal();
        // The ranges follow the fromPm25 cut points, e.g. ordinal 1 gives 51..100. The upper value
        // 500 for ordinal 5 is only a display bound: fromPm25 still returns HAZARDOUS above 500.
        return ordinal != 1
                ? ordinal != 2
                ? ordinal != 3
                ? ordinal != 4
                ? ordinal != 5 ? new Pair<>(Integer.valueOf(0), Integer.valueOf(50))
                : new Pair<>(Integer.valueOf(301), Integer.valueOf(500))
                : new Pair<>(Integer.valueOf(201), Integer.valueOf(300))
                : new Pair<>(Integer.valueOf(151), Integer.valueOf(200))
                : new Pair<>(Integer.valueOf(101), Integer.valueOf(150))
                : new Pair<>(Integer.valueOf(51), Integer.valueOf(100));
    }
}
