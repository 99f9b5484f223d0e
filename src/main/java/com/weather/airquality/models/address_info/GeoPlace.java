/*
 * Stores a place's id and coordinates as strings, with every field defaulting to "0". Coordinates
 * are kept as set but read back with commas turned into dots, and only the coordinates survive
 * parcelling.
 */
package com.weather.airquality.models.address_info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GeoPlace implements Parcelable {
    @NonNull
    private String locationId = "0";
    private String latitude = "0";
    private String longitude = "0";

    public GeoPlace() {
    }

    /**
     * replaceAll treats "," as a literal pattern, so a stored "21,03" is returned as "21.03" while
     * the stored value itself stays unchanged.
     */
    public String getLatitude() {
        return latitude.replaceAll(",", ".");
    }
    @NonNull
    public String getLocationId() {
        return locationId;
    }

    public String getLongitude() {
        return longitude.replaceAll(",", ".");
    }
    /**
     * Stores the raw string. Normalising happens only in the getter, so toString shows the value
     * as it was set.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public void setLocationId(@NonNull String locationId) {
        this.locationId = locationId;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    @Override
    public String toString() {
        return "GeoPlace{" +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", idAqiDetail='" + locationId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the coordinates are parcelled; locationId keeps its default
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(latitude);
        parcel.writeString(longitude);
    }
    /**
     * Reads the two strings in the order writeToParcel wrote them.
     */
    public GeoPlace(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
    }
    public static final Creator<GeoPlace> CREATOR = new Creator<GeoPlace>() {
        @Override
        public GeoPlace createFromParcel(Parcel in) {
            return new GeoPlace(in);
        }

        @Override
        public GeoPlace[] newArray(int size) {
            return new GeoPlace[size];
        }
    };

}
