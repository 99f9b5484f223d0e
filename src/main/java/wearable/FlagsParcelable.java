/*
 * Holds an id and two flags, written as safe-parcel fields 2, 3 and 4, the same ids
 * FlagsParcelableCreator reads back.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class FlagsParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<FlagsParcelable> CREATOR = new FlagsParcelableCreator();
    
    public final int id;
    
    public final boolean flagA;

    public final boolean flagB;

    public FlagsParcelable(int id, boolean flagA, boolean flagB)
    {
        this.id = id;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Each field is an int whose 4-byte size is declared in its header; the booleans are
        // written as 1 or 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flagA ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flagB ? 1 : 0);
        // endObject uses the offset from beginObject to close this object.
        ParcelWriter.endObject(parcel, start);
    }
}
