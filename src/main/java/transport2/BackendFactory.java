/*
 * A Factory that builds a SchedulerConfigImpl from the application context, an EventStore from its
 * provider and a ConfigSource cast from the UrlEncoder field's get result. Each get call asks both
 * sources again and returns a new instance, so nothing is cached here. TransportRuntimeFactory
 * uses this result as the runtime's config.
 */
package transport2;

import app.context2.AppContextHolder;
import app.weather.startup.ConfigSource;
import app.weather.startup.SchedulerConfigImpl;

import encoding.UrlEncoder;

import android.content.Context;

import inject.Provider;

import factory.Factory;

import eventstore.EventStore;

public final class BackendFactory implements Factory {
    public final AppContextHolder context;
    public final Provider<EventStore> eventStoreProvider;
    public final UrlEncoder configProvider;

    public BackendFactory(AppContextHolder context, Provider eventStoreProvider, UrlEncoder configProvider) {
        this.context = context;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.context.context;
        EventStore eventStore = this.eventStoreProvider.get();
        ConfigSource configSource = (ConfigSource) this.configProvider.get();
        return new SchedulerConfigImpl(context, eventStore, configSource);
    }
}
