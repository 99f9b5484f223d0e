/*
 * Converter singleton that reports PeriodFieldValue as its supported type, built through
 * ConverterBase with 3.
 */
package app.converters;

import app.base.ConverterBase;
import app.time.PeriodFieldValue;

public final class PeriodFieldConverter extends ConverterBase {
    public static final PeriodFieldConverter INSTANCE = new PeriodFieldConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return PeriodFieldValue.class;
    }

    public PeriodFieldConverter(int i) {
        super(i);
    }
}
