/*
 * Rebuilds a MessageEventParcelable from a safe-parcel stream. Field 2 is the request id, field 3
 * the source node id, field 4 the payload bytes and field 5 the path; any other field id is
 * skipped until the end offset.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class MessageEventCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        String sourceNodeId = null;
        byte[] payload = null;
        String path = null;
        int requestId = 0;
        // Each matching field overwrites its variable, so a repeated id keeps the last value read.
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header.
            char fieldId = (char)header;
            if (fieldId != 2)
            {
                if (fieldId != 3)
                {
                    if (fieldId != 4)
                    {
                        if (fieldId != 5)
                        {
                            ParcelReader.skipField(parcel, header);
                        }
                        else
                        {
                            path = ParcelReader.readString(parcel, header);
                        }
                    }
                    else
                    {
                        payload = ParcelReader.readByteArray(parcel, header);
                    }
                }
                else
                {
                    sourceNodeId = ParcelReader.readString(parcel, header);
                }
            }
            else
            {
                requestId = ParcelReader.readInt(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        // The constructor order differs from the field order: node id, path, request id, then
        // payload. Absent fields pass null or 0.
        return new MessageEventParcelable(sourceNodeId, path, requestId, payload);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MessageEventParcelable[size];
    }
}
