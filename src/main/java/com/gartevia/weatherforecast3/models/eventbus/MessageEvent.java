/*
 * Pairs an Event constant, fixed at construction, with an optional payload that stays null until
 * setData is called.
 */
package com.gartevia.weatherforecast3.models.eventbus;

public class MessageEvent {
    private final Event event;
    private Object data;

    public MessageEvent(Event event) {
        this.event = event;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }
}
