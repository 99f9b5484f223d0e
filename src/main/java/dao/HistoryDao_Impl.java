/*
 * Implements HistoryDao; its one static method returns an immutable empty list of required
 * converter classes.
 */
package dao;

import java.util.Collections;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {
    /** History needs no type converters. */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
