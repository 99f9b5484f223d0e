/*
 * A received message made of a request id, a source node id, payload bytes and a path. These are
 * written as safe-parcel fields 2 to 5, the ids MessageEventCreator reads.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;
import wearapi.MessageEvent;

public final class MessageEventParcelable extends BaseParcelable implements MessageEvent
{
    public static final Parcelable.Creator<MessageEventParcelable> CREATOR = new MessageEventCreator();
    
    public final int requestId;
    
    public final String sourceNodeId;

    /**
     * The array is stored as passed, with no copy, so the caller and this object share it.
     */
    public final byte[] payload;

    public final String path;

    public MessageEventParcelable(String sourceNodeId, String path, int requestId, byte[] payload)
    {
        this.requestId = requestId;
        this.sourceNodeId = sourceNodeId;
        this.payload = payload;
        this.path = path;
    }

    @Override
    public final String toString()
    {
        byte[] data = this.payload;
        // Only the payload length is printed, and a null payload prints as size=null.
        String size = (data == null ? "null" : Integer.valueOf(data.length)).toString();
        int id = this.requestId;
        String nodeId = this.sourceNodeId;
        StringBuilder builder = new StringBuilder();
        builder.append("MessageEventParcelable[");
        builder.append(id);
        builder.append(",");
        builder.append(nodeId);
        builder.append(", size=");
        builder.append(size);
        builder.append("]");
        // For id 7, node "n1" and a 3-byte payload, this gives MessageEventParcelable[7,n1,
        // size=3].
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The fields are written in id order, 2 through 5.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestId);
        ParcelWriter.writeString(parcel, 3, this.sourceNodeId);
        ParcelWriter.writeByteArray(parcel, 4, this.payload);
        ParcelWriter.writeString(parcel, 5, this.path);
        ParcelWriter.endObject(parcel, start);
    }
}
