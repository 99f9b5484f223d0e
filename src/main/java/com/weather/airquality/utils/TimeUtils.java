/*
 * Converts timestamp strings and epoch milliseconds into Joda DateTime, Calendar and Date values
 * at given zone offsets.
 */
package com.weather.airquality.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static Calendar fromDateStringToCalendar(String dateString) {
        // The fraction must read exactly ".000", and Z parses a numeric zone offset such as +0100.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z").parseDateTime(dateString).toCalendar(Locale.US);
    }

    public static Calendar getCurrentDateTimeByOffset(final int offSet) {
        long timeMillis = System.currentTimeMillis();
        return getDateTimeByOffset(timeMillis, offSet).toCalendar(Locale.US);
    }

    public static DateTime getDateTimeByOffset(final long timeMillis, final int offset) {
        // The offset is in milliseconds, so 3600000 yields a +01:00 zone for the same instant.
        return new DateTime(timeMillis, DateTimeZone.forOffsetMillis(offset));
    }

    public static Date getLocalDate(String createdDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        // The quoted 'Z' is matched only as a literal, so the time is read in the JVM default
        // zone, not UTC.
        df.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = df.parse(createdDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when parsing fails.
        return date;
    }
}
