/*
 * Holds a fixed array of converters plus a 16-slot cache of type-to-converter entries.
 * withoutConverter returns a new set rather than changing this one; the new set starts with an
 * empty cache.
 */
package app.converters;

public final class ConverterSet {
    public final TypedConverter[] converters;
    public ConverterEntry[] cache;

    public static final class ConverterEntry {
        public final Class<?> type;
        public final TypedConverter converter;

        public ConverterEntry(Class<?> type, TypedConverter converter) {
            this.type = type;
            this.converter = converter;
        }
    }

    public ConverterSet(TypedConverter[] converters) {
        this.converters = converters;
        this.cache = new ConverterEntry[16];
    }

    /**
     * Example: [A, B, C] with index 1 gives [A, C]. An index at or past the length throws
     * IndexOutOfBoundsException. A negative index matches nothing, so copying overruns the shorter
     * array with ArrayIndexOutOfBoundsException.
     */
    public final ConverterSet withoutConverter(int index) {
        int current = 0;
        TypedConverter[] source = this.converters;
        int length = source.length;
        if (index >= length) {
            throw new IndexOutOfBoundsException();
        }
        TypedConverter[] remaining = new TypedConverter[length - 1];
        int count = 0;
        while (current < length) {
            if (current != index) {
                remaining[count++] = source[current];
            }
            current++;
        }
        return new ConverterSet(remaining);
    }
}
