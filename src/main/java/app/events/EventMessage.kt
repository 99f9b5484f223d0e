package app.events

/** An EventBus message: what happened and its payload (an Address, a list of SettingEventType ...). */
class EventMessage @JvmOverloads constructor(val type: EventType, val data: Any? = null)
