/*
 * Converters that turn a supported object into epoch millis and a calendar system.
 */
package app.converters;

import app.time.CalendarFactory;
import app.time.CalendarSystem;

public interface ChronoConverter extends TypedConverter {
    long getMillis(CalendarFactory instant);

    CalendarSystem getChronology(CalendarFactory instant);
}
