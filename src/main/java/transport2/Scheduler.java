/*
 * Contract for scheduling one event for a transport context, with the outcome reported through the
 * given callback.
 */
package transport2;

import transportcallback.ScheduleResultCallback;

import transportmodel.EventRequest;
import transportmodel.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventRequest eventRequest, ScheduleResultCallback scheduleResultCallback);
}
