/*
 * Rebuilds a FlagsParcelable by walking field headers up to the end offset. Field 2 sets the int
 * id, field 3 sets flagA, field 4 sets flagB, and any other field id is skipped.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class FlagsParcelableCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // readHeader gives the end offset that bounds the loop below.
        int end = ParcelReader.readHeader(parcel);
        int id = 0;
        boolean flagA = false;
        boolean flagB = false;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id comes from the low 16 bits of the header.
            char fieldId = (char)header;
            if (fieldId != 2)
            {
                if (fieldId != 3)
                {
                    if (fieldId != 4)
                    {
                        ParcelReader.skipField(parcel, header);
                    }
                    else
                    {
                        flagB = ParcelReader.readBoolean(parcel, header);
                    }
                }
                else
                {
                    flagA = ParcelReader.readBoolean(parcel, header);
                }
            }
            else
            {
                id = ParcelReader.readInt(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        // Fields that are absent stay at 0 or false.
        return new FlagsParcelable(id, flagA, flagB);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new FlagsParcelable[size];
    }
}
