/*
 * Creates storage, an empty listener list and a provider, then registers a Y6.d_2 bound to this
 * instance with the event bus.
 */
package app.registry;

import N3.d_2;

import e4.w_2;

import java.util.ArrayList;

public final class EventRegistry {
    public volatile j4.b_2 storage;
    public final ArrayList listeners;
    public volatile i4.a_2 provider;

    public EventRegistry(B4.a_2<b4.a_2> eventBus) {
        j4.c_2 storage = new j4.c_2();
        d_2 provider = new d_2();
        this.storage = storage;
        this.listeners = new ArrayList();
        this.provider = provider;
        ((w_2) eventBus).a(new Y6.d_2(this));
    }
}
