/*
 * A Parcelable holder for one named component, with a long name, a short name and a list of type
 * strings, so it can be passed between Android components through a Parcel.
 */
package com.weather.airquality.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Components implements Parcelable {
    public String long_name = "";
    public String short_name = "";
    public List<String> types = new ArrayList<>();

    public Components() {
    }

    public static final Creator<Components> CREATOR = new Creator<Components>() {
        public Components createFromParcel(Parcel p) {
            return new Components(p);
        }

        public Components[] newArray(int size) {
            return new Components[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(long_name);
        dest.writeString(short_name);
        dest.writeStringList(types);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other misaligns every field.
     */
    public Components(Parcel src) {
        long_name = src.readString();
        short_name = src.readString();
        types = src.createStringArrayList();
    }
}
