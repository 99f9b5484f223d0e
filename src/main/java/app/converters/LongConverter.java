/*
 * Converter singleton for Long values. The millis are the Long itself unboxed, so the argument
 * must be a Long and a null argument throws NullPointerException.
 */
package app.converters;

import app.base.ConverterBase;
import app.time.CalendarFactory;

public final class LongConverter extends ConverterBase implements ChronoConverter {
    public static final LongConverter INSTANCE = new LongConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return Long.class;
    }

    @Override
    public final long getMillis(CalendarFactory obj) {
        return (Long) (Object) obj;
    }

    public LongConverter(int i) {
        super(i);
    }
}
