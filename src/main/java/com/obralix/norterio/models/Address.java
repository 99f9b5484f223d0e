/*
 * Models a saved location as a database row that can also be passed between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fifteen stored columns in the
 * same order, with the booleans as 0/1 ints and the nullable id as a boxed value. The transient
 * weatherEntity and daoSession are not parcelled. The session is attached through __setDaoSession
 * and lets getWeatherEntity load the row's weather lazily. An address without a session returns
 * only a weather set through setWeatherEntity.
 */
package com.obralix.norterio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obralix.norterio.models.weather.WeatherEntity;
import com.obralix.norterio.models.weather.WeatherEntityDao;

import java.util.List;

/**
 * A saved location (a searched one, a famous city or the current location), stored in the ADDRESS
 * table. Its weather is the WEATHER_ENTITY row whose ADDRESS_ID is this id.
 */
public class Address implements Parcelable {
    /**
     * Boxed so that a new row can have no id yet; getWeatherEntity queries only once an id is set.
     */
    private Long id;
    private String addressName;
    private String shortName;
    private String country;
    private String country_code;
    private String city;
    private String timezone;
    /**
     * Zero for both latitude and longitude means no coordinates yet; see isValidAddress and
     * isDefaultCurrentLocation.
     */
    private double latitude;
    private double longitude;
    private boolean isCurrentAddress;
    private boolean isActive;
    private boolean isAds;
    private boolean fromLocationService;
    private int priority;
    private long created;

    /**
     * Neither field is written by writeToParcel, so a parcelled copy starts without a session or
     * cached weather.
     */
    private transient WeatherEntity weatherEntity;
    private transient DaoSession daoSession;

    public Address() {
    }

    /**
     * The argument order matches the Parcel read order in CREATOR, which passes the values by
     * position.
     */
    public Address(Long id, String addressName, String shortName, String country, String country_code, String city,
                   String timezone, double latitude, double longitude, boolean isCurrentAddress, boolean isActive,
                   boolean isAds, boolean fromLocationService, int priority, long created) {
        this.id = id;
        this.addressName = addressName;
        this.shortName = shortName;
        this.country = country;
        this.country_code = country_code;
        this.city = city;
        this.timezone = timezone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isCurrentAddress = isCurrentAddress;
        this.isActive = isActive;
        this.isAds = isAds;
        this.fromLocationService = fromLocationService;
        this.priority = priority;
        this.created = created;
    }

    /** The stored columns travel in a Parcel (e.g. the address list handed to a service); the weather does not. */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the call consumes the Parcel in
            // exactly the order writeToParcel writes it. readValue restores a null id, and each of
            // the four flags is true when nonzero.
            return new Address((Long) in.readValue(Long.class.getClassLoader()), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readDouble(), in.readDouble(),
                    in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt(), in.readLong());
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike writeLong, writeValue records the type and accepts null, which the id of an
        // unsaved row can be.
        dest.writeValue(id);
        dest.writeString(addressName);
        dest.writeString(shortName);
        dest.writeString(country);
        dest.writeString(country_code);
        dest.writeString(city);
        dest.writeString(timezone);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The booleans go as 1 or 0 ints; changing this order or count breaks createFromParcel.
        dest.writeInt(isCurrentAddress ? 1 : 0);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeInt(isAds ? 1 : 0);
        dest.writeInt(fromLocationService ? 1 : 0);
        dest.writeInt(priority);
        dest.writeLong(created);
    }

    /**
     * Without a session, getWeatherEntity cannot query and returns only a weather set by hand.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }

    /** The short name; the address name when none was set. */
    public String getShortName() {
        return shortName == null || shortName.isEmpty() ? addressName : shortName;
    }

    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean isCurrentAddress() { return isCurrentAddress; }
    public void setCurrentAddress(boolean isCurrentAddress) { this.isCurrentAddress = isCurrentAddress; }
    public boolean isActive() { return isActive; }
    public void setActive(boolean isActive) { this.isActive = isActive; }
    public boolean getIsAds() { return isAds; }
    public void setIsAds(boolean isAds) { this.isAds = isAds; }
    public boolean getFromLocationService() { return fromLocationService; }
    public void setFromLocationService(boolean fromLocationService) { this.fromLocationService = fromLocationService; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getCreated() { return created; }
    public void setCreated(long created) { this.created = created; }

    /** The current-location placeholder: the current address before it has coordinates. */
    public boolean isDefaultCurrentLocation() {
        // For example, a current address at latitude 0 and longitude 0 returns true, while the
        // same coordinates on a non-current address return false.
        return isCurrentAddress && latitude == 0d && longitude == 0d;
    }

    /** An address that can be shown: it has coordinates. */
    public boolean isValidAddress() {
        // True when either coordinate is nonzero; for example, latitude 0 with longitude 12.5
        // counts as valid.
        return latitude != 0d || longitude != 0d;
    }

    /** The stored weather of this address, read once from the database. */
    public WeatherEntity getWeatherEntity() {
        // Queries only while nothing is cached. A null result is not cached, so an address without
        // weather queries again on each call.
        if (weatherEntity == null && daoSession != null && id != null) {
            // Picks this address's weather row that is neither the 30-day nor the hourly-by-time
            // variant, taking at most one.
            List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder()
                    .where(WeatherEntityDao.Properties.AddressId.eq(id),
                            WeatherEntityDao.Properties.IsData30Days.eq(false),
                            WeatherEntityDao.Properties.IsHourlyByTime.eq(false)).limit(1).list();
            weatherEntity = list.isEmpty() ? null : list.get(0);
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        // Replaces the cached weather; later getWeatherEntity calls return it without querying,
        // unless it is set to null.
        this.weatherEntity = weatherEntity;
    }
}
