package app.state

/** The key under which hosts wait for app-state changes in EventBusRegistry.observers. */
class AppStateEvent(val state: Int)
