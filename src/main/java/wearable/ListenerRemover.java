/*
 * The remove step for a listener. Given the client and a TaskCompletion, it wraps the completion
 * in a UnitSettingToggleAdapter and asks the client's listener registry to unregister the stored
 * key.
 */
package wearable;

import settings.UnitSettingToggleAdapter;
import tasks.TaskCompletion;

public final class ListenerRemover implements com.google.android.gms.common.api.internal.p_2 {
    public final CapabilityListenerKey listener;

    public ListenerRemover(CapabilityListenerKey listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object clientObject, Object completionObject) {
        WearableClientImpl client = (WearableClientImpl)clientObject;
        TaskCompletion completion = (TaskCompletion)completionObject;
        UnitSettingToggleAdapter callback = new UnitSettingToggleAdapter(completion);
        // CapabilityClient passes the same key it used for registration.
        CapabilityListenerKey listenerKey = this.listener;
        client.listenerRegistry.unregister(client, callback, listenerKey);
    }
}
