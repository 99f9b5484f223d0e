/*
 * Reads epoch millis and a calendar system from a java.util.Calendar. The calendar's time zone is
 * converted, falling back to the default offset when the conversion rejects it. The system is then
 * picked from the calendar's concrete class and, for GregorianCalendar, from its
 * Julian-to-Gregorian cutover instant.
 */
package app.converters;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.base.ConverterBase;
import app.chrono.BaseCalendarSystem;
import app.chrono.DailyNotificationFragment;
import app.chrono.LocationProvider;
import app.chrono.ProlepticGregorianSystem;
import app.chrono.ProlepticJulianSystem;
import app.chrono.StringTables;
import app.time.CalendarFactory;
import app.time.CalendarSystem;
import app.time.MillisInstant;
import app.time.TimeZoneOffset;

public final class CalendarConverter extends ConverterBase implements ChronoConverter {
    public static final CalendarConverter INSTANCE = new CalendarConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return Calendar.class;
    }

    @Override
    public final long getMillis(CalendarFactory obj) {
        return ((Calendar) (Object) obj).getTime().getTime();
    }

    @Override
    public final CalendarSystem getChronology(CalendarFactory obj) {
        Calendar calendar = (Calendar) (Object) obj;
        TimeZoneOffset timeZoneOffset;
        try {
            timeZoneOffset = TimeZoneOffset.forTimeZone(calendar.getTimeZone());
        } catch (IllegalArgumentException e) {
            timeZoneOffset = TimeZoneOffset.getDefault();
        }
        BaseCalendarSystem calendarSystem;
        // The name test runs first because a Buddhist calendar class extending GregorianCalendar
        // would otherwise be taken by the branch below.
        if (calendar.getClass().getName().endsWith(".BuddhistCalendar")) {
            calendarSystem = StringTables.getInstance(timeZoneOffset);
        } else if (calendar instanceof GregorianCalendar) {
            long time = ((GregorianCalendar) calendar).getGregorianChange().getTime();
            // A cutover at Long.MIN_VALUE means pure Gregorian, and one at Long.MAX_VALUE means
            // pure Julian. A cutover equal to DEFAULT_CUTOVER is passed as null rather than as a
            // new instant.
            if (time == Long.MIN_VALUE) {
                calendarSystem = ProlepticGregorianSystem.getInstance(timeZoneOffset, 4);
            } else if (time == Long.MAX_VALUE) {
                calendarSystem = ProlepticJulianSystem.getInstance(timeZoneOffset, 4);
            } else {
                calendarSystem = LocationProvider.getInstance(timeZoneOffset, time == LocationProvider.DEFAULT_CUTOVER.millis ? null : new MillisInstant(time), 4);
            }
        } else {
            calendarSystem = DailyNotificationFragment.getInstance(timeZoneOffset);
        }
        return calendarSystem;
    }

    public CalendarConverter(int i) {
        super(i);
    }
}
