/*
 * A binder stub for the IWearableCallbacks interface whose four callbacks all throw
 * UnsupportedOperationException. A subclass must override each callback it can receive.
 */
package wearable;

import com.google.android.gms.common.api.Status;

public class WearableCallbacksStub extends CallbacksBinder
{
    public WearableCallbacksStub()
    {
        // Passed to the CallbacksBinder constructor as the interface descriptor.
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    @Override
    public void onChannelEvent(ChannelEventData event)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onMessageReceived(MessageData message)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatus(Status status)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onNodesResult(NodesData nodes)
    {
        throw new UnsupportedOperationException();
    }
}
