/*
 * An executor task that carries out one scheduling request. It looks up the backend named by the
 * transport context, lets that backend decorate the event and hands the storage step to the
 * uploader as a ScheduleEventCallback. It reports the outcome through the callback: an
 * IllegalArgumentException for an unknown backend, null on success, or any caught exception.
 */
package transport2;

import transportcallback.ScheduleResultCallback;

import transport.BackendRegistry;
import transport.ResponseFactory;

import transportmodel.EventRequest;
import transportmodel.TransportContext;

import upload.Uploader;

import java.util.logging.Logger;

public final class ScheduleEventRunnable implements Runnable {
    public final TransportRuntime runtime;
    public final TransportContext transportContext;
    public final ScheduleResultCallback callback;
    public final EventRequest event;

    public ScheduleEventRunnable(TransportRuntime runtime, TransportContext transportContext, ScheduleResultCallback callback, EventRequest event) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.transportContext;
        String backendName = transportContext.backendName;
        ScheduleResultCallback callback = this.callback;
        EventRequest event = this.event;

        TransportRuntime transportRuntime = this.runtime;
        Logger logger = TransportRuntime.logger;
        try {
            BackendRegistry backendRegistry = transportRuntime.backendRegistry;
            ResponseFactory responseFactory = backendRegistry.get(backendName);
            // An unregistered backend is reported, not thrown: a warning is logged and the
            // callback receives an IllegalArgumentException naming the backend.
            if (responseFactory == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.onResult(new IllegalArgumentException(message));
            } else {
                EventRequest event2 = responseFactory.decorate(event);
                Uploader uploader = transportRuntime.uploader;
                ScheduleEventCallback task = new ScheduleEventCallback(transportRuntime, transportContext, event2);
                uploader.upload(task);
                // Success is reported as soon as upload returns; whether the stored task has run
                // by then depends on the uploader.
                callback.onResult(null);
            }
        } catch (Exception e) {
            // An exception from lookup, decoration or upload is logged with its message and passed
            // to the callback instead of escaping the executor thread.
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }
}
