/*
 * Converter singleton that reports null as its supported type, so its type key is null instead of
 * a class.
 */
package app.converters;

import app.base.ConverterBase;

public final class NullConverter extends ConverterBase implements ChronoConverter {
    public static final NullConverter INSTANCE = new NullConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return null;
    }

    public NullConverter(int i) {
        super(i);
    }
}
