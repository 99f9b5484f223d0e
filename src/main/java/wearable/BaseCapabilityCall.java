/*
 * Binds capability calls to WearableApi.API and the given client; setResult casts an untyped
 * result to i_2 and forwards it.
 */
package wearable;

import wearapi.WearableApi;

public abstract class BaseCapabilityCall extends com.google.android.gms.common.api.internal.c_2 {
    public BaseCapabilityCall(com.google.android.gms.common.api.e_2 apiClient) {
        super(WearableApi.API, apiClient);
    }

    @Override
    public final void setResult(Object result) {
        setResult((com.google.android.gms.common.api.i_2)result);
    }
}
