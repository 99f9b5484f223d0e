/*
 * A Scheduler that does no work on the calling thread itself. schedule wraps the context, event
 * and callback in a ScheduleEventRunnable and hands it to the executor, so the lookup and upload
 * run wherever that executor runs tasks. The registry, config, event store and uploader are public
 * fields, which that runnable and ScheduleEventCallback read back.
 */
package transport2;

import app.weather.startup.SchedulerConfig;

import transport.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transportcallback.ScheduleResultCallback;

import transportmodel.EventRequest;
import transportmodel.TransportContext;
import transportmodel.TransportTag;

import eventstore.EventStore;

import upload.Uploader;

public final class TransportRuntime implements Scheduler {
    /**
     * One logger shared by all runtimes and read statically by ScheduleEventRunnable; it is named
     * after the TransportTag class.
     */
    public static final Logger logger = Logger.getLogger(TransportTag.class.getName());
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final SchedulerConfig config;
    public final EventStore eventStore;
    public final Uploader uploader;

    public TransportRuntime(Executor executor, BackendRegistry backendRegistry, SchedulerConfig config, EventStore eventStore, Uploader uploader) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.config = config;
        this.eventStore = eventStore;
        this.uploader = uploader;
    }

    @Override
    public final void schedule(TransportContext transportContext, EventRequest event, ScheduleResultCallback callback) {
        this.executor.execute(new ScheduleEventRunnable(this, transportContext, callback, event));
    }
}
