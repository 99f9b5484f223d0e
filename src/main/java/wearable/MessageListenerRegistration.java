/*
 * The register step used by CapabilityClient. Given the client and a TaskCompletion, it builds a
 * ListenerStub from the intent filters and attaches the listener holder. It then registers the
 * stub under the key in the client's listener registry.
 */
package wearable;

import android.content.IntentFilter;

import callbacks.TaskResultCallback;
import tasks.TaskCompletion;

public final class MessageListenerRegistration implements com.google.android.gms.common.api.internal.p_2 {
    public final CapabilityListenerKey key;
    public final com.google.android.gms.common.api.internal.j_2 holder;
    public final IntentFilter[] filters;

    public MessageListenerRegistration(CapabilityListenerKey key, com.google.android.gms.common.api.internal.j_2 holder, IntentFilter[] filters) {
        this.key = key;
        this.holder = holder;
        this.filters = filters;
    }

    @Override
    public final void accept(Object clientObject, Object completionObject) {
        WearableClientImpl client = (WearableClientImpl)clientObject;
        TaskCompletion completion = (TaskCompletion)completionObject;
        TaskResultCallback callback = new TaskResultCallback(completion);
        ListenerStub stub = new ListenerStub(this.filters);
        // The holder is set on the stub before registration, so the stub already carries it when
        // the registry receives it.
        stub.listenerHolder = this.holder;
        CapabilityListenerKey listenerKey = this.key;
        client.listenerRegistry.register(client, callback, listenerKey, stub);
    }
}
