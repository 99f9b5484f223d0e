package app.eventbus

import app.model.ThemeItem

/**
 * Holds the screens, views and services that wait for theme and app-state changes: [listeners] and
 * [observers] keep one list per event class, [register] keeps the hosts that are alive.
 */
object EventBusRegistry {
    val listeners = HashMap<Class<*>, ArrayList<Any>>()
    val observers = HashMap<Class<*>, ArrayList<Any>>()
    private val registered = LinkedHashSet<Any>()

    @Synchronized fun register(target: Any) { registered.add(target) }

    /** Drops the target from every list, so nothing reaches a destroyed host. */
    @Synchronized fun unregister(target: Any) {
        registered.remove(target)
        listeners.values.forEach { it.remove(target) }
        observers.values.forEach { it.remove(target) }
    }

    fun register(target: Any, type: Class<*>) = subscribe(type, target)
    fun unregister(target: Any, type: Class<*>) = unsubscribe(type, target)

    @Synchronized fun subscribe(type: Class<*>, target: Any) {
        val list = listeners.getOrPut(type) { ArrayList() }
        if (!list.contains(target)) list.add(target)
    }

    @Synchronized fun unsubscribe(type: Class<*>, target: Any) { listeners[type]?.remove(target) }

    fun addListener(target: Any) = subscribe(ThemeItem::class.java, target)
    fun removeListener(target: Any) = unsubscribe(ThemeItem::class.java, target)

    fun isRegistered(target: Any): Boolean = target in registered

    /** A copy of the listeners and observers of [type], safe against removal while they are told. */
    @Synchronized fun targetsOf(type: Class<*>): List<Any> =
        (listeners[type].orEmpty() + observers[type].orEmpty()).distinct()
}
