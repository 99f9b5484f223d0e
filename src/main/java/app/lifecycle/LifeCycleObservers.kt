package app.lifecycle

/** The listeners an activity tells about its lifecycle, in the order they were added. */
class LifeCycleObservers {
    val observers = ArrayList<OnLifecycleListener>()
}
