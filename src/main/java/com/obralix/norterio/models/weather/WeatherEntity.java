/*
 * Holds one stored forecast for an address: its location, the currently, hourly and daily blocks,
 * and flags for the kind of request. WeatherEntityDao writes and reads the rows, and on load it
 * passes in the DaoSession that lets the entity reload its current conditions. The UTC offset,
 * kept in hours, is converted to milliseconds. getDataDay uses that offset to find today's daily
 * entry by the calendar at the location.
 */
package com.obralix.norterio.models.weather;

import com.obralix.norterio.models.DaoSession;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The forecast answer of the weather API for one address, stored in the WEATHER_ENTITY table.
 * The nested blocks are stored as JSON text.
 */
public class WeatherEntity {
    /**
     * Null until the row is inserted; the DAO then sets it to the row id SQLite assigned.
     */
    private Long id;
    private long addressId;
    private double latitude;
    private double longitude;
    private String timezone;
    /** Hours from UTC at the location, e.g. 7.0. */
    private double offset;
    private Currently currently;
    private Hourly hourly;
    private Daily daily;
    /** Time of the download in milliseconds. */
    private long updated;
    private String language;
    private boolean isData30Days;
    private boolean isHourlyByTime;
    /** The hour (seconds) an hourly-by-time answer was asked for. */
    private long timeHourlyByTime;

    /**
     * Set by WeatherEntityDao.attachEntity and never written by Gson, because Gson skips transient
     * fields. Without a session, getCurrentlyObjectOrFromDatabaseIfNull can't reload anything.
     */
    private transient DaoSession daoSession;

    public WeatherEntity() {
    }

    /**
     * Called by WeatherEntityDao.readEntity, which passes the columns in exactly this parameter
     * order.
     */
    public WeatherEntity(Long id, long addressId, double latitude, double longitude, String timezone, double offset,
                         Currently currently, Hourly hourly, Daily daily, long updated, String language, boolean isData30Days,
                         boolean isHourlyByTime, long timeHourlyByTime) {
        this.id = id;
        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.offset = offset;
        this.currently = currently;
        this.hourly = hourly;
        this.daily = daily;
        this.updated = updated;
        this.language = language;
        this.isData30Days = isData30Days;
        this.isHourlyByTime = isHourlyByTime;
        this.timeHourlyByTime = timeHourlyByTime;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getAddressId() { return addressId; }
    public void setAddressId(long addressId) { this.addressId = addressId; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public double getOffset() { return offset; }
    public void setOffset(double offset) { this.offset = offset; }
    public Currently getCurrently() { return currently; }
    public void setCurrently(Currently currently) { this.currently = currently; }
    public Hourly getHourly() { return hourly; }
    public void setHourly(Hourly hourly) { this.hourly = hourly; }
    public Daily getDaily() { return daily; }
    public void setDaily(Daily daily) { this.daily = daily; }
    public long getUpdated() { return updated; }
    public void setUpdated(long updated) { this.updated = updated; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public boolean getIsData30Days() { return isData30Days; }
    public void setIsData30Days(boolean isData30Days) { this.isData30Days = isData30Days; }
    public boolean getIsHourlyByTime() { return isHourlyByTime; }
    public void setIsHourlyByTime(boolean isHourlyByTime) { this.isHourlyByTime = isHourlyByTime; }
    public long getTimeHourlyByTime() { return timeHourlyByTime; }
    public void setTimeHourlyByTime(long timeHourlyByTime) { this.timeHourlyByTime = timeHourlyByTime; }

    /** The offset from UTC in milliseconds, e.g. 25200000 for +7 h. */
    public int getOffsetMillis() {
        // Rounds instead of truncating, so fractional offsets come out exact: 5.5 h gives 5.5 ×
        // 3600000 = 19800000. An int holds about ±596 hours.
        return (int) Math.round(offset * 3600000d);
    }

    /**
     * The current conditions; when they are not loaded, the stored row is read again.
     */
    public Currently getCurrentlyObjectOrFromDatabaseIfNull() {
        // Goes to the database only when the block is missing, a session is attached and the row
        // has an id. If the stored row's block is also null, the result stays null.
        if (currently == null && daoSession != null && id != null) {
            // Loads the row by primary key. The stored block is then kept on this instance, so
            // later calls return it without another query.
            WeatherEntity stored = daoSession.getWeatherEntityDao().load(id);
            if (stored != null) {
                currently = stored.currently;
            }
        }
        return currently;
    }

    /**
     * Today's entry of the daily block, today being the date at the location; the first entry when
     * none matches, null without daily data.
     */
    public DataDay getDataDay() {
        if (daily == null || daily.getData() == null || daily.getData().isEmpty()) {
            return null;
        }
        List<DataDay> days = daily.getData();
        // The calendar stays in UTC and the offset is added to each instant, so its fields give
        // the date at the location whatever the device's time zone is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis() + getOffsetMillis());
        // Year × 1000 + day of year yields one comparable number per date; day 45 of year Y gives
        // Y × 1000 + 45. Day of year is at most 366, so two dates can't collide.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        for (DataDay day : days) {
            // Day times are in seconds, hence the multiplication by 1000L before the offset is
            // added.
            calendar.setTimeInMillis(day.getTime() * 1000L + getOffsetMillis());
            if (calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR) == today) {
                return day;
            }
        }
        // No entry falls on today at the location, so the first entry is returned instead.
        return days.get(0);
    }
}
