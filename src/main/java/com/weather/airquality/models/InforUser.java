/*
 * Holds a user's location and locale details, filled by Gson from JSON with snake_case keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor work
 * as a pair: they write and read the same fields in the same alphabetical order, city through
 * timezone. Each Double is preceded by a presence byte. CREATOR lets the framework rebuild
 * instances from a Parcel, and the getters and setters only read and write the fields.
 */
package com.weather.airquality.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InforUser implements Parcelable {
    /**
     * Gson matches JSON keys through these annotation values, so they must match the response keys
     * while the Java field names can change freely.
     */
    @SerializedName("country_code")
    private String mCountryCode;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("region_code")
    private String mRegionCode;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("city")
    private String mCity;

    /**
     * Boxed Double, so a missing JSON coordinate stays null instead of 0.0; the parcel code keeps
     * that null through a flag byte.
     */
    @SerializedName("latitude")
    private Double mLatitude;

    @SerializedName("longitude")
    private Double mLongitude;

    @SerializedName("ip_address")
    private String mIpAddress;

    @SerializedName("county")
    private String mCounty;

    @SerializedName("continent")
    private String mContinent;

    @SerializedName("continent_code")
    private String mContinentCode;

    @SerializedName("owner")
    private String mOwner;

    /**
     * Takes a JSON array of strings, and stays null when the key is absent.
     */
    @SerializedName("languages")
    private List<String> mLanguages;

    @SerializedName("timezone")
    private String mTimezone;

    @SerializedName("currency")
    private String mCurrency;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Changing or adding a field in
     * one method without the other shifts every later read and corrupts the object.
     */
    public InforUser(Parcel in) {
        mCity = in.readString();
        mContinent = in.readString();
        mContinentCode = in.readString();
        mCountry = in.readString();
        mCountryCode = in.readString();
        mCounty = in.readString();
        mCurrency = in.readString();
        mIpAddress = in.readString();
        mLanguages = in.createStringArrayList();
        // A 0 byte means writeToParcel saw null and wrote no double, so nothing more is read for
        // this field; any other byte is followed by the value.
        if (in.readByte() == 0) {
            mLatitude = null;
        } else {
            mLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mLongitude = null;
        } else {
            mLongitude = in.readDouble();
        }
        mOwner = in.readString();
        mRegion = in.readString();
        mRegionCode = in.readString();
        mTimezone = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls for the
     * framework to fill.
     */
    public static final Creator<InforUser> CREATOR = new Creator<InforUser>() {
        @Override
        public InforUser createFromParcel(Parcel in) {
            return new InforUser(in);
        }

        @Override
        public InforUser[] newArray(int size) {
            return new InforUser[size];
        }
    };

    public String getCity() {
        return mCity;
    }

    public String getContinent() {
        return mContinent;
    }

    public String getContinentCode() {
        return mContinentCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getOwner() {
        return mOwner;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setContinent(String continent) {
        mContinent = continent;
    }

    public void setContinentCode(String continentCode) {
        mContinentCode = continentCode;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCounty(String county) {
        mCounty = county;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. Null strings and a null language list are written as null and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mCity);
        parcel.writeString(mContinent);
        parcel.writeString(mContinentCode);
        parcel.writeString(mCountry);
        parcel.writeString(mCountryCode);
        parcel.writeString(mCounty);
        parcel.writeString(mCurrency);
        parcel.writeString(mIpAddress);
        parcel.writeStringList(mLanguages);
        // Writes a 1 flag and then the value, or a lone 0 flag for null, so the reader knows
        // whether a double follows; for example, latitude 21.0 becomes byte 1 followed by double
        // 21.0.
        if (mLatitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mLatitude);
        }
        if (mLongitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mLongitude);
        }
        parcel.writeString(mOwner);
        parcel.writeString(mRegion);
        parcel.writeString(mRegionCode);
        parcel.writeString(mTimezone);
    }
}
