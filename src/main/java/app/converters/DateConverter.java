/*
 * Converter singleton for java.util.Date. Its millis come straight from Date.getTime, so the
 * CalendarFactory argument must really be a Date.
 */
package app.converters;

import java.util.Date;

import app.base.ConverterBase;
import app.time.CalendarFactory;

public final class DateConverter extends ConverterBase implements ChronoConverter {
    public static final DateConverter INSTANCE = new DateConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return Date.class;
    }

    @Override
    public final long getMillis(CalendarFactory obj) {
        return ((Date) (Object) obj).getTime();
    }

    public DateConverter(int i) {
        super(i);
    }
}
