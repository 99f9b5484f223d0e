package objectmethods;

import java.util.Arrays;

/** The hash of a record: 31 times the element-wise hash of its values, plus its class's hash. */
public final class RecordHashing {
    private RecordHashing() {
    }

    public static int hashCodeOf(Class<?> recordClass, Object[] values) {
        return recordClass.hashCode() + Arrays.hashCode(values) * 31;
    }
}
