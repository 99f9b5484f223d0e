/*
 * Compares two nullable Comparable values: the same reference or two nulls give 0, a null sorts
 * before any non-null, otherwise t1.compareTo(t2) decides.
 */
package app.util.compare;

import org.jetbrains.annotations.Nullable;

public class CompareUtil {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable<?>> int compareNullable(@Nullable T t1, @Nullable T t2) {
        if (t1 == t2) {
            return 0;
        }
        if (t1 == null) {
            return -1;
        }
        if (t2 == null) {
            return 1;
        }
        return ((Comparable) t1).compareTo(t2);
    }
}
