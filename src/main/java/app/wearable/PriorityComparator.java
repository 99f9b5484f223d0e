/*
 * Orders wearable notification data by priority; null priorities are left to
 * CompareUtil.compareNullable, and elements of any other type fail the casts.
 */
package app.wearable;

import com.gartevia.commons.wearable.notification.WearNotificationData;

import java.util.Comparator;

import app.util.compare.CompareUtil;

public final class PriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return CompareUtil.compareNullable(((WearNotificationData) first).getPriority(), ((WearNotificationData) second).getPriority());
    }
}
