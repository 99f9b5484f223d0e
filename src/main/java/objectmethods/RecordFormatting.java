package objectmethods;

/** The text of a record: "Name[a=1, b=2]", the labels given as one ";"-separated string in field order. */
public final class RecordFormatting {
    private RecordFormatting() {
    }

    public static String toStringOf(Object[] values, Class<?> recordClass, String labels) {
        String[] names = labels.isEmpty() ? new String[0] : labels.split(";");
        StringBuilder builder = new StringBuilder(recordClass.getSimpleName()).append('[');
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]).append('=').append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append(']').toString();
    }
}
