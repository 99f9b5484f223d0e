/*
 * Reads an IntBoolParcelable from a safe-parcel stream, taking field 2 as the id and field 3 as
 * the enabled flag. It skips any other field id until it reaches the end offset.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class IntBoolParcelableCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        boolean enabled = false;
        int id = 0;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            char fieldId = (char)header;
            if (fieldId != 2)
            {
                if (fieldId != 3)
                {
                    ParcelReader.skipField(parcel, header);
                }
                else
                {
                    enabled = ParcelReader.readBoolean(parcel, header);
                }
            }
            else
            {
                id = ParcelReader.readInt(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        // Missing fields give an id of 0 and an enabled flag of false.
        return new IntBoolParcelable(id, enabled);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new IntBoolParcelable[size];
    }
}
