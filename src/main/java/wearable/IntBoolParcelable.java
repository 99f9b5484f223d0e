/*
 * Holds an id and an enabled flag, written as safe-parcel fields 2 and 3, the field ids that
 * IntBoolParcelableCreator reads.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class IntBoolParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<IntBoolParcelable> CREATOR = new IntBoolParcelableCreator();
    
    public final int id;
    
    public final boolean enabled;

    public IntBoolParcelable(int id, boolean enabled)
    {
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeHeader(parcel, 3, 4);
        // The flag is stored as the int 1 or 0 under a 4-byte header.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.endObject(parcel, start);
    }
}
