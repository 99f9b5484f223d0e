/*
 * Holds a count, a list and one NodeParcelable, written as safe-parcel fields 1, 2 and 3 in the
 * layout NodeListCreator reads.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class NodeListParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<NodeListParcelable> CREATOR = new NodeListCreator();

    public final int nodeCount;

    public final ArrayList nodes;

    public final NodeParcelable primaryNode;

    public NodeListParcelable(int nodeCount, ArrayList nodes, NodeParcelable primaryNode)
    {
        this.nodeCount = nodeCount;
        this.nodes = nodes;
        this.primaryNode = primaryNode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // The count is written as given, separately from the size of the list.
        parcel.writeInt(this.nodeCount);
        ParcelWriter.writeTypedList(parcel, 2, this.nodes);
        // The caller's flags are passed on to the write of the nested node.
        ParcelWriter.writeParcelable(parcel, 3, this.primaryNode, flags);
        ParcelWriter.endObject(parcel, start);
    }
}
