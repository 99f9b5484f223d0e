/*
 * Converter singleton for String input. Millis come from parsing the text with the shared
 * AdWrapper.PARSER after withZone(null), so any parse error surfaces from that parser.
 */
package app.converters;

import app.base.ConverterBase;
import app.format.AdWrapper;
import app.time.CalendarFactory;

public final class StringConverter extends ConverterBase implements ChronoConverter {
    public static final StringConverter INSTANCE = new StringConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return String.class;
    }

    @Override
    public final long getMillis(CalendarFactory obj) {
        return AdWrapper.PARSER.withZone(null).parseMillis((String) (Object) obj);
    }

    public StringConverter(int i) {
        super(i);
    }
}
