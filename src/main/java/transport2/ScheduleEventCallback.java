/*
 * An uploader task that stores one event for a transport context in the runtime's event store.
 * Only after that does it set the context's state to 1 in the scheduler config. It returns null
 * because the task has no result.
 */
package transport2;

import upload.Uploader;

import transportmodel.EventItem;
import transportmodel.TransportContext;

public final class ScheduleEventCallback implements Uploader.Task {
    public final TransportRuntime runtime;
    public final TransportContext transportContext;
    public final EventItem event;

    public ScheduleEventCallback(TransportRuntime runtime, TransportContext transportContext, EventItem event) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        TransportRuntime transportRuntime = this.runtime;
        transportRuntime.eventStore.persist(this.transportContext, this.event);
        transportRuntime.config.setState(this.transportContext, 1);
        return null;
    }
}
