/*
 * Converter singleton that reports DurationValue as its supported type, built through
 * ConverterBase with 3.
 */
package app.converters;

import app.base.ConverterBase;
import app.time.DurationValue;

public final class DurationConverter extends ConverterBase {
    public static final DurationConverter INSTANCE = new DurationConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return DurationValue.class;
    }

    public DurationConverter(int i) {
        super(i);
    }
}
