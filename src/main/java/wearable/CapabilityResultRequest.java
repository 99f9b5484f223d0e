/*
 * A capability call. When executed, it writes a callbacks binder into a parcel from the wearable
 * service and passes the parcel to zzR with code 15; on failure it yields an empty result.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.wearable.zza;
import com.google.android.gms.internal.wearable.zzc;

import java.util.ArrayList;

public final class CapabilityResultRequest extends BaseCapabilityCall
{
    public CapabilityResultRequest(com.google.android.gms.common.api.e_2 apiClient)
    {
        super(apiClient);
    }

    @Override
    public final com.google.android.gms.common.api.i_2 createFailedResult(Status status)
    {
        // An empty list keeps getCapabilities non-null when the call fails.
        return new CapabilityResult(status, new ArrayList());
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.a_2.b_2 client)
    {
        zza service = (WearableService) ((WearableClientImpl) client).getService();
        // Built from this call, then written as a strong binder into the request parcel.
        RequestCallbacks callbacks = new RequestCallbacks(this);
        Parcel data = service.zza();
        int parcelMarker = zzc.zza;
        data.writeStrongBinder(callbacks);
        service.zzR(15, data);
    }
}
