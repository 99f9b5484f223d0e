/*
 * Describes one capability by a name and a list, with equality and hashing on those two fields
 * only. Its writer puts the name in field 2 and the list in field 3 as a typed list.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;
import wearapi.CapabilityInfo;

public final class CapabilityInfoParcelable extends BaseParcelable implements CapabilityInfo
{
    public static final Parcelable.Creator<CapabilityInfoParcelable> CREATOR = new CapabilityInfoCreator();

    /**
     * A new lock object is made for each instance; equals, hashCode and the writer ignore it and
     * the listeners field.
     */
    public final Object lock;

    public final String name;

    public final ArrayList categories;

    public HashSet listeners;

    public CapabilityInfoParcelable(String name, ArrayList categories)
    {
        this.lock = new Object();
        this.name = name;
        this.categories = categories;
        this.listeners = null;
        com.google.android.gms.common.internal.o_2.i(name);
        com.google.android.gms.common.internal.o_2.i(categories);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            if (CapabilityInfoParcelable.class == other.getClass()) {
                CapabilityInfoParcelable info = (CapabilityInfoParcelable)other;
                // Names are compared null-safely, and a mismatch returns false before the lists
                // are checked.
                if (this.name == null ? info.name != null : !this.name.equals(info.name)) {
                    return false;
                } else {
                    return this.categories == null ? info.categories == null : this.categories.equals(info.categories);
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name != null ? this.name.hashCode() : 0;
        int categoriesHash = this.categories != null ? this.categories.hashCode() : 0;
        // This gives the same result as the usual 31-based hash of two fields; with both fields
        // null it is 31 * (0 + 31) + 0 = 961.
        return 31 * (nameHash + 31) + categoriesHash;
    }

    @Override
    public final String toString() {
        // A null list prints as "null", giving for example CapabilityInfo{foo, null}.
        String categoriesText = String.valueOf(this.categories);
        StringBuilder builder = new StringBuilder();
        builder.append("CapabilityInfo{");
        builder.append(this.name);
        builder.append(", ");
        builder.append(categoriesText);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // No field 1 is written; the field ids start at 2.
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeTypedList(parcel, 3, this.categories);
        ParcelWriter.endObject(parcel, start);
    }
}
