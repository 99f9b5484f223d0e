package app.lifecycle

/** Lifecycle steps an activity passes on to its [LifeCycleObservers]. */
enum class LifeCycle {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
