/*
 * Converter singleton that reports IntervalValue as its supported type, built through
 * ConverterBase with 3.
 */
package app.converters;

import app.base.ConverterBase;
import app.time.IntervalValue;

public final class IntervalConverter extends ConverterBase {
    public static final IntervalConverter INSTANCE = new IntervalConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return IntervalValue.class;
    }

    public IntervalConverter(int i) {
        super(i);
    }
}
