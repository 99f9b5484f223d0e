/*
 * Orders chart points by casting both arguments to Pair and handing them to
 * AqiAllData.compareByTime.
 */
package com.weather.airquality.models.aqi;

import androidx.core.util.Pair;

import java.util.Comparator;

public final class ChartPointComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return AqiAllData.compareByTime((Pair) first, (Pair) second);
    }
}
