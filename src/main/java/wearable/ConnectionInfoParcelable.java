/*
 * Carries a connection id and a connected flag, written as safe-parcel fields 2 and 3 in the
 * layout ConnectionInfoCreator reads.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class ConnectionInfoParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<ConnectionInfoParcelable> CREATOR = new ConnectionInfoCreator();
    
    public final int connectionId;

    public final boolean connected;

    public ConnectionInfoParcelable(int connectionId, boolean connected)
    {
        this.connectionId = connectionId;
        this.connected = connected;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Writes the header for field 2 with a 4-byte payload, which the int that follows fills.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.connectionId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        // The flag is written as the int 1 or 0.
        parcel.writeInt(this.connected ? 1 : 0);
        ParcelWriter.endObject(parcel, start);
    }
}
