/*
 * Reads a ConnectionInfoParcelable back from a safe-parcel stream. Field 2 is the connection id,
 * field 3 is the connected flag, and any other field id is skipped.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        boolean connected = false;
        int connectionId = 0;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char)header;
            if (fieldId != 2)
            {
                if (fieldId != 3)
                {
                    ParcelReader.skipField(parcel, header);
                }
                else
                {
                    connected = ParcelReader.readBoolean(parcel, header);
                }
            }
            else
            {
                connectionId = ParcelReader.readInt(parcel, header);
            }
        }

        // This runs only after the loop has stopped at the end offset.
        ParcelReader.checkEnd(parcel, end);
        // A missing field leaves the id at 0 or the connected flag false.
        return new ConnectionInfoParcelable(connectionId, connected);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ConnectionInfoParcelable[size];
    }
}
