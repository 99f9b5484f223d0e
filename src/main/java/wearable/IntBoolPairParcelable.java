/*
 * Holds an id and an enabled flag and compares instances by value. It writes them as safe-parcel
 * fields 1 and 2, not the fields 2 and 3 that IntBoolParcelable uses.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class IntBoolPairParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<IntBoolPairParcelable> CREATOR = new IntBoolPairParcelableCreator();
    
    public final int id;
    
    public final boolean enabled;

    public IntBoolPairParcelable(int id, boolean enabled)
    {
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
        {
            return true;
        }
        else if (!(other instanceof IntBoolPairParcelable))
        {
            return false;
        }
        else
        {
            IntBoolPairParcelable pair = (IntBoolPairParcelable) other;
            int otherId = pair.id;
            // Two instances are equal only when both the id and the flag match.
            if (this.id != otherId || this.enabled != pair.enabled)
            {
                result = false;
            }
            return result;
        }
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same pair that equals compares, boxing both values.
        return Objects.hash(this.id, this.enabled);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The enabled flag is written as the int 1 or 0 under a 4-byte header.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.endObject(parcel, start);
    }
}
