/*
 * Reads a NodeListParcelable from a safe-parcel stream. Field 1 is an int count, field 2 a typed
 * list and field 3 a single NodeParcelable; any other field id is skipped up to the end offset.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class NodeListCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        int nodeCount = 0;
        ArrayList nodes = null;
        NodeParcelable primaryNode = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id is taken from the low 16 bits of the header.
            char fieldId = (char)header;
            if (fieldId != 1)
            {
                if (fieldId != 2)
                {
                    if (fieldId != 3)
                    {
                        ParcelReader.skipField(parcel, header);
                    }
                    else
                    {
                        primaryNode = ParcelReader.readParcelable(parcel, header, NodeParcelable.CREATOR);
                    }
                }
                else
                {
                    // The list elements are built with AppInfoParcelable.CREATOR, so the list
                    // holds AppInfoParcelable objects.
                    nodes = ParcelReader.readTypedList(parcel, header, AppInfoParcelable.CREATOR);
                }
            }
            else
            {
                nodeCount = ParcelReader.readInt(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        // Missing fields give a count of 0, a null list and a null node.
        return new NodeListParcelable(nodeCount, nodes, primaryNode);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new NodeListParcelable[size];
    }
}
