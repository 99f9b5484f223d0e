/*
 * Converter singleton for PartialValue. Both results come from the object itself: millis from its
 * getMillis, and the calendar system from getCalendarSystem.
 */
package app.converters;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.base.ConverterBase;
import app.chrono.DailyNotificationFragment;
import app.time.CalendarFactory;
import app.time.CalendarSystem;
import app.time.PartialValue;
import app.time.TimeZoneOffset;
import app.time.ZoneRegistry;

public final class PartialConverter extends ConverterBase implements ChronoConverter {
    public static final PartialConverter INSTANCE = new PartialConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return PartialValue.class;
    }

    @Override
    public final long getMillis(CalendarFactory obj) {
        return obj.getMillis();
    }

    @Override
    public final CalendarSystem getChronology(CalendarFactory obj) {
        CalendarSystem chronology = obj.getCalendarSystem();
        AtomicReference<Map<String, TimeZoneOffset>> namedZones = ZoneRegistry.namedZones;
        // A missing calendar system falls back to the shared default instance, so callers never
        // receive null here.
        return chronology == null ? DailyNotificationFragment.getDefaultInstance() : chronology;
    }

    public PartialConverter(int i) {
        super(i);
    }
}
