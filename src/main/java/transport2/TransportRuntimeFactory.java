/*
 * A Factory that assembles a TransportRuntime from five dependencies. The executor, backend
 * registry, event store and uploader come from providers, and the config comes from a
 * BackendFactory whose result is cast to SchedulerConfig. Each get call asks every source again
 * and returns a new runtime, so any sharing depends on what the providers return.
 */
package transport2;

import app.weather.startup.SchedulerConfig;

import transport.BackendRegistry;

import java.util.concurrent.Executor;

import inject.Provider;

import factory.Factory;

import eventstore.EventStore;

import upload.Uploader;

public final class TransportRuntimeFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final BackendFactory configProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<Uploader> uploaderProvider;

    public TransportRuntimeFactory(Provider executorProvider, Provider backendRegistryProvider, BackendFactory configProvider, Provider eventStoreProvider, Provider uploaderProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.configProvider = configProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.uploaderProvider = uploaderProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the TransportRuntime constructor's order, with the config third,
        // between the registry and the event store.
        return new TransportRuntime(this.executorProvider.get(), this.backendRegistryProvider.get(), (SchedulerConfig) this.configProvider.get(), this.eventStoreProvider.get(), this.uploaderProvider.get());
    }
}
